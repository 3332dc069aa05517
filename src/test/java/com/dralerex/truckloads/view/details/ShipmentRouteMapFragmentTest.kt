/*
 * Opens load 1001's details after logging in and taps its route button. The test waits for the
 * RouteMapFragment tagged MAP_FRAGMENT_TAG_2 to resume, then polls the map until one of its
 * polylines has more than two points. Each step waits on the previous one's view, since the paused
 * looper only moves inside idleUntil.
 */
package com.dralerex.truckloads.view.details

import android.view.View
import android.widget.TextView
import app.map.RouteMapFragment
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.SearchHost
import com.dralerex.truckloads.host.LogIn
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Polyline
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The route button on a load's details opens its route map with the road route drawn (tl/appMapRoute, cached in Room). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShipmentRouteMapFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun drawsTheRoute() {
        LogIn.withPassword()
        val activity = SearchHost.openLoad("1001")
        // The pickup text shows the load has loaded, so the route button is checked on a filled
        // page.
        assertTrue(LaunchApp.idleUntil { activity.findViewById<TextView>(R.id.pickup_address)?.text?.contains("Dallas") == true })
        val route = activity.findViewById<View>(R.id.route_button)
        // A view can be shown with zero height, which would leave nothing to tap.
        assertTrue("route button has a size to tap", route.isShown && route.height > 0)
        route.performClick()

        // The fragment is looked up again on every poll because it does not exist until the click
        // is processed.
        val map = { LaunchApp.find(activity) { it is RouteMapFragment && it.tag == "MAP_FRAGMENT_TAG_2" } as RouteMapFragment? }
        assertTrue("route map", LaunchApp.idleUntil { map()?.isResumed == true })
        // the map stand-in keeps what is drawn on it
        var routePoints = 0
        assertTrue("route drawn", LaunchApp.idleUntil {
            map()!!.getMapAsync { gm ->
                val shapes = GoogleMap::class.java.getDeclaredField("shapes").apply { isAccessible = true }.get(gm) as List<*>
                routePoints = shapes.filterIsInstance<Polyline>().maxOfOrNull { it.points.size } ?: 0
            }
            // More than two points rules out a line drawn only between the two ends.
            routePoints > 2
        })
    }
}
