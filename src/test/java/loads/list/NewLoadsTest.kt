/*
 * Checks that a load posted after a search reaches the open board through the live-loads poll. The
 * test runs the home search from the launched activity and waits for the four-shipment result. It
 * then copies a seeded load under a new id, with a current posted_at and a Houston drop-off, and
 * inserts the copy into the backend store. Finally it waits for the new loads button and checks
 * that the list grows to five shipments including Houston.
 */
package loads.list

import android.view.View
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.SearchHost
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Live loads: while the board shows the vans out of Dallas, a load posted since (Dallas to
 * Houston) is found by the live loads poll (tl/liveloads/filter) and offered with the new loads
 * button; tapping it lists the load.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NewLoadsTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0) }
    @After fun stop() { backend.stop() }

    @Test fun offersTheLoadsPostedSinceTheSearch() {
        SearchHost.setHomeSearch()
        val activity = SearchHost.search(from = LaunchApp.startApp(backend.url()).get() as FragmentActivity)
        // The first results can take a while to arrive; texts collects the texts shown under the
        // window's decor view.
        assertTrue(LaunchApp.idleUntil(20_000) { FleetHost.texts(activity.window.decorView).contains("4 shipments") })
        // An always-false condition, so the looper simply runs 1.5 s with the board shown before
        // the backend changes.
        LaunchApp.idleUntil(1_500) { false }

        // deepCopy leaves the seeded load 1001 as it is; only the copy gets the new id and
        // drop-off.
        val load = backend.store().find("loads", 1001).deepCopy()
        load.addProperty("id", 1099)
        // posted_at is in epoch seconds and set to now, so the load counts as posted since the
        // search.
        load.addProperty("posted_at", System.currentTimeMillis() / 1000)
        load.getAsJsonObject("drop_off").add("location", JsonParser.parseString("""{"lat": 29.7604, "lng": -95.3698}"""))
        load.getAsJsonObject("drop_off").add("address", JsonParser.parseString("""{"city": "Houston", "state": "TX", "zip": "77002"}"""))
        backend.store().insert("loads", load)

        val button = { activity.findViewById<View>(R.id.new_loads_button) }
        // The long timeout leaves room for the live-loads poll to run and find the inserted load.
        assertTrue("the new loads button", LaunchApp.idleUntil(30_000) { button()?.isShown == true })
        button().performClick()
        assertTrue("the new load listed", LaunchApp.idleUntil(10_000) {
            FleetHost.texts(activity.window.decorView).containsAll(listOf("5 shipments", "Houston, TX"))
        })
    }
}
