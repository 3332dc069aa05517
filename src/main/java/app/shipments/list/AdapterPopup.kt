package app.shipments.list

import android.widget.AbsListView

/**
 * Scroll listener of a paged list: reports once per page when the last row comes into view, and
 * waits for resetPaging before it reports the next end.
 */
abstract class AdapterPopup : AbsListView.OnScrollListener {

    private var currentPage = 0
    private var waitingForPage = false

    abstract fun onReachedEnd(currentPage: Int)

    /**
     * Called when a result set arrives; an empty list starts over from the first page.
     */
    fun resetPaging(listEmpty: Boolean) {
        if (listEmpty) {
            currentPage = 0
        }
        waitingForPage = false
    }

    override fun onScroll(view: AbsListView, firstRow: Int, visibleRowCount: Int, totalRow: Int) {
        if (!waitingForPage && totalRow > 0 && firstRow + visibleRowCount >= totalRow) {
            waitingForPage = true
            currentPage++
            onReachedEnd(currentPage)
        }
    }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
    }
}
