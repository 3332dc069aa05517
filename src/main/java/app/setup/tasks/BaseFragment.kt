package app.setup.tasks

import android.os.Bundle
import androidx.annotation.LayoutRes
import analytics.AnalyticsHelper

/**
 * Base for setup tasks. Reads the optional "source" and "page" arguments, which default to empty,
 * and tags every analytics event with them.
 */
abstract class BaseFragment(@LayoutRes layout: Int) : app.base.BaseFragment(layout) {

    protected val source get() = _source
    private var _source = ""
    private var page = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _source = arguments?.getString("source").orEmpty()
        page = arguments?.getString("page").orEmpty()
    }

    fun logEvent(action: String, vararg pairs: Pair<String, Any>) {
        AnalyticsHelper.trackTaskListAction(source, page, action, *pairs)
    }

    /**
     * Leaves the task page for the task list, which re-reads every task's state when it shows
     * again.
     */
    fun complete() {
        navigateBack()
    }
}
