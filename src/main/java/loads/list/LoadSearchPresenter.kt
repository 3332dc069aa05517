/*
 * Loads search results of one search type for the shipment list. On first visibility or on
 * refresh, fetchLocation refreshes the stored home filter, takes its pickup location and asks the
 * geocode cache for an address. With an address it calls search; otherwise onReGeocodingSuccess
 * can start the search later. performSearch cancels the previous job and posts a SearchLoadsJob
 * under a new tag. Results come back over the event bus, and only the one with the current tag
 * reaches handleSearchResult, which adds its items or reports the error. Registration on the bus
 * in onCreate has to come before any search.
 */
package loads.list

import android.location.Address
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.SearchResponse
import app.job.JobScheduler
import app.prefs.AppPrefs
import app.search.SearchLoadsJob
import app.session.GeocodeCache
import app.session.LocationProvider
import app.tags.TagTracker
import app.util.AppLogger
import app.core.AppContextHolder
import app.eventbus.EventBus

class LoadSearchPresenter(view: ShipmentListView, private val searchType: LoadsSearchView.SearchType) :
        BaseShipmentPresenter(view) {
    /**
     * Last response received; it is kept even when the search failed.
     */
    private var searchResponse: SearchResponse? = null
    private var loading: Boolean = false
    /**
     * Job of the latest search; it is cancelled when another search starts.
     */
    private var searchRequest: SearchLoadsJob? = null
    /**
     * Pickup location set by fetchLocation and read by performSearch.
     */
    private var location: Location? = null

    override val source = "my loads"

    private val selection = TagTracker(mutableSetOf(searchType.typeName))
    // A new tag for each search: an answer of a search that a later one replaced is not added.
    private var searchTag = searchType.typeName
    /**
     * Makes onVisible fetch only the first time the list turns visible.
     */
    private var initialLoad = true

    private fun performSearch() {
        view.refreshBanner()
        setLoading(true)
        // Reset before each search; handleSearchResult records the type name and adds items only
        // when allTagsMatched then holds.
        selection.reset()
        // On the first search this passes null, since no job has been posted yet.
        JobScheduler.cancelJob(searchRequest)
        // Without a location the search is sent at 0.0, 0.0.
        val lng = location?.longitude ?: 0.0
        val lat = location?.latitude ?: 0.0
        // For example, type name T and request id 7 give the tag "T#7".
        searchTag = searchType.typeName + "#" + SearchLoadsJob.nextRequestId()
        val request = SearchLoadsJob(lat, lng, searchType, searchTag)
        searchRequest = request
        JobScheduler.addJob(request)
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    private fun handleSearchResult(searchLoadResult: SearchLoadsJob.SearchLoadsResult) {
        setLoading(false)
        searchResponse = searchLoadResult.response
        AppLogger.debug("", "searchResponse size = " + searchResponse?.items?.size)
        if (searchLoadResult.isSuccessful) {
            selection.recordTag(searchType.typeName)
            if (selection.allTagsMatched()) {
                // A successful result must carry a response, because it is read with !!. Missing
                // meta gives a total of 0 and an offset of 0.
                addShipments(searchResponse!!.items, searchResponse!!.meta?.total ?: 0,
                        searchResponse!!.meta?.offset ?: 0, false)
            }
        } else {
            view.onLoadingError(searchLoadResult)
        }
    }

    override fun onVisible(visibility: Boolean, isFromUser: Boolean) {
        if (visibility && initialLoad) {
            initialLoad = false
            fetchLocation()
        }
    }

    /**
     * Unlike onVisible, this runs every time, after the base reset.
     */
    override fun refresh() {
        reset()
        fetchLocation()
    }

    private fun fetchLocation() {
        val homeFilterState = AppPrefs.loadHomeFilter()
        // Refreshed before the pickup location is read from it.
        homeFilterState.refreshLocation()
        location = homeFilterState.currentPickupLocation
        val myLocation = location
        if (myLocation != null) {
            val address = GeocodeCache.getCachedAddressOrRequest(myLocation, this)
            // With no address yet, progress is hidden and no search starts here.
            if (address == null) {
                view.hideProgress()
            } else {
                LocationProvider.getInstance().address = address
                search()
            }
        } else {
            view.onLoadingError(null, AppContextHolder.getString(R.string.check_location_settings))
        }
    }

    /**
     * Every presenter registered on the bus receives every search result, so results whose tag is
     * not that of this presenter's latest search are ignored.
     */
    fun onEventMainThread(searchLoadsResult: SearchLoadsJob.SearchLoadsResult) {
        if (searchTag != searchLoadsResult.tag) {
            return
        }
        handleSearchResult(searchLoadsResult)
    }

    override fun search() {
        performSearch()
    }

    override fun onDestroy() {
        EventBus.unregister(this)
        super.onDestroy()
    }

    /**
     * Registers on the bus in onCreate (the list calls it when its view is ready; it never calls
     * onResume) and unregisters in onDestroy, so results can still arrive between pause and destroy.
     */
    override fun onCreate() {
        super.onCreate()
        EventBus.register(this)
    }

    /**
     * The address may be null; it is stored and the search runs anyway.
     */
    override fun onReGeocodingSuccess(location: LatLng, address: Address?) {
        LocationProvider.getInstance().address = address
        search()
    }

    override fun onReGeocodingError(location: LatLng) {
        view.onLoadingError(null, AppContextHolder.getString(R.string.check_location_settings))
    }
}
