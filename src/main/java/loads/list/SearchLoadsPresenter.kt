/*
 * Runs a paged load search for a list view and feeds each page, plus per-shipment state read from
 * Realm, back to it. startSearchJob queues an exact SearchLoadsJob while exactSearch holds; once
 * an exact page comes back empty, it queues one SimilarShipmentsJob built from that response's
 * criteria. Results return as EventBus events, which are matched on per-instance tags, appended to
 * displayItems through applySearchResults and shown on the view. onCreate must run first because
 * it opens Realm and sets startSearchDateTime. onResume then calls refresh, which geocodes the
 * pickup location and searches, and onDestroy disposes subscriptions and closes Realm.
 */
package loads.list

import android.location.Address
import android.util.ArrayMap
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.core.AppContextHolder
import app.eventbus.EventBus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.job.JobScheduler
import app.profile.DotStep
import app.profile.LiveloadsSearchController
import app.profile.PhoneStep
import rating.RateUsView
import io.reactivex.android.schedulers.AndroidSchedulers
import app.search.SearchLoadsJob
import app.search.SimilarShipmentsJob
import app.session.ExperimentManager
import app.session.GeocodeCache
import app.session.LocationProvider
import app.shipments.SortOption
import app.util.AppLogger
import app.util.AppUtils
import app.util.ShipmentStateRepository
import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import com.google.android.gms.maps.model.LatLng
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.request.SearchRequest
import com.dralerex.truckloads.jobs.response.SearchResponse
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.board.fragment.list.analytics.AddNewLoadsResult
import io.realm.Realm
import io.realm.RealmResults
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

/**
 * Several LoadsSearchView callbacks are no-ops here (= Unit); only search, lifecycle, geocoding
 * and contact callbacks do work.
 */
@Suppress("DEPRECATION")
class SearchLoadsPresenter(val view: ShipmentListView) : LoadsSearchView {
    /**
     * Passed both to SearchLoadsJob and to every analytics call, so this presenter's searches are
     * reported under this label.
     */
    override val source = "round trip"

    /**
     * Guards search() so that at most one job is queued at a time; the two response handlers and
     * refresh clear it.
     */
    var searching = false
    /**
     * Set in both onCreate and refresh; trackSearchResult reads it for the duration, so it must be
     * set before any response arrives.
     */
    private lateinit var startSearchDateTime: DateTime
    /**
     * Criteria echoed in the latest response meta; the similar job needs it non-null, so a similar
     * search can only follow an exact response that carried criteria.
     */
    private var criteria: SearchRequest? = null

    /**
     * Makes trackAddNewLoadsSent fire once per cycle; onPause and refresh reset it.
     */
    private var searchStarted = false
    var filter: Filter? = null
    var sortOption: SortOption? = null
    private var address: Address? = null

    /**
     * Taken from each exact response and sent as analyticsId on the next page request; reset
     * clears it.
     */
    private var searchId: Long? = null

    /**
     * Grows by pageSize on every applySearchResults call, including the call made for the similar
     * response.
     */
    private var pageOffset = 0

    /**
     * Together with exactSearch decides isHasMore; set only after a successful similar response.
     */
    private var similarShown = false
    private var searchResponse: SearchResponse? = null

    private var realm: Realm? = null
    private var realmResults: RealmResults<ShipmentState>? = null

    private var searchJob: SearchLoadsJob? = null
    private var similarJob: SimilarShipmentsJob? = null

    /**
     * Kept across refreshes: refresh copies searchSince into it, and handleSearchResponse fills it
     * only while it is still null.
     */
    private var initialSearchSince: String? = null
    /**
     * Updated only from first pages, i.e. responses whose meta offset is 0 or missing.
     */
    private var searchSince: String? = null
    /**
     * Sent with every exact job; refresh nulls it until the next first page sets it again.
     */
    private var pendingSearchSince: String? = null
    private var awaitingPage = false
    private var subscription: Disposable? = null

    /**
     * Lets trackSearchResult send the full search event only for the first response after a
     * refresh.
     */
    private var firstSearch: Boolean = true

