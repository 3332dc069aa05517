/*
 * Tests the Schedule page's List/Map switch: after logging in and opening the Schedule list,
 * tapping its List half must leave the loads listed and the filter button shown. A new backend is
 * started before the test, the app is pointed at its URL, and the backend is stopped after, so the
 * test reads only that backend's data.
 */
package app.assigndriver

import android.os.Looper
import android.view.View
import app.assigndriver.DocumentSource.NaviList
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.time.Duration

/** The Schedule page's List / Map switch (a class of its own: one launch per JVM). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CommandLoadTabsListTabTest {
    private lateinit var backend: BackendServer

    /**
     * The order matters: pointAt needs the running server's URL, so it must follow start.
     */
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /** More -> Schedule: List tapped while the list shows keeps the list, with its filter button. */
    @Test fun listTabKeepsTheList() {
        LogIn.withPassword()
        val activity = FleetHost.open(NaviTypeFragment(NaviList.SCHEDULE))
        // Waits until the text "Atlanta, GA" from a listed load appears anywhere under the window.
        assertTrue("the loads are listed", LaunchApp.idleUntil { FleetHost.texts(activity.window.decorView).contains("Atlanta, GA") })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // List, the switch's first half
        activity.findViewById<View>(R.id.recycler_view_8).performClick()
        // The main looper is paused, so the click's work runs only once the looper is idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val tabs = LaunchApp.find(activity) { it is CommandLoadTabsFragment } as CommandLoadTabsFragment
        assertTrue("the filter button stays", tabs.filterIcon.isShown)
        assertTrue("the loads stay listed", FleetHost.texts(activity.window.decorView).contains("Atlanta, GA"))
    }
}
