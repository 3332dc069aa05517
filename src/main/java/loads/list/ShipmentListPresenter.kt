package loads.list

import app.eventbus.EventBus
import app.job.JobScheduler
import app.search.SearchLoadsJob
import app.search.SearchLoadsJob.SearchLoadsResult
import app.search.SimilarShipmentsJob
import app.search.SimilarShipmentsJob.SimilarShipmentsResult
import app.session.ExperimentManager
import app.shipments.SortOption
import com.dralerex.truckloads.analytics.ScreenSource
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.shipment.Shipment

/**
 * Presenter of the load board list (and its map page): pages the search of a filter, a stored
 * search (searchId) or an alert (alertId), 20 loads a page. When the search finds no load, the
 * loads to anywhere from the same pickup are shown instead as similar loads ("ixroRix").
 */
class ShipmentListPresenter(
    view: ShipmentListView,
    private val searchId: Int,
    private var filter: Filter,
    private val isFromBackhaul: Boolean,
    private val isFromAlert: Boolean,
    private val alertId: Int = 0,
    private val equipment: String = "",
    private val screenSource: ScreenSource = ScreenSource.ShipmentsList,
    private val pageName: String = "list"
) : BaseShipmentPresenter(view) {

    /** Posted when the list's filter changes, so the board header shows the new one. */
    class FilterHolder(val filter: Filter)

    override val source: String = when {
        isFromAlert -> "alert"
        isFromBackhaul -> "backhaul"
        else -> pageName
    }

    /** Loads found by the search, all pages so far. */
    var totalCount: Int = 0
    /** Similar loads shown because the search found none. */
    var ixroRixCount: Int = 0
    val allShipments = ArrayList<Shipment>()

    private val searchTag = "ShipmentListJob" + System.identityHashCode(this)
    private val similarTag = "ShipmentListSimilarJob" + System.identityHashCode(this)
    private var searchJob: SearchLoadsJob? = null
    private var similarJob: SimilarShipmentsJob? = null
    private var offset = 0
    private var hasMorePages = true
    private var loading = false
    private var started = false

    /** True while the list shows the loads to anywhere in place of an empty search. */
    val isDropOffAnywhere: Boolean
        get() = totalCount == 0 && ixroRixCount > 0

    fun getFilter(): Filter = filter

    fun attach() {
        EventBus.register(this)
        onCreate()
    }

    fun detach() {
        JobScheduler.cancelJob(searchJob)
        JobScheduler.cancelJob(similarJob)
        EventBus.unregister(this)
        onDestroy()
    }

    /** A load the list still shows but that was taken down since. */
    fun isShipmentUnavailable(shipment: Shipment): Boolean = shipment.deleted || !shipment.isValidShipment()

    override fun search() {
        if (loading || !hasMorePages) return
        loading = true
        view.refreshBanner()
        JobScheduler.cancelJob(searchJob)
        searchJob = SearchLoadsJob(
            filter, SortOption.Smart, PAGE_SIZE, offset, searchTag, source,
            searchId = searchId,
            roadMiles = ExperimentManager.isRoadMilesEnabled,
            isFromAlert = isFromAlert,
            alertId = alertId,
            equipment = equipment
        )
        JobScheduler.addJob(searchJob)
    }

    override fun refresh() {
        offset = 0
        hasMorePages = true
        loading = false
        totalCount = 0
        ixroRixCount = 0
        allShipments.clear()
        reset()
        EventBus.post(FilterHolder(filter))
        search()
    }

    /** Asks again for the similar loads shown in place of an empty search. */
    fun refreshIxroRix2() {
        JobScheduler.cancelJob(similarJob)
        val anywhere = Filter(filter).apply { dropOffType = Dropoff.Anywhere }
        similarJob = SimilarShipmentsJob(anywhere, SortOption.Smart, tag = similarTag)
        JobScheduler.addJob(similarJob)
    }

    override fun isHasMore(): Boolean = hasMorePages

    override fun onVisible(visible: Boolean, autoRefresh: Boolean) {
        // The first time the list shows it loads; later it reloads only when asked to.
        if (visible && (!started || autoRefresh)) {
            started = true
            refresh()
        }
    }

    fun onEventMainThread(result: SearchLoadsResult) {
        if (result.tag != searchTag) return
        loading = false
        val response = result.response
        if (!result.isSuccessful || response == null) {
            view.onLoadingError(result)
            return
        }
        val items = response.items
        items.forEach { it.extSource = source }
        allShipments += items
        val pageOffset = offset
        offset += PAGE_SIZE
        hasMorePages = items.size == PAGE_SIZE
        totalCount = response.meta?.total ?: allShipments.size
        addShipments(items, totalCount, pageOffset, hasMorePages)
        if (pageOffset == 0 && items.isEmpty() && filter.dropOffType != Dropoff.Anywhere) {
            refreshIxroRix2()
        }
    }

    fun onEventMainThread(result: SimilarShipmentsResult) {
        if (result.tag != similarTag || !result.isSuccessful) return
        val similar = result.similarShipments
        similar.forEach { it.extSource = source }
        ixroRixCount = similar.size
        view.onFinishLoading(
            shipments = similar.map { ShipmentItemModel.create(it, false) },
            exactShipments = emptyList(),
            similarShipments = similar,
            totalCount = totalCount,
            offset = 0,
            tabIndex = 0
        )
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
