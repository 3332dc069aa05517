/*
 * Handles a failed "load more similar loads" request as a function object. It prints the stack
 * trace and logs the requested page next to loadDetail's current loadMorePage. It then calls
 * enableLoadMoreAlt to turn the adapter's load-more back on for another attempt.
 */
package app.loaddetail

import app.shipment.LoadMoreAdapter
import analytics.AnalyticsTracker2

internal class LoadMoreErrorHandler(
    private val tag: String,
    private val loadDetail: LoadDetailTools,
    private val page: Int,
    private val adapter: LoadMoreAdapter,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
        AnalyticsTracker2.getInstance().trackLoadDetailAction(
            "similar load more",
            tag,
            this.loadDetail.shipment,
            page,
            this.loadDetail.loadMorePage,
            this.loadDetail.getSourceTag(),
            this.loadDetail.getTagTwo(),
            this.loadDetail.getTagOne()
        )
        LoadDetailTools.enableLoadMoreAlt(this.loadDetail, adapter)
    }
}
