/*
 * Shows search results as clustered markers on a Google map, with a QuickViewController sheet that
 * lists the shipments of the tapped cluster. refreshUi schedules a SearchLoadsJob tagged with
 * jobTag, and the matching result event goes to onShipmentsLoaded. That stores the shipments,
 * redraws every cluster marker plus the pickup circle, fits the camera, and starts a state
 * subscription that feeds the sheet. markerByCluster links clusters to markers, and each marker's
 * snippet ("big" or "small") records which one is enlarged. onCreate must build the presenter
 * before onCreateView hands it to the sheet, and addMapFragment must run before any getMapAsync
 * call.
 */
package app.quickview

import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import app.board.ShipmentBoardFragment
import app.facility.ErrorMessageMapper
import app.format.LocationUtils
import app.job.JobScheduler
import app.loadsearch.ShipmentStateObserver
import app.map.BrokerEvent
import shipment.map.CameraHelper
import shipment.map.ClusterAlgorithm
import app.result.ApiResponse
import app.search.SearchLoadsJob
import app.session.TokenManager
import app.shipments.SortManager
import app.shipments.list.ShipmentListFragment
import app.util.AppColors
import app.util.AppLogger
import app.util.NetworkUtils
import app.util.PrefUtils
import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.ui.IconGenerator
import com.dralerex.truckloads.R
import com.dralerex.truckloads.analytics.ScreenSource
import com.dralerex.truckloads.jobs.response.SearchResponse
import com.dralerex.truckloads.model.cluster.CityCluster
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import loads.list.ShipmentListPresenter
import loads.list.ShipmentListView

class ShipmentsMapFragment : ShipmentListFragment(), ShipmentListView {
    /**
     * Set in onCreate. toBitmapDescriptor depends on it, so rendering any marker before onCreate
     * would throw.
     */
    private lateinit var iconGenerator: IconGenerator
    private var mapFragment: SupportMapFragment? = null
    private var pickupMarker: Marker? = null
    private var mapInfoAdapter: ClusterInfoAdapter? = null
    /**
     * Returning false for the pickup marker leaves the tap to the map's default handling, which
     * can show the info window from mapInfoAdapter. Returning true consumes the tap after
     * selecting the cluster.
     */
    private val markerClickListener = GoogleMap.OnMarkerClickListener { marker ->
        if (marker == pickupMarker) return@OnMarkerClickListener false
        selectCluster(marker)
        true
    }
    private var progressBar: ProgressBar? = null
    private var emptyView: TextView? = null
    private var searchJob: SearchLoadsJob? = null
    /**
     * Current result set. onShipmentsLoaded replaces it and refreshBanner empties it.
     */
    private val shipments = arrayListOf<Shipment>()
    private var searchId = -1
    private var searchResponse: SearchResponse? = null
    private var isFromAlert = false
    private var alertId = -1
    private var equipment = ""
    private var selectedShipment: Shipment?= null
    private var sheet: QuickViewController? = null
    private val clusters = arrayListOf<CityCluster>()
    /**
     * Insertion-ordered map from each cluster to its marker. Both lookup directions scan it
     * linearly, and clearMap resets it together with the map.
     */
    private val markerByCluster = linkedMapOf<CityCluster, Marker>()
    /**
     * nextRequestId makes the tag unique to this instance, so result events from other
     * SearchLoadsJobs are dropped.
     */
    private val jobTag = "SearchLoadsMapJob" + SearchLoadsJob.nextRequestId()
    private val clusterViewFactory = ShipmentCardBuilder()
    /**
     * Latest observed states, keyed by complexId and passed to the sheet.
     */
    private val shipmentStates = ArrayMap<String, ShipmentState>()
    private var source: String? = null
    /**
     * Stays Int.MAX_VALUE until the map container is measured. Until then, notifyMarkerSelected's
     * half-height check never moves the camera.
     */
    private var mapHeight = Int.MAX_VALUE
    private var showLastUpdate = PrefUtils.getBoolean2("alert_loads_show_last_update", false)
    private var subscription: Disposable? = null
    /**
     * Set by a sort change and consumed the next time the fragment becomes visible.
     */
    private var needsReload = false
    lateinit var presenter: ShipmentListPresenter


