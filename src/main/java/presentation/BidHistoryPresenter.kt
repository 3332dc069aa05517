package presentation

import app.auth.MembershipPlans
import app.facility.TruckloadsApi
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.view.details.bid_history.BidHistoryFragment
import io.reactivex.disposables.Disposable

/**
 * Pages the bid history of a shipment into BidHistoryFragment. Members without bid visibility
 * get the rows behind the member lock; totalCount is the number of bids the server has.
 */
class BidHistoryPresenter {
    private var view: BidHistoryFragment? = null
    private var request: Disposable? = null
    var totalCount: Long = 0
        private set

    fun attach(view: BidHistoryFragment) {
        this.view = view
    }

    fun detach() {
        request?.dispose()
        view = null
    }

    /** [offset] is the number of rows already shown. */
    fun loadPage(offset: Int, shipmentId: Long) {
        request?.dispose()
        request = TruckloadsApi.getBidHistory(offset, PAGE_SIZE, shipmentId)
            .subscribe({ response ->
                val view = view ?: return@subscribe
                if (response.code != 200) {
                    view.onLoadFailed(Exception(response.message))
                    return@subscribe
                }
                val data = response.data
                totalCount = data.historyCount
                val rows = data.bidHistoryList.toMutableList()
                if (MembershipPlans.canAccess(MemberFeatures.BID_VISIBILITY)) {
                    view.setTotalBidCount(data.historyCount)
                    view.setCurrentBidCount(data.shipmentViewed)
                    view.showBidHistory(rows)
                } else {
                    view.showMemberLock(rows)
                }
            }, { error -> view?.onLoadFailed(error) })
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
