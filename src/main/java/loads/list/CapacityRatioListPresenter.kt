/*
 * Pages through shipments for one equipment type and pickup/drop-off state pair, moving an offset
 * forward by PAGE_SIZE. search skips a call while a request is running or when
 * BaseShipmentPresenter reports no more pages, and passes each page to addShipments. Changing
 * sortType, or the first time the view becomes visible, triggers refresh. That clears the paging
 * state and the loading guard, then searches again from offset 0.
 */
package loads.list

import app.board.capacityratio.SortType
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.session.UserSession
import com.dralerex.truckloads.jobs.request.CapacityRatioDetailRequest
import com.dralerex.truckloads.jobs.response.ShipmentListResponse
import com.dralerex.truckloads.view.board.fragment.list.capacityratio.CapacityRatioListQuery
import io.reactivex.disposables.Disposable

class CapacityRatioListPresenter(
    view: ShipmentListView,
    private val query: CapacityRatioListQuery
) : BaseShipmentPresenter(view) {

    var isLoading: Boolean = false
    private var page: Int = 0
    /**
     * The suggestId of the first shipment in the latest page, sent with the next request.
     */
    private var lastSuggestId: String? = null
    private var request: Disposable? = null

    override val source: String = "hot pickup state"

    override fun reset() {
        page = 0
        lastSuggestId = null
        super.reset()
    }

    override fun refresh() {
        // Clearing the guard first lets a refresh start even while a request is running. search
        // then disposes that request.
        isLoading = false
        reset()
        search()
    }

    override fun search() {
        if (!isHasMore() || isLoading) return
        view.refreshBanner()
        isLoading = true

        this.request?.dispose()
        val request = CapacityRatioDetailRequest(
            query.equipment,
            query.pickUpState,
            query.dropOffState,
            page,
            PAGE_SIZE,
            sortType.sortOrder,
            UserSession.getUserId(),
            lastSuggestId
        )

        this.request = TruckloadsApi.getTopStatesDetail(request)
            .subscribe({ detail: ShipmentListResponse ->
                isLoading = false
                if (detail.code == 200) {
                    val shipments = detail.data ?: listOf()
                    val currentPage = page
                    // page holds an offset rather than a page number, so it runs 0, 20, 40 and so
                    // on.
                    page += PAGE_SIZE
                    // A full page of 20 means more may exist, while 19 marks the last page. When
                    // the total is an exact multiple of 20, one more request returns an empty
                    // page.
                    val hasMore = shipments.size == PAGE_SIZE
                    lastSuggestId = shipments.getOrNull(0)?.suggestId
                    addShipments(shipments, shipments.size, currentPage, hasMore)
                } else {
                    view.onLoadingError(message = detail.message ?: "")
                }
            }, { e: Throwable ->
                isLoading = false
                view.onLoadingError(message = ErrorMessages.messageFor(e))
            })
    }

    var sortType: SortType = SortType.Price
        set(value) {
            // Assigning the current value again does not reload.
            if (field != value) {
                field = value
                refresh()
            }
        }

    private var initialLoadPending = true

    override fun onVisible(visible: Boolean, resumed: Boolean) {
        // Only the first visible callback loads data. Later visibility changes do nothing here.
        if (visible && initialLoadPending) {
            initialLoadPending = false
            refresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        this.request?.dispose()
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