    /**
     * True until a search response has no items; after that startSearchJob builds a similar job
     * instead.
     */
    private var exactSearch = true

    /**
     * Each instance gets a new id suffix, so result events posted for other presenters fail the
     * tag check and are ignored.
     */
    private val searchTag = "SearchLoadsListJob" + SearchLoadsJob.nextRequestId()
    private val similarTag = "SimilarSearchJob" + SimilarShipmentsJob.nextRequestId()

    /**
     * Latest similar results; stays empty until a similar response succeeds.
     */
    private var shipments: List<Shipment> = emptyList()

    private var invalidExact: List<String> = emptyList()
    private var invalidSimilar: List<String> = emptyList()
    /**
     * Unique complex ids already shown, used as the Realm state query; the !in filter keeps
     * duplicates out.
     */
    private val shownComplexIds = ArrayList<String>()

    /**
     * Filled in place by fillStatesMap on each Realm emission and passed to the view; callers can
     * only read it.
     */
    var shipmentStates: ArrayMap<String, ShipmentState> = ArrayMap()
        private set

    private var disposables = CompositeDisposable()

    private val searchHelper = LiveloadsSearchController(view, true)

    /**
     * Grows across pages and is cleared only by resetSearchState.
     */
    private val displayItems = ArrayList<ShipmentItemModel>()

    init {
        // The controller calls this when it finds new loads, which makes the view show progress.
        searchHelper.onNewLoadsAvailable = {
            onNewLoadsFound()
        }
    }

    private fun onNewLoadsFound() {
        if (!searchStarted) {
            searchStarted = true
            AnalyticsTracker2.getInstance().trackAddNewLoadsSent()
        }
        view.showProgress()
    }

    /**
     * Publishes the count and bumps the iteration before tracking, then clears newLoadsAvailable
     * so the flag is not reported twice.
     */
    private fun updateNewLoadsCount(newLoads: Int) {
        AnalyticsTracker2.getInstance().properties.addNewLoadsResult.newShipmentsAdded = newLoads
        AnalyticsTracker2.getInstance().properties.addNewLoadsResult.newLoadsIteration++
        AnalyticsTracker2.getInstance().trackAddNewLoadsResult()
        AnalyticsTracker2.getInstance().properties.addNewLoadsResult.newLoadsAvailable = false
    }

    private fun trackSearchResult(currentPage: Int,
                                  loaded: List<Shipment>,
                                  invalidShipments: List<String>,
                                  useDefaultFilter: Boolean = false) {
        if (firstSearch) {
            firstSearch = false
            // Callers pass true only on failed responses, where there is no page to measure.
            if (useDefaultFilter) {
                AnalyticsHelper.trackShipmentFilterOrDefault(address, filter,
                        searchResponse?.meta?.criteria?.options?.roadMiles ?: false, source,
                        sortOption ?: SortOption.Smart)
            } else {
                AppLogger.debug("trackShipmentSearchEvents", "${searchResponse?.meta}, $filter")
                val now = DateTime.now()
                // Milliseconds since startSearchDateTime, taken from the absolute instants.
                val duration = (now.millis - startSearchDateTime.millis).toInt()
                // meta!! and filter!! throw when either is null, so a successful first response
                // needs a meta and a filter.
                AnalyticsHelper.trackShipmentFilter(searchResponse?.meta!!.total ?: 0, loaded.size, currentPage,
                        address, filter!!, searchResponse?.meta?.criteria?.options?.roadMiles ?: false, duration,
                        source, sortOption ?: SortOption.Smart)
            }
            invalidShipments.forEach { AnalyticsTracker2.getInstance().trackShipmentNotValid(it) }
            AnalyticsTracker2.getInstance().properties.addNewLoadsResult.newLoadsIteration = 0
            AnalyticsHelper.flushShipmentViewport()
            AnalyticsHelper.viewportData.searchId = searchResponse?.searchId.toString()
        }
        // Skipped for TAP, because onPause already reports the count of merged loads itself.
        if (AnalyticsTracker2.getInstance().properties.addNewLoadsResult.method != AddNewLoadsResult.Method.TAP) {
            // Example: 3 new items in the response and 2 new in the loaded list report 5.
            val newLoadsInResponse = searchResponse?.items?.count { it.isNew } ?: 0
            val newLoads = loaded.count { it.isNew }
            updateNewLoadsCount(newLoadsInResponse + newLoads)
        }
    }