    /**
     * Shrinking the current big marker first keeps at most one marker flagged "big". The snippet
     * is the state flag that shrinkBigMarker and selectCluster read, and a zIndex of 1000 against
     * 10 draws the enlarged card on top.
     */
    private fun enlargeMarker(marker: Marker) {
        shrinkBigMarker()

        marker.zIndex = 1000f
        marker.snippet = "big"
        AppLogger.debug("ShipmentsMapFragment", "marker zIndex: ${marker.zIndex}")

        val cluster = findClusterForMarker(marker)
        // A marker that belongs to no cluster gets a card built from an empty list.
        val shipmentsToShow = cluster?.shipments ?: emptyList()
        val view = clusterViewFactory.createCardView(shipmentsToShow, true)

        marker.setIcon(view.toBitmapDescriptor())
    }


    /**
     * One IconGenerator is shared, and its content view is replaced on each call, so icons are
     * built one at a time.
     */
    private fun View.toBitmapDescriptor(): BitmapDescriptor {
        iconGenerator.setContentView(this)
        // With a null background only the card view itself is drawn into the bitmap.
        iconGenerator.setBackground(null)

        return BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon())
    }

    /**
     * map.clear also removes the pickup marker and circle. The bookkeeping is cleared with it so
     * lookups cannot return markers that no longer exist.
     */
    private fun clearMap(map: GoogleMap) {
        map.clear()
        markerByCluster.clear()
        clusters.clear()
    }

    private fun findClusterForMarker(marker: Marker): CityCluster? {
        // Returns null for markers that are not cluster markers, such as the pickup marker.
        return markerByCluster.entries.firstOrNull { marker == it.value }?.key
    }

    /**Shrinks a big marker to a small marker again.*/
    private fun shrinkMarker(marker: Marker?) {
        if (marker != null) {
            // 10 is the same zIndex renderClusters gives every new marker.
            marker.zIndex = 10f

            val cluster = findClusterForMarker(marker)
            val shipmentsToShow = cluster?.shipments ?: emptyList()
            val shipmentView = clusterViewFactory.createCardView(shipmentsToShow, false)

            marker.snippet = "small"
            marker.setIcon(shipmentView.toBitmapDescriptor())
        }
    }

    /**Shrinks whatever marker is big back to a small marker.*/
    private fun shrinkBigMarker() {
        // Null when nothing is enlarged, which shrinkMarker ignores.
        val bigMarker = markerByCluster.values.firstOrNull { it.snippet == "big" }
        shrinkMarker(bigMarker)
    }

    private fun addMapFragment() {
        // Each call creates a fresh map fragment that replaces whatever occupies mapContainer.
        mapFragment = SupportMapFragment()

        with(childFragmentManager.beginTransaction()) {
            replace(R.id.mapContainer, mapFragment!!)
            commit()
        }

        // Everything below runs only after the map is ready, which happens asynchronously.
        mapFragment!!.getMapAsync { map ->
            map.setPadding(
                0,
                0,
                resources.getDimensionPixelSize(R.dimen.padding_map_card_right),
                resources.getDimensionPixelSize(R.dimen.padding_map_card_bottom)
            )

            // The my-location layer needs location permission, so it is enabled only when coarse
            // permission is held.
            if (LocationUtils.hasCoarsePermission()) {
                map.isMyLocationEnabled = true
            }

            with(map.uiSettings) {
                isZoomControlsEnabled = false
                isMyLocationButtonEnabled = false
                isMapToolbarEnabled = false
                // Scrolling starts off. onVisibilityChanged turns it on only while the fragment is
                // visible.
                isScrollGesturesEnabled = false
            }

            // Zoom 3 over DEFAULT_CENTER is the starting view until results fit the camera.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(DEFAULT_CENTER, 3f))

            map.setOnMarkerClickListener(markerClickListener)

            map.setOnMapClickListener {
                sheet?.collapse()
                shrinkBigMarker()
            }

            // Read inside the callback, after the map is ready. It falls back to Int.MAX_VALUE
            // when the view is gone.
            mapHeight = view?.findViewById<View?>(R.id.mapContainer)?.height ?: Int.MAX_VALUE
        }
    }

    private fun findMarkerForShipment(shipment: Shipment?): Marker? {
        return markerByCluster.entries.filter {
            // Returns the marker of the first cluster that contains a shipment with the same
            // complexId.
            it.key.shipments.any { s ->  s.complexId == shipment?.complexId }
        }.map { it.value }.firstOrNull()
    }

    private fun selectCluster(marker: Marker) {
        val cluster = findClusterForMarker(marker)
        val currentBigMarker = markerByCluster.values.firstOrNull { it.snippet == "big" }
        // Tapping the marker that is already enlarged does nothing, so analytics are not sent
        // again and the sheet is not reopened.
        if (currentBigMarker != null && marker == currentBigMarker) return

        val shipmentsToShow = cluster?.shipments

        // The marker is enlarged even when no cluster is found. In that case only the analytics
        // and the sheet are skipped.
        enlargeMarker(marker)

        shipmentsToShow?.let {
            val topShipment = clusterViewFactory.findTopShipment(shipmentsToShow)
            val loadsCount = shipmentsToShow.size
            val loadsAge = clusterViewFactory.ageInUnits(topShipment)
            val deadheadMiles = topShipment.pickup.deadhead
            AnalyticsTracker2.getInstance().trackMapInteraction(loadsCount, loadsAge, deadheadMiles)

            // Gives -1 when no shipment is selected or the selected one is not in this cluster.
            val selectedIndex = shipmentsToShow.indexOfFirst { it.complexId ==  selectedShipment?.complexId }
            sheet?.show(this@ShipmentsMapFragment, cluster?.city ?: "", shipmentsToShow, shipmentStates, selectedIndex)
        }

        notifyMarkerSelected(marker)
    }

    private fun renderClusters(map: GoogleMap, shouldFit: Boolean) {
        // Every render is a full redraw: the map is cleared and all shipments are clustered again.
        clearMap(map)

        clusters += ClusterAlgorithm.cluster(shipments)
        clusters.forEach {cluster ->
            val latLng = cluster.latLng
            val city = cluster.city
            val shipmentsToShow = cluster.shipments
            val clusterView = clusterViewFactory.createCardView(shipmentsToShow, false)

            val options = MarkerOptions().position(latLng).title(city).zIndex(10f).icon(clusterView.toBitmapDescriptor())
            val marker = map.addMarker(options)
            markerByCluster[cluster] = marker
        }
        AppLogger.debug("ShipmentsMapFragment", "clusters.size = ${markerByCluster.size}")

        // filter must be non-null here. The deadhead distance in miles is converted to a radius in
        // meters for the circle around the pickup point.
        val pl = filter!!.currentPickupLocation
        if (pl != null) {
            val radius = LocationUtils.milesToMeters(filter!!.deadheadDistance.toFloat()).toInt()
            map.addCircle(
                CircleOptions()
                    .center(LocationUtils.toLatLng(pl))
                    .radius(radius.toDouble())
                    .strokeColor(AppColors.colorSlot1x)
                    .strokeWidth(4f)
            )

            pickupMarker = map.addMarker(
                MarkerOptions()
                    .position(LocationUtils.toLatLng(pl))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_center))
            )
            // mapInfoAdapter is created in onCreateView, so rendering must happen after the view
            // exists.
            mapInfoAdapter!!.setPickupMarker(pickupMarker)
            map.setInfoWindowAdapter(mapInfoAdapter)
        }

        if (shouldFit) {
            // Clusters are ordered nearest to the pickup first. Without a pickup the comparator
            // returns 0, and because sortedWith is stable the clustering order is kept.
            val latLngs = clusters.map { it.latLng }.sortedWith { latLng, latLng2 ->
                if (pl != null) {
                    val dist = pl.distanceTo(LocationUtils.toLocation(latLng))
                    dist.compareTo(pl.distanceTo(LocationUtils.toLocation(latLng2)))
                } else 0
            }

            val maxDestinations = 7
            // Only the nearest clusters are used to fit the camera. With 12 clusters the first 7
            // are used; with 5 clusters all 5 are.
            val destinations = if (latLngs.size > maxDestinations)
                latLngs.subList(0, maxDestinations)
            else
                latLngs

            CameraHelper.zoomToPoints(activity, map, destinations, 45, true)
        }

        // Runs after the markers are rebuilt, because the markers from before the redraw were
        // removed by clearMap.
        reselectShipment()
    }

    private fun updateEmptyState() {
        if (shipments.size == 0) {
            emptyView!!.visibility = View.VISIBLE
            emptyView!!.setText(R.string.no_results)
        } else {
            emptyView!!.visibility = View.GONE
        }
    }

    /**
     * A one-shot step: selectedShipment is cleared after the attempt, whether or not a marker was
     * found.
     */
    private fun reselectShipment() {
        if (selectedShipment != null) {
            val marker = findMarkerForShipment(selectedShipment)
            if (marker != null) {
                selectCluster(marker)
            }
            selectedShipment = null
        }
    }

    fun observeShipmentStates() {
        // Disposing the previous subscription first leaves a single stream writing shipmentStates.
        // With no shipments, nothing is observed.
        subscription?.dispose()

        if (shipments.isNotEmpty()) {
            subscription = ShipmentStateObserver().observeStates(shipments)
                .subscribeBy(
                    onError = { AppLogger.logException(it) },
                    onNext = { states ->
                        shipmentStates.clear()
                        states.forEach { shipmentStates[it.complexId] = it }
                        sheet?.refresh(this@ShipmentsMapFragment, shipmentStates)
                    }
                )
        }
    }

    /**
     * refreshBanner clears the shipments and the map before the new search. Any pending job is
     * cancelled, so only the newest search can deliver a result.
     */
    override fun refreshUi() {
        refreshBanner()

        JobScheduler.cancelJob(searchJob)
        searchJob = SearchLoadsJob(
            filter!!,
            SortManager.getSortBy(),
            200,
            0,
            jobTag,
            presenter.source,
            searchId,
            null,
            isFromAlert = isFromAlert,
            alertId = alertId,
            equipment = equipment,
            showLastUpdate = showLastUpdate,
            forMap = true,
            withLocations = true
        )
        JobScheduler.addJob(searchJob)
    }

    override fun onShipmentsLoaded(shipmentResponse: SearchResponse, similarShipments: List<Shipment>) {
        super.onShipmentsLoaded(shipmentResponse, similarShipments)

        searchResponse = shipmentResponse
        // Relies on mapInfoAdapter having been created in onCreateView.
        mapInfoAdapter!!.pickupAddress = pickupAddress
        shipments.clear()
        shipments.addAll(shipmentResponse.items)

        // totalCount is the number of items loaded, not a server-side total.
        presenter.totalCount = shipments.size
        presenter.similarCount = similarShipments.size

        progressBar!!.visibility = View.GONE
        updateEmptyState()

        // Passing true fits the camera to the new clusters once the map is ready.
        mapFragment!!.getMapAsync { map -> renderClusters(map, true) }
        observeShipmentStates()
    }

    override fun onSearchEvent(event: ApiResponse) {
        super.onSearchEvent(event)

        progressBar!!.visibility = View.GONE
        updateEmptyState()
        // The error message is only seen when there are no shipments, because otherwise
        // updateEmptyState has just hidden emptyView.
        emptyView!!.setText(ErrorMessageMapper.getErrorMessage(event))
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)

        if (isVisible) {
            if (needsRefresh) {
                resolvePickupAddress()
                needsRefresh = false
            }

            // Map scrolling is enabled only while the fragment is visible.
            mapFragment!!.getMapAsync { map -> map.uiSettings.isScrollGesturesEnabled = true }

            // A sort change made while hidden triggers its reload here.
            if (needsReload) {
                refreshUi()
                needsReload = false
            }
            AnalyticsTracker2.getInstance().setCurrentScreen(ScreenSource.ShipmentsMap)
            AnalyticsHelper.viewportData.tab = "Map"
        } else {
            mapFragment!!.getMapAsync { map -> map.uiSettings.isScrollGesturesEnabled = false }
        }
    }

    override fun hideProgress() {
        progressBar!!.visibility = View.GONE
        emptyView!!.visibility = View.GONE
    }

    override fun refreshBanner() {
        super.refreshBanner()
        shipments.clear()
        // The shipment list empties at once, while the map is cleared only when it is ready.
        mapFragment!!.getMapAsync { map -> clearMap(map) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        iconGenerator = IconGenerator(activity)
        // Arguments are required, and newInstance supplies them.
        val args = arguments!!
        searchId = args.getInt("search_id", -1)
        source = args.getString("search_source")
        isFromAlert = args.getBoolean("is_from_alert")
        alertId = args.getInt("alert_id")
        equipment = args.getString("equipment") ?: ""

        // Built here so that onCreateView can pass it to QuickViewController and refreshUi can
        // read presenter.source.
        presenter = ShipmentListPresenter(
            this,
            searchId,
            filter!!,
            dataReady,
            isFromAlert,
            alertId,
            equipment,
            ScreenSource.ShipmentsMap,
            "Map"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cached contentView is reused when the view is recreated. The map fragment is added
        // on first creation or when state is being restored.
        var view = contentView
        if (view == null || savedInstanceState != null) addMapFragment()
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_shipments_map, container, false)
            progressBar = view!!.findViewById(R.id.progress)
            emptyView = view.findViewById(R.id.empty)
            mapInfoAdapter = ClusterInfoAdapter(activity)
            sheet =
                QuickViewController(view.findViewById(R.id.container), presenter, source, savedInstanceState) { shrinkBigMarker() }
            sheet!!.setDataReady(dataReady)
        }
        // Resubscribes, because onDestroyView disposed the previous subscription.
        observeShipmentStates()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.dispose()
    }

    /*
     * Event Handling
     */

    fun onEventMainThread(event: SearchLoadsJob.SearchLoadsResult) {
        if (jobTag != event.tag) return  // Belongs to a different SearchLoadsJob

        // The job has finished, so the fragment no longer keeps a reference to it.
        searchJob = null

        if (event.isSuccessful) {
            // A successful event must carry a response, and this assertion enforces it.
            val response = event.response!!
            // Map results never include similar shipments.
            onShipmentsLoaded(response, emptyList())
        } else {
            onSearchEvent(event)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        sheet?.let {
            // Lists longer than 150 shipments are not saved, which keeps the saved state bundle
            // small.
            if (it.shipments.size <= 150) {
                outState.putParcelableArrayList("shipment_list", it.shipments)
            }
        }
    }

    fun onEventMainThread(event: SortManager.SortChangedEvent) {
        // The reload is deferred until onVisibilityChanged reports that the fragment is visible.
        needsReload = true
    }

    fun onEventMainThread(event: TokenManager.TokenEvent) {
        // Reacts to token events only when the network is available.
        if (NetworkUtils.isNetworkAvailable()) {
            sheet?.collapse()
            refreshIfVisible()
        }
    }

    fun onEventMainThread(event: BrokerEvent) {
        refreshIfVisible()
        sheet?.collapse()
    }

    fun onEventMainThread(event: ShipmentBoardFragment.ShowLastUpdateEvent) {
        // Carried into the next SearchLoadsJob built by refreshUi.
        showLastUpdate = event.isChecked
        refreshIfVisible()
        sheet?.collapse()
    }

    /**
     * Recenters on the marker at the current zoom when its screen y lies in the lower half of the
     * map. With mapHeight 1000, a y of 700 (over 500) animates the camera and a y of 300 leaves it
     * still.
     */
    private fun notifyMarkerSelected(marker: Marker) {
        mapFragment?.getMapAsync { map ->
            val projection = map.projection
            val markerPosition = marker.position
            val y =  projection.toScreenLocation(markerPosition).y

            if (y > mapHeight/2) {
                val newPosition = CameraPosition.Builder().target(markerPosition).zoom(map.cameraPosition.zoom).build()
                map.animateCamera(CameraUpdateFactory.newCameraPosition(newPosition))
            }
        }
    }

    fun updateDataReady(isReady: Boolean) {
        dataReady = isReady
    }

    companion object {
        private val DEFAULT_CENTER = LatLng(37.72616041025377, -95.89362356811762)

        fun newInstance(
            searchId: Int?, filter: Filter?, source: String?, isFromAlert: Boolean, alertId: Int, equipment: String
        ) =
            ShipmentsMapFragment().apply {
                arguments = Bundle().apply {
                    // searchId must be non-null, otherwise the !! throws.
                    putInt("search_id", searchId!!)
                    putParcelable("filter", filter)
                    putString("search_source", source)
                    putBoolean("is_from_alert", isFromAlert)
                    putInt("alert_id", alertId)
                    putString("equipment", equipment)
                }
            }
    }
}
