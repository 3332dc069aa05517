/*
 * The check runs on each downward scroll and reads the last visible row from the list's layout
 * manager.
 */
package widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onLoadMore when a list scrolled down shows its last row.
 */
abstract class EndlessScrollListener : RecyclerView.OnScrollListener() {

    /**
     * May run on several scroll steps in a row while the last row stays visible.
     */
    abstract fun onLoadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        // Layout managers not extending LinearLayoutManager never trigger loading.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
            onLoadMore()
        }
    }
}