    private fun subscribeShipmentStates(loaded: List<String>) {
        // An empty id list would query nothing, and test runs have no Realm, so both return before
        // touching realm!!.
        if (loaded.isEmpty() || AppUtils.isTestEnvironment) {
            return
        }

        // Drops the previous query so that only one live subscription updates shipmentStates.
        subscription?.dispose()
        subscription = ShipmentStateRepository.findStatesAsync(realm!!, loaded)
                .asFlowable()
                .filter { realmResults ->
                    realmResults.isLoaded && realmResults.isValid && !realmResults.isEmpty()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { realmResults ->
                    this.realmResults = realmResults
                    ShipmentStateRepository.fillStatesMap(realm!!, shipmentStates, this.realmResults)
                    view.notifyDataSetChanged(shipmentStates)
                }.subscribe()
    }

    @Suppress("DEPRECATION")
    override fun onCreate() {
        startSearchDateTime = DateTime.now()
        disposables = CompositeDisposable()
        EventBus.register(this)
        searchHelper.register()
        if (!AppUtils.isTestEnvironment) {
            realm = Realm.getDefaultInstance()
            // shownComplexIds is empty on first creation, so this returns early; it only matters
            // if ids were kept from before.
            subscribeShipmentStates(shownComplexIds)
        }
    }

    override fun onResume() {
        // An empty list at resume is recorded as new loads being available.
        AnalyticsTracker2.getInstance().properties.addNewLoadsResult.newLoadsAvailable = view.isEmptyState()
        AnalyticsTracker2.getInstance().properties.addNewLoadsResult.method = AddNewLoadsResult.Method.SWIPE
        refresh()
    }

    /**
     * More remains while pages are exact, or until the one similar response has been shown; after
     * that nothing is queued.
     */
    override fun isHasMore() = exactSearch || !similarShown

    override fun search() {
        // Does nothing while a job is in flight or when isHasMore is false.
        if (isHasMore() && !searching) {
            startSearchJob()
        }
    }

    override fun onVisible(visible: Boolean, mergeRequest: Boolean) {
        if (visible) {
            // Live checks run only while the list is visible and stop when it is hidden.
            searchHelper.scheduleSearches()
        } else {
            searchHelper.cancelSubscriptions()
        }
    }

    override fun onPause() {
        // Moves loads the controller found in the background into displayItems and shows them with
        // their counts.
        val (insertedLoads, loadedAlerts) = searchHelper.mergePendingLoads(displayItems, sortOption ?: SortOption.Smart)
        view.showShipments(displayItems, insertedLoads, loadedAlerts, 0)
        // The new items need their state subscribed too, so their ids are added, skipping any
        // already present.
        shownComplexIds.addAll(displayItems.filter { it.shipment != null }.map { it.shipment!!.complexId }.filter { it !in shownComplexIds })
        if (realm?.isClosed == false) {
            subscribeShipmentStates(shownComplexIds)
        }
        searchStarted = false
        AnalyticsTracker2.getInstance().properties.addNewLoadsResult.method = AddNewLoadsResult.Method.TAP
        // The method is set to TAP before updating, so the count is tracked under TAP.
        updateNewLoadsCount(insertedLoads + loadedAlerts)
        // Cleared after merging so the same pending loads are not inserted twice.
        searchHelper.clearPendingLoads()
    }

    override fun refresh() {
        startSearchDateTime = DateTime.now()
        firstSearch = true
        searchStarted = false
        // Runs before initialSearchSince is set, and cancels any queued jobs so their late events
        // start from a cleared list.
        resetSearchState()
        initialSearchSince = searchSince
        pendingSearchSince = null
        searching = false
        geocodePickupLocation()
    }

    override fun onRefresh() {
        refresh()
        // Set after refresh, which may already have queued a search.
        AnalyticsTracker2.getInstance().properties.addNewLoadsResult.method = AddNewLoadsResult.Method.EXPIRED
    }

    fun onEventMainThread(event: SearchLoadsJob.SearchLoadsResult) {
        if (searchTag != event.tag) {
            return
        }
        handleSearchResponse(event)
    }

    override fun onEquipmentSelected(equipment: Equipment) = Unit

    override fun onFilterCleared() = Unit

    override fun onReGeocodingError(location: LatLng) {
        // The same message is shown when there is no pickup location.
        view.onLoadingError(message = AppContextHolder.getString(R.string.check_location_settings))
    }

    override fun onReGeocodingSuccess(location: LatLng, address: Address?) {
        // Stored both here and in LocationProvider, then the search goes ahead.
        this.address = address
        LocationProvider.getInstance().address = address
        search()
    }

    override fun onShipmentClick(position: Int, shipment: Shipment) = Unit

    override fun onUsdotClick(usdot: String) {
        DotStep.updateField(usdot)
        view.dismissDialog()
        view.showLoading()
    }

    override fun onPhoneCall(phone: String) {
        PhoneStep.updateField(phone)
        view.dismissDialog()
        view.showLoading()
    }

    override fun trackEvent(currentPage: Int, currentOffset: Int) = Unit

    override fun onDestroy() {
        disposables.dispose()
        EventBus.unregister(this)
        searchHelper.unregister()
        AnalyticsTracker2.getInstance().resetSessionFlags()
        realmResults = null
        subscription?.dispose()
        if (realm?.isClosed == false) {
            realm!!.close()
        }
    }

    fun applySearchResults(searchResponse: SearchResponse, similarShipments: List<Shipment>, invalidExact: List<String>,
                           invalidSimilar: List<String>) {
        // Response items are added only while pages are exact; a replay of the last empty response
        // for the similar result adds none.
        if (exactSearch) {
            displayItems.addAll(searchResponse.items.map { ShipmentItemModel.create(it, true) })
        }
        searchId = searchResponse.searchId
        pageOffset += SearchLoadsJob.pageSize
        // Example: a page of 20 items keeps exactSearch true; an empty page sets it false, so the
        // similar list is appended and the caller queues the similar job.
        exactSearch = !searchResponse.items.isEmpty()
        if (!exactSearch) {
            displayItems.addAll(similarShipments.map { ShipmentItemModel.create(it, false) })
        }
        view.onFinishLoading(displayItems, searchResponse.items, similarShipments,
                searchResponse.meta?.total ?: 0, searchResponse.meta?.offset ?: 0, 0, searchResponse.searchSince, searchResponse.lastCheckedAt)
        // Invalid ids from both searches are reported together.
        val invalidShipmentsRecently = ArrayList<String>()
        invalidShipmentsRecently.addAll(invalidExact)
        invalidShipmentsRecently.addAll(invalidSimilar)
        shownComplexIds.addAll(displayItems.filter { it.shipment != null }.map { it.shipment!!.complexId }.filter { it !in shownComplexIds })
        if (realm?.isClosed == false) {
            subscribeShipmentStates(shownComplexIds)
        }
        // The similar list is passed as the loaded list, so exact-only pages report an empty list.
        trackSearchResult(0, similarShipments, invalidShipmentsRecently)
    }

    fun resetSearchState() {
        // Cancels both jobs and clears paging, mode and shown ids so the next search restarts at
        // offset 0 in exact mode.
        searchHelper.reset()
        JobScheduler.cancelJob(searchJob)
        JobScheduler.cancelJob(similarJob)

        searchId = null
        pageOffset = 0
        exactSearch = true
        similarShown = false

        displayItems.clear()

        shipments = emptyList()
        shownComplexIds.clear()
        view.clearShipments()
    }

    fun onEventMainThread(event: SimilarShipmentsJob.SimilarShipmentsResult) {
        if (similarTag != event.tag) {
            return
        }
        handleSimilarResponse(event)
    }

    fun geocodePickupLocation() {
        val location = filter?.currentPickupLocation
        if (location != null) {
            // The presenter is passed in, and its onReGeocodingSuccess/Error handle a later
            // answer; a null result only hides progress for now.
            val resolvedAddress = GeocodeCache.getCachedAddressOrRequest(location, this)
            when {
                resolvedAddress == null -> view.hideProgress()
                else -> {
                    address = resolvedAddress
                    LocationProvider.getInstance().address = address
                    search()
                }
            }
        } else {
            // With no pickup location nothing is searched and the view shows an error.
            view.onLoadingError(message = AppContextHolder.getString(R.string.check_location_settings))
        }
    }

    fun updateShipmentAttributes() {
        searchResponse?.let {
            // Does nothing until the first response has arrived; the similar count comes from the
            // latest similar list.
            AnalyticsTracker2.getInstance().properties.shipmentAttributes?.shipmentsCount = it.meta?.total ?: 0
            AnalyticsTracker2.getInstance().properties.shipmentAttributes?.similarCount = shipments.size
            AnalyticsTracker2.getInstance().properties.currentSearchId = it.searchId
        }
    }

    private fun handleSearchResponse(result: SearchLoadsJob.SearchLoadsResult) {
        searching = false
        // Stored before the success check, so a failed result also replaces the last response.
        searchResponse = result.response
        AppLogger.debug("", "searchResponse size = ${searchResponse?.items?.size}")
        criteria = searchResponse?.meta?.criteria
        updateShipmentAttributes()
        if (result.isSuccessful) {
            awaitingPage = false
            invalidExact = result.invalidShipments
            // Offset 0 or missing marks a first page, the only case where the since values and the
            // controller are updated.
            if ((searchResponse!!.meta?.offset ?: 0) == 0) {
                pendingSearchSince = searchResponse!!.searchSince
                searchSince = searchResponse!!.searchSince
                if (initialSearchSince == null) {
                    initialSearchSince = searchSince
                }
                val currentCriteria = criteria
                if (currentCriteria != null) {
                    // searchSince!! throws if a first page has criteria but no searchSince.
                    searchHelper.applySearchResponse(currentCriteria, searchResponse!!.searchSince!!, searchResponse!!)
                }
            }
            applySearchResults(searchResponse!!, shipments, invalidExact, invalidSimilar)
            // An empty exact page queues the similar search at once, without waiting for the list
            // to ask.
            if (!exactSearch) {
                search()
            }
        } else {
            view.onLoadingError(result)
            trackSearchResult(0, emptyList(), emptyList(), true)
        }
    }

    private fun handleSimilarResponse(result: SimilarShipmentsJob.SimilarShipmentsResult) {
        searching = false
        if (result.isSuccessful) {
            shipments = result.similarShipments
            invalidSimilar = result.invalidShipments
            similarShown = true
            // Reuses the last exact response, whose !! assumes an exact search succeeded first;
            // with exactSearch false, only the similar list is appended.
            applySearchResults(searchResponse!!, shipments, invalidExact, invalidSimilar)
        } else {
            view.onLoadingError(result)
            trackSearchResult(0, emptyList(), emptyList(), true)
        }
    }

    private fun startSearchJob() {
        view.refreshBanner()

        // Set before building the job so search() cannot queue a second one.
        searching = true
        if (exactSearch) {
            searchJob = SearchLoadsJob(filter, sortOption ?: SortOption.Smart, SearchLoadsJob.pageSize,
                    pageOffset, searchTag, source, -1, initialSearchSince,
                    pendingSearchSince, ExperimentManager.isRoadMilesEnabled, analyticsId = searchId)
            JobScheduler.addJob(searchJob)
        } else {
            // criteria!! requires the last exact response to have carried criteria.
            similarJob = SimilarShipmentsJob(criteria!!, similarTag)
            similarJob!!.customEndpoint = true
            JobScheduler.addJob(similarJob)
        }
    }

    override fun onActivityView(activity: FragmentActivity, view: View?) = Unit

    override fun onRateUs(rateUsView: RateUsView) = Unit
    override fun onRateUsDismiss(rateUsView: RateUsView) = Unit

    companion object
}
