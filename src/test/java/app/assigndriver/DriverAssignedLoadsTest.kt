/*
 * Tests that the "Assigned loads" count on a driver's page matches the loads that the Assigned
 * page lists. It edits load 602 in the backend's store to give Jordan Smith one accepted load,
 * then opens Drivers from More. For each of two drivers it opens the row, checks the count, taps
 * the block, checks the listing and takes a screenshot. It then backs out twice to the drivers
 * list for the next driver.
 */
package app.assigndriver

import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File
import java.time.Duration

/** Its own class: a second launch from More in DriverDetailReturnTest stays off the drivers list. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DriverAssignedLoadsTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /** From launch: More -> Drivers -> a driver's "Assigned loads N" opens the Assigned page listing those N loads. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun assignedLoadsListsTheLoadsCounted() {
        // The store is changed before the app launches, so the lists the app fetches already hold
        // the assignment.
        backend.store().find("fleet_loads", 602).run { // Jordan Smith is given L000002, Accepted
            add("driver", JsonParser.parseString("{\"driverId\":202,\"driverName\":\"Jordan Smith\"}"))
            listOf("status_load", "status_web", "status_app").forEach { addProperty(it, "Accepted") }
        }
        val activity = FleetHost.openFromMore(backend.url(), "Drivers")
        // Each triple is a driver name, the expected count text and the text the Assigned page
        // must show. Lee Park, with 0, expects the empty-list message.
        for ((driver, count, shows) in listOf(Triple("Jordan Smith", "1", "1 Load"), Triple("Lee Park", "0", "No loads in this list."))) {
            assertTrue(LaunchApp.idleUntil { FleetHost.rowOf(activity.window.decorView, driver) != null })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            FleetHost.rowOf(activity.window.decorView, driver)!!.performClick()
            // A lambda, so each call looks the header up again and yields null while the header is
            // hidden.
            val assigned = { activity.findViewById<View>(R.id.secondHeaderView)?.takeIf { it.isShown } }
            assertTrue(LaunchApp.idleUntil { assigned() != null && FleetHost.texts(assigned()!!).contains("Assigned loads") })
            assertEquals(count, activity.findViewById<TextView>(R.id.secondHeaderTextView).text.toString())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assigned()!!.performClick()
            val page = { LaunchApp.find(activity) { it is CommandLoadTabsFragment && it.isResumed }?.view }
            assertTrue("$driver: $shows", LaunchApp.idleUntil { page()?.let { FleetHost.texts(it).contains(shows) } == true })
            // The condition is never true, so this idles for the whole 1_000 limit and lets the
            // page settle before the screenshot.
            LaunchApp.idleUntil(1_000) { false }
            LaunchApp.screenshot(activity.window.decorView, File("target/screens/assigned-loads-$count.png"))
            // The first back leaves the Assigned page and the second leaves the driver page,
            // returning to the list that the next pass searches.
            activity.onBackPressed()
            LaunchApp.idleUntil(1_000) { false }
            activity.onBackPressed()
        }
    }
}
