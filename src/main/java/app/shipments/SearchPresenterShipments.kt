/*
 * Paging state lives in offset, lastSuggestId, hasMorePages and loading: search reads and advances
 * it, and refresh puts it back to the start. The first showing calls refresh through onVisible;
 * later pages come through search, which does nothing while a request is in flight or after a
 * short page.
 */
package app.shipments

import app.board.capacityratio.SortType
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.session.UserSession
import com.dralerex.truckloads.jobs.request.CapacityRatioDetailRequest
import com.dralerex.truckloads.jobs.response.ShipmentListResponse
import com.dralerex.truckloads.view.board.fragment.list.capacityratio.CapacityRatioListQuery
import io.reactivex.disposables.Disposable
import loads.list.BaseShipmentPresenter
import loads.list.ShipmentListView

/**
 * Loads of one capacity ratio lane (pickup state to drop-off state for an equipment), 20 a page
 * by item offset; the first suggestId of each page goes with the next request. A new sort type
 * reloads from the start.
 */
class SearchPresenterShipments(
    view: ShipmentListView,
    private val query: CapacityRatioListQuery
) : BaseShipmentPresenter(view) {

    override val source: String = "capacity ratio"

    private var offset = 0
    private var lastSuggestId: String? = null
    private var hasMorePages = true
    private var loading = false
    private var started = false
    private var request: Disposable? = null

    var sortType: SortType = SortType.Rate
        set(value) {
            if (field != value) {
                field = value
                refresh()
            }
        }

    override fun refresh() {
        // Disposing the old request stops its callbacks, so a late page from an earlier sort or
        // offset is not added after reset.
        request?.dispose()
        offset = 0
        lastSuggestId = null
        hasMorePages = true
        // loading is cleared by hand because the disposed request will never clear it, and search
        // would otherwise return at once.
        loading = false
        reset()
        search()
    }

    override fun search() {
        if (!hasMorePages || loading) return
        loading = true
        view.refreshBanner()
        val body = CapacityRatioDetailRequest(
            query.equipment, query.pickUpState, query.dropOffState,
            offset, PAGE_SIZE, sortType.sortOrder, UserSession.getUserId(), lastSuggestId
        )
        request = TruckloadsApi.getCapacityRatioDetail(body)
            .subscribe({ detail: ShipmentListResponse ->
                loading = false
                if (detail.code == 200) {
                    val shipments = detail.data ?: listOf()
                    // addShipments gets the offset this page was asked with; e.g. the third page
                    // goes out with offset 40 and leaves offset at 60.
                    val pageOffset = offset
                    offset += PAGE_SIZE
                    // Exactly 20 rows means more may follow; 19 or 0 ends paging until refresh.
                    hasMorePages = shipments.size == PAGE_SIZE
                    lastSuggestId = shipments.getOrNull(0)?.suggestId
                    addShipments(shipments, shipments.size, pageOffset, hasMorePages)
                } else {
                    // Here and on a thrown error, offset is left unchanged, so the next search
                    // asks for the same page again.
                    view.onLoadingError(message = detail.message ?: "")
                }
            }, { e: Throwable ->
                loading = false
                view.onLoadingError(message = ErrorMessages.messageFor(e))
            })
    }

    override fun isHasMore(): Boolean = hasMorePages

    override fun onVisible(visible: Boolean, autoRefresh: Boolean) {
        // Loads the first time the list shows.
        if (visible && !started) {
            // started is set before refresh, so later visibility changes do not reload the list; a
            // new sortType reloads through its setter.
            started = true
            refresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        request?.dispose()
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
