/*
 * Base for the drop-off child fragments: each one reaches its parent DropOffFilterFragment through
 * selectFragment, returns a built filter via applyFilter, and empties its view cache when its view
 * is destroyed.
 */
package app.dropoff

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import app.base.BaseFragment
import com.dralerex.truckloads.model.filter.DropOffFilter

abstract class BaseDropOffFragment(@LayoutRes layoutId: Int) : BaseFragment(layoutId) {

    /**
     * The cast is lazy, so hosting this fragment under any other parent fails only on first use.
     */
    val selectFragment by lazy { parentFragment as DropOffFilterFragment }

    open var viewCache = mutableMapOf<Int, View>()
    abstract override fun clearViewCache()

    fun applyFilter(filter: DropOffFilter) = selectFragment.returnFilter(filter)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
