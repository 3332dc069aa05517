package loads.list

import app.board.ShipmentBoardFragment
import app.eventbus.EventBus
import app.job.JobScheduler
import app.search.SearchLoadsJob
import app.search.SearchLoadsJob.SearchLoadsResult
import app.search.SimilarShipmentsJob
import app.search.SimilarShipmentsJob.SimilarShipmentsResult
import app.facility.TruckloadsApi
import app.profile.LiveloadsSearchController
import app.session.ExperimentManager
import app.shipments.ShipmentFilter
import app.shipments.SortManager
import app.shipments.SortOption
import com.dralerex.truckloads.analytics.ScreenSource
import com.dralerex.truckloads.jobs.request.SearchRequest
import com.dralerex.truckloads.jobs.response.DestinationData
import com.dralerex.truckloads.jobs.response.LaneData
import com.dralerex.truckloads.jobs.response.SearchNearbyLoads
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.filter.hasNoFilter
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Shipment
import io.reactivex.disposables.CompositeDisposable

/**
 * Presenter of the load board list (and its map page): pages the search of a filter, a stored
 * search (searchId) or an alert (alertId), 20 loads a page. When the search finds no load, the
 * loads to anywhere from the same pickup are shown instead as similar loads, below
 * what to try instead: suggested destinations, other lanes and nearby cities. A tapped suggestion
 * runs its own search, whose loads then take the place of the similar ones.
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
    var similarCount: Int = 0
    val allShipments = ArrayList<Shipment>()

    private var searchTag = "ShipmentListJob" + System.identityHashCode(this)
    private var similarTag = "ShipmentListSimilarJob" + System.identityHashCode(this)
    private var searchJob: SearchLoadsJob? = null
    private var similarJob: SimilarShipmentsJob? = null
    private var suggestTag = "ShipmentListSuggestJob" + System.identityHashCode(this)
    private var suggestJob: SearchLoadsJob? = null
    /** The suggestion requests of an empty search, dropped when the list searches again or detaches. */
    private val suggestionRequests = CompositeDisposable()
    /** Rows of an empty search: suggested destinations (21), other lanes (23), nearby cities (25). */
    private val suggestions = ArrayList<ShipmentItemModel>()
    /** The loads below the suggestions: the similar ones, or those of the last tapped suggestion. */
    private var suggestedLoads: List<Shipment> = emptyList()
    private var suggestSource = ""
    private var offset = 0
    private var hasMorePages = true
    private var loading = false
    private var started = false
    /** Polls the search for loads posted since it ran, and offers them with the new loads button. */
    private val liveloads = LiveloadsSearchController(view)

    init {
        liveloads.onNewLoadsAvailable = { view.showNewLoadsAvailable() }
    }

    /** True while the list shows the loads to anywhere in place of an empty search. */
    val isDropOffAnywhere: Boolean
        get() = totalCount == 0 && similarCount > 0

    fun getFilter(): Filter = filter

    fun attach() {
        EventBus.register(this)
        liveloads.register()
        onCreate()
    }

    fun detach() {
        JobScheduler.cancelJob(searchJob)
        JobScheduler.cancelJob(similarJob)
        suggestionRequests.clear()
        EventBus.unregister(this)
        liveloads.unregister()
        liveloads.cancelSubscriptions()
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
            filter, SortManager.getSortBy(), PAGE_SIZE, offset, searchTag, source,
            searchId = searchId,
            roadMiles = ExperimentManager.isRoadMilesEnabled,
            isFromAlert = isFromAlert,
            alertId = alertId,
            equipment = equipment
        )
        JobScheduler.addJob(searchJob)
    }

    override fun refresh() {
        // New tags each time: a search already running is not cancelled, and its answer must not be added,
        // nor that of a similar or suggested search of an earlier empty search.
        searchTag = "ShipmentListJob" + System.identityHashCode(this) + "-" + SearchLoadsJob.nextRequestId()
        similarTag = "ShipmentListSimilarJob" + System.identityHashCode(this) + "-" + SimilarShipmentsJob.nextRequestId()
        suggestTag = "ShipmentListSuggestJob" + System.identityHashCode(this) + "-" + SearchLoadsJob.nextRequestId()
        offset = 0
        hasMorePages = true
        loading = false
        totalCount = 0
        similarCount = 0
        allShipments.clear()
        suggestionRequests.clear()
        suggestions.clear()
        suggestedLoads = emptyList()
        reset()
        liveloads.reset()
        EventBus.post(FilterHolder(filter))
        search()
    }

    /** Asks again for the similar loads shown in place of an empty search. */
    fun refreshSimilar() {
        JobScheduler.cancelJob(suggestJob)
        suggestSource = ""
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
        if (visible) liveloads.scheduleSearches() else liveloads.cancelSubscriptions()
    }

    /** The board's sort changed: the search runs again in the new order. */
    fun onEventMainThread(event: SortManager.SortChangedEvent) = refresh()

    /** The board's Refresh. */
    fun onEventMainThread(event: ShipmentBoardFragment.RefreshEvent) = refresh()

    fun onEventMainThread(result: SearchLoadsResult) {
        if (result.tag == suggestTag) {
            result.response?.let { suggestedLoads = it.items.onEach { shipment -> shipment.extSource = suggestSource }; showSuggestions() }
            return
        }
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
        if (pageOffset == 0) response.meta?.criteria?.let { liveloads.applySearchResponse(it, response.searchSince!!, response) }
        offset += PAGE_SIZE
        hasMorePages = items.size == PAGE_SIZE
        // A saved filter leaves out loads the server counted, so the header counts the loads kept.
        totalCount = if (ShipmentFilter.loadSavedFilter().hasNoFilter()) response.meta?.total ?: allShipments.size else ShipmentFilter.filterList(allShipments).size
        addShipments(ShipmentFilter.filterList(items), totalCount, pageOffset, hasMorePages)
        if (pageOffset == 0 && items.isEmpty()) loadSuggestions()
        if (pageOffset == 0 && items.isEmpty() && filter.dropOffType != Dropoff.Anywhere) {
            refreshSimilar()
        }
    }

    /** Asks what to try instead of the empty search; the nearby loads of the first nearby city show at once. */
    private fun loadSuggestions() {
        val request = SearchRequest(filter, SortOption.Smart, source = source)
        suggestionRequests.add(TruckloadsApi.getSuggestedDestinations(request).subscribe({ response ->
            response.data?.takeUnless { it.isEmpty() }?.let { addSuggestion(ShipmentItemModel(type = 21, anyWhereSelect = SuggestionSelection(it, citySelect = null))) }
        }, {}))
        suggestionRequests.add(TruckloadsApi.getEmptyLaneSuggestions(request).subscribe({ response ->
            response.data?.takeUnless { it.laneSuggestion.isNullOrEmpty() }?.let { addSuggestion(ShipmentItemModel(type = 23, emptySuggestSelect = EmptyLaneSelection(it))) }
        }, {}))
        suggestionRequests.add(TruckloadsApi.searchNearbyLoads(request).subscribe({ response ->
            val nearby = response.data?.let { NearbyLoadsSelection(it) }?.takeIf { it.selected != null } ?: return@subscribe
            addSuggestion(ShipmentItemModel(type = 25, nearbyLoadsSelect = nearby))
            onNearbyLoads(nearby.selected!!, false)
        }, {}))
    }

    private fun addSuggestion(row: ShipmentItemModel) {
        suggestions.removeAll { it.type == row.type }
        suggestions += row
        suggestions.sortBy { it.type }
        showSuggestions()
    }

    private fun showSuggestions() {
        view.onFinishLoading(
            shipments = suggestions + suggestedLoads.map { ShipmentItemModel.create(it, false) },
            exactShipments = emptyList(),
            similarShipments = suggestedLoads,
            totalCount = totalCount,
            offset = 0,
            tabIndex = 0
        )
    }

    /** Runs the search of a tapped suggestion; its loads keep the suggestion as their source. */
    private fun searchSuggested(extSource: String, suggested: Filter) {
        JobScheduler.cancelJob(similarJob)
        JobScheduler.cancelJob(suggestJob)
        suggestSource = extSource
        suggestJob = SearchLoadsJob(suggested, SortOption.Smart, PAGE_SIZE, 0, suggestTag, source)
        JobScheduler.addJob(suggestJob)
    }

    private fun place(city: String?, state: String?, latitude: Double?, longitude: Double?) =
        LocationAddress(latitude, longitude, "$city, $state", city, state, null, "US")

    override fun onLaneSelected(lane: LaneData, fromPlentiful: Boolean) = searchSuggested("try other lanes", Filter(filter).apply {
        pickupType = Pickup.CustomLocation
        customPickupLocation = place(lane.fromCity, lane.fromState, lane.fromLatitude, lane.fromLongitude)
        dropOffType = Dropoff.CityZip
        cityZipAddress = place(lane.toCity, lane.toState, lane.toLatitude, lane.toLongitude)
    })

    /** A nearby origin moves the pickup to that city, a nearby destination the drop-off. */
    override fun onNearbyLoads(nearby: SearchNearbyLoads, isAdd: Boolean) = searchSuggested("search nearby loads", Filter(filter).apply {
        if (suggestions.firstNotNullOfOrNull { it.nearbyLoadsSelect }?.nearbyLoads?.origin?.contains(nearby) == true) {
            pickupType = Pickup.CustomLocation
            customPickupLocation = place(nearby.city, nearby.state, null, null)
        } else {
            dropOffType = Dropoff.CityZip
            cityZipAddress = place(nearby.city, nearby.state, null, null)
        }
    })

    /** A cleared choice goes back to the loads to anywhere. */
    override fun onDestinationSelected(data: DestinationData?) = if (data == null) refreshSimilar() else searchSuggested("suggested destination", Filter(filter).apply {
        dropOffType = Dropoff.CityZip
        cityZipAddress = place(data.toCity, data.toState, data.toLatitude, data.toLongitude)
    })

    fun onEventMainThread(result: SimilarShipmentsResult) {
        // Once a suggestion is tapped its loads stay until the loads to anywhere are asked for again.
        if (result.tag != similarTag || !result.isSuccessful || suggestSource.isNotEmpty()) return
        val similar = result.similarShipments
        similar.forEach { it.extSource = source }
        similarCount = similar.size
        suggestedLoads = similar
        showSuggestions()
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
