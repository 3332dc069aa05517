/*
 * Shows a shipment's route on a child map screen, reading the endpoints, the shipment and the
 * selected load tab from the fragment arguments. Each route is first looked up in
 * LoadRouteRepository by its coordinates. When that lookup returns nothing, the route is requested
 * from TruckloadsApi, drawn, and written back to the repository. Tri-haul shipments are drawn as
 * up to three legs kept in route1..route3: first shipment, second shipment, and a connecting leg.
 * Each arriving leg redraws all three. onActivityCreated sets from and to, so it must run before
 * any method that reads them.
 */
package com.dralerex.truckloads.view.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentTransaction
import app.map.RouteMapFragment
import com.google.android.gms.maps.model.LatLng
import com.dralerex.truckloads.R
import com.dralerex.truckloads.analytics.ScreenSource
import com.dralerex.truckloads.jobs.response.MapRouteResponse
import com.dralerex.truckloads.model.shipment.LoadRouteData
import com.dralerex.truckloads.model.shipment.Shipment
import analytics.AnalyticsTracker2
import app.facility.TruckloadsApi
import app.rx.subscribeSafely
import app.base.BaseFragment
import route.LoadRouteRepository

class ShipmentRouteMapFragment : BaseFragment() {

    /**
     * Leg polylines for the route. An empty list means the leg is not loaded yet, which triggers a
     * lookup instead of a redraw.
     */
    private var route1: List<LatLng> = emptyList()
    private var route2: List<LatLng> = emptyList()
    private var route3: List<LatLng> = emptyList()
    private lateinit var from: LatLng
    private lateinit var to: LatLng

    private var mapFragment: RouteMapFragment? = null
    /**
     * Chooses marker set 1 or 2 for tri-haul drawing. Any other value, including null, leaves a
     * tri-haul map without routes.
     */
    private var loadSelection: BackhaulSwitcher.TabState? = null

