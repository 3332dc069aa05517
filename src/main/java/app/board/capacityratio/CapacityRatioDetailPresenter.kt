/*
 * Loads the shipments for one capacity ratio query in pages of 20, starting the first time the
 * screen becomes visible. Each refresh resets the offset to 0 and calls search, which stops when
 * there are no more pages or a load is running, and otherwise sends a request. A successful
 * response moves the offset forward and passes the rows to addShipments. Changing sortType starts
 * the list again from the first page.
 */
package app.board.capacityratio

import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import com.dralerex.truckloads.jobs.request.CapacityRatioDetailRequest
import com.dralerex.truckloads.view.board.fragment.list.capacityratio.CapacityRatioListQuery
import io.reactivex.disposables.Disposable
import loads.list.BaseShipmentPresenter
import loads.list.ShipmentListView

/**
 * Paginated shipment list for the given [CapacityRatioListQuery],
 * loaded page by page and ordered by [sortType].
 */
class CapacityRatioDetailPresenter(
    view: ShipmentListView,
    private val query: CapacityRatioListQuery,
) : BaseShipmentPresenter(view) {
    /**
     * Kept so that a newer request or onDestroy can dispose the subscription that is still
     * running.
     */
    private var pendingRequest: Disposable? = null
    /**
     * Offset for the next request. reset sets it back to 0, and each successful page adds 20,
     * giving 0, 20, 40 and so on.
     */
    private var offset = 0

    var isLoading = false

    var sortType: SortType = SortType.Rate
        set(value) {
            // Setting the same value does nothing, so the list is not reloaded without need.
            if (field == value) {
                return
            }
            field = value
            refresh()
        }

    /**
     * Makes onVisible refresh only on the first time the screen becomes visible.
     */
    private var firstLoad = true

    override val source: String = "capacity ratio detail"

    override fun search() {
        if (!isHasMore() || isLoading) {
            return
        }
        requestPage()
    }

    override fun onVisible(visible: Boolean, animated: Boolean) {
        if (visible && firstLoad) {
            firstLoad = false
            refresh()
        }
    }

    override fun refresh() {
        // Cleared first so that search is not blocked by a load already running; requestPage then
        // disposes that load.
        isLoading = false
        reset()
        search()
    }

    override fun reset() {
        offset = 0
        super.reset()
    }

    private fun requestPage() {
        view.refreshBanner()
        isLoading = true
        // Drops the earlier subscription so that its late result cannot add rows after a reset.
        pendingRequest?.dispose()
        val request = CapacityRatioDetailRequest(
            equipment = query.equipment,
            pickUpState = query.pickUpState,
            dropOffState = query.dropOffState,
            offset = offset,
            limit = 20,
            sortOrder = sortType.sortOrder,
        )
        pendingRequest = TruckloadsApi.getCapacityRatioDetail(request).subscribe(
            { response ->
                isLoading = false
                if (response.code == 200) {
                    val data = response.data ?: emptyList()
                    // Saved before the offset moves so that addShipments gets this page's start.
                    // With offset 40 and 20 rows, startOffset is 40, offset becomes 60 and hasMore
                    // is true; with 13 rows, hasMore is false.
                    val startOffset = offset
                    offset += 20
                    val hasMore = data.size == 20
                    addShipments(data, data.size, startOffset, hasMore)
                } else {
                    // The offset does not advance here, so the next search asks for the same page
                    // again.
                    view.onLoadingError(message = response.message ?: "")
                }
            },
            { error ->
                isLoading = false
                view.onLoadingError(
                    message = ErrorMessages.messageFor(error),
                )
            },
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        pendingRequest?.dispose()
    }
}