    init {
        // Needed so onOptionsItemSelected receives the toolbar home press.
        setHasOptionsMenu(true)
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater!!.inflate(R.layout.fragment_shipment_route_map, container, false)
        rootView.findViewById<ImageView>(R.id.back_view).setOnClickListener { close() }
        return rootView
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
        if (isVisibleToUser) AnalyticsTracker2.getInstance().setCurrentScreen(ScreenSource.ShipmentDetailsMap)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The null check runs the map setup and route requests only once per fragment instance,
        // even if this callback runs again.
        if (mapFragment == null) {
            // Reuses a map child already registered under the tag, such as one restored with
            // state, so a second map is not added.
            mapFragment = childFragmentManager.findFragmentByTag("MAP_FRAGMENT_TAG_2") as RouteMapFragment?
                ?: RouteMapFragment()
            val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
            if (!mapFragment!!.isAdded) transaction.add(R.id.content, mapFragment!!, "MAP_FRAGMENT_TAG_2")
            transaction.commitAllowingStateLoss()

            // A missing endpoint falls back to (0,0).
            from = arguments!!.getParcelable<LatLng>(EXTRA_FROM) ?: LatLng(0.0, 0.0)
            to = arguments!!.getParcelable<LatLng>(EXTRA_TO) ?: LatLng(0.0, 0.0)
            loadSelection = arguments!![CURRENT_LOADS] as BackhaulSwitcher.TabState?
            val shipment = arguments!!.getParcelable<Shipment>(EXTRA_SHIPMENT)


            // With the constant on the left, a null shipment or display type takes the else
            // branch.
            if ("tri_haul_search" == (shipment?.displayType)) {
                shipment?.let { triShipment ->
                    val weightageShipment = triShipment.shipmentList?.getOrNull(0)
                    weightageShipment?.let {
                        drawShipmentRoutes(triShipment, weightageShipment)
                    }
                }

            } else {
                mapFragment!!.showEndpoints(
                    from, to
                )
                shipment?.let {
                    showShipmentRoute(it)
                }
            }

            // wait for map to be ready
            mapFragment!!.getMapAsync(RouteMapFragment.UnlockedMapCallback())
        }

        // Runs on every activity creation, so the map screen is reported even when setup was
        // skipped.
        onVisibilityChanged(true)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            close()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun showShipmentRoute(shipment: Shipment) {
        // A loaded route1 is redrawn without querying again.
        if (route1.isEmpty()) {
            val lat1 = shipment.pickup.location?.lat ?: 0.0
            val lon1 = shipment.pickup.location?.lng ?: 0.0
            val lat2 = shipment.dropOff.location?.lat ?: 0.0
            val lon2 = shipment.dropOff.location?.lng ?: 0.0
            // The error handler is empty, so a failed lookup leaves only the endpoints on the map.
            LoadRouteRepository.getRouteDataByLatLng2(lat1, lon1, lat2, lon2).subscribe(
                { routeData: List<LoadRouteData> ->
                    if (routeData.isEmpty()) {
                        // The network fallback uses the from/to arguments, not the shipment's own
                        // pickup and drop-off.
                        fetchRouteToDestination(shipment)
                    } else {
                        route1 = routeData[0].routeList.map {
                            LatLng(it.lat, it.lng)
                        }
                        mapFragment?.drawSingleRoute(route1)
                    }
                }
            ) { throwable: Throwable -> }

        } else mapFragment?.drawSingleRoute(route1)
    }

    private fun drawShipmentRoutes(shipment: Shipment?, weightageShipment: Shipment?) {
        // The !! operators throw if a shipment or either of its locations is null.
        val point1 = shipment?.pickup?.location!!.toLatLng()
        val point2 = shipment?.dropOff?.location!!.toLatLng()
        val point3 = weightageShipment?.pickup?.location!!.toLatLng()
        val point4 = weightageShipment?.dropOff?.location!!.toLatLng()

        // Only LOAD_1 and LOAD_2 draw anything. Their number is passed both as the marker set and
        // as the markerPoint of every later redraw.
        if (loadSelection == BackhaulSwitcher.TabState.LOAD_1) {
            mapFragment!!.drawJunctionMarkers(
                point1, point2, point3, point4, 1
            )
            plotShipmentRoutes(
                shipment, weightageShipment, route1, route2, route3, 1
            )
        } else if (loadSelection == BackhaulSwitcher.TabState.LOAD_2) {
            mapFragment!!.drawJunctionMarkers(
                point1, point2, point3, point4, 2
            )
            plotShipmentRoutes(
                shipment, weightageShipment, route1, route2, route3, 2
            )
        }
    }

    private fun fetchRouteToDestination(shipment: Shipment) {
        TruckloadsApi.getMapRoute(from.latitude, from.longitude, to.latitude, to.longitude)
            .subscribeSafely({ throwable -> }) { response ->
                if (response.code == 200) {
                    route1 = response.mapRoute.map {
                        LatLng(it.lat, it.lng)
                    }
                    mapFragment?.drawSingleRoute(route1)
                    // Writes the fetched points to the repository for this shipment.
                    submitShipmentRoute(shipment, response.mapRoute)
                }
            }
    }

    private fun fetchRouteFromServer(
        fromLat: Double,
        fromLng: Double,
        toLat: Double,
        toLng: Double,
        routeNo: Int,
        markerPoints: Int
    ) {
        TruckloadsApi.getMapRoute(fromLat, fromLng, toLat, toLng).subscribeSafely(
            { throwable: Throwable? -> }
        ) { response: MapRouteResponse ->
            if (response.code == 200) {
                // The fetched leg is stored under the routeNo asked for.
                storeRoutePoints(response.mapRoute.map {
                    LatLng(it.lat, it.lng)
                }, routeNo)
                // Every leg that arrives redraws all three. Legs still missing are passed as empty
                // lists, so the map fills in as responses come back in any order.
                mapFragment?.showTriHaulRoute(route1, route2, route3, markerPoints)
                // Stores the leg by its coordinates so later lookups for the same pair can find
                // it.
                submitRouteData(fromLat, fromLng, toLat, toLng, response.mapRoute)
            }
        }
    }

    private fun fetchLoadRoute(
        fromLat: Double,
        fromLng: Double,
        toLat: Double,
        toLng: Double,
        routeNo: Int,
        markerPoints: Int
    ) {
        LoadRouteRepository.getRouteDataByLatLng2(fromLat, fromLng, toLat, toLng).subscribe(
            { segments ->
                if (segments.isEmpty()) {
                    // A lookup that finds nothing falls back to the network with the same routeNo
                    // and markerPoints.
                    fetchRouteFromServer(fromLat, fromLng, toLat, toLng, routeNo, markerPoints)
                } else {
                    val route = segments[0].routeList.map {
                        LatLng(it.lat, it.lng)
                    }
                    // The cache path stores the leg under routeNo here. When the cache is empty,
                    // fetchRouteFromServer stores the result under the same routeNo.
                    storeRoutePoints(route, routeNo)
                    mapFragment?.showTriHaulRoute(route1, route2, route3, markerPoints)
                }

            }) { throwable: Throwable -> System.out.print(throwable.message) }
    }

    /**
     * routeNo values outside 1..3 are ignored.
     */
    private fun storeRoutePoints(route: List<LatLng>, routeNo: Int) {
        when (routeNo) {
            1 -> route1 = route
            2 -> route2 = route
            3 -> route3 = route
        }
    }

    /**
     * The route parameters shadow the fields and hold the lists passed in at call time. Fetches
     * started here update the fields, not these parameters.
     */
    private fun plotShipmentRoutes(
        shipment1: Shipment?,
        shipment2: Shipment?,
        route1: List<LatLng>,
        route2: List<LatLng>,
        route3: List<LatLng>,
        markerPoint: Int
    ) {
        if (shipment1 != null) {
            if (route1.isEmpty()) {
                val lat1 = shipment1.pickup.location?.lat ?: 0.0
                val lon1 = shipment1.pickup.location?.lng ?: 0.0
                val lat2 = shipment1.dropOff.location?.lat ?: 0.0
                val lon2 = shipment1.dropOff.location?.lng ?: 0.0
                // For example, pickup (10,20) and drop-off (30,40) request
                // fetchLoadRoute(10,20,30,40,1,markerPoint), so the result lands in route1.
                fetchLoadRoute(lat1, lon1, lat2, lon2, 1, markerPoint)
            } else mapFragment?.showTriHaulRoute(route1, route2, route3, markerPoint)
        }
        if (shipment2 != null) {
            if (route1.isEmpty()) {
                val lat1 = shipment2.pickup.location?.lat ?: 0.0
                val lon1 = shipment2.pickup.location?.lng ?: 0.0
                val lat2 = shipment2.dropOff.location?.lat ?: 0.0
                val lon2 = shipment2.dropOff.location?.lng ?: 0.0
                // This leg is stored under routeNo 2.
                fetchLoadRoute(lat1, lon1, lat2, lon2, 2, markerPoint)
            } else mapFragment?.showTriHaulRoute(route1, route2, route3, markerPoint)

        }
        // The connecting leg runs from the first drop-off to the second pickup. It is needed only
        // when these two locations are not equal by the location type's equals, or when either is
        // missing. When a location is missing, the 0.0 defaults below are used.
        if (shipment1?.dropOff?.location?.equals(shipment2?.pickup?.location) != true) {
            if (route3.isEmpty()) {
                val lat1 = shipment1?.dropOff?.location?.lat ?: 0.0
                val lon1 = shipment1?.dropOff?.location?.lng ?: 0.0
                val lat2 = shipment2?.pickup?.location?.lat ?: 0.0
                val lon2 = shipment2?.pickup?.location?.lng ?: 0.0
                fetchLoadRoute(lat1, lon1, lat2, lon2, 3, markerPoint)
            } else mapFragment?.showTriHaulRoute(route1, route2, route3, markerPoint)

        }
    }

    /**
     * A null shipment stores nothing, and the insert's outcome is ignored.
     */
    private fun submitShipmentRoute(shipment: Shipment?, mapRoute: List<MapRouteResponse.MapRoute>) {
        shipment?.let {
            LoadRouteRepository.insertRouteData(LoadRouteData.getInstance(it, mapRoute)).subscribe(
                { item -> },
                { throwable -> },
            )
        }
    }

    private fun submitRouteData(
        fromLat: Double,
        fromLng: Double,
        toLat: Double,
        toLng: Double,
        mapRoute: List<MapRouteResponse.MapRoute>
    ) {
        // Inserts only when the lookup for these exact coordinates returns nothing, so a pair that
        // is already stored is not added again.
        LoadRouteRepository.getRouteDataByLatLng2(fromLat, fromLng, toLat, toLng).subscribe(
            { routes: List<LoadRouteData> ->
                if (routes.isEmpty()) {
                    LoadRouteRepository.insertRouteData(
                        LoadRouteData.getInstance(
                            fromLat, fromLng, toLat, toLng, mapRoute
                        )
                    ).subscribe(
                        { item -> },
                        { throwable -> },
                    )
                }
            },
        ) { throwable: Throwable -> }

    }


    /**
     * Argument keys. EXTRA_FROM and EXTRA_TO hold parcelable LatLng values, EXTRA_SHIPMENT a
     * parcelable Shipment, and CURRENT_LOADS a BackhaulSwitcher.TabState read by plain bundle
     * lookup.
     */
    companion object {
        const val EXTRA_FROM = "EXTRA_FROM"
        const val EXTRA_TO = "EXTRA_TO"
        const val EXTRA_SHIPMENT = "EXTRA_SHIPMENT"
        const val CURRENT_LOADS = "CURRENT_LOADS"
    }
}
