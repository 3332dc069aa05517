package app.assigndriver

import android.view.View
import app.assigndriver.DocumentSource.NaviList
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CommandLoadTabsFragmentTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /** More -> Schedule: the command loads page lists the fleet's loads (L000001: Dallas to Atlanta, $1,850). */
    @Test fun listsTheFleetLoads() {
        LogIn.withPassword()
        val activity = FleetHost.open(NaviTypeFragment(NaviList.SCHEDULE))
        val shown = LaunchApp.idleUntil { FleetHost.texts(activity.window.decorView).containsAll(listOf("Dallas, TX", "Atlanta, GA", "$ 1,850")) }
        assertTrue("the load L000001 is listed", shown)
        // the empty list's prompt stays hidden over the listed loads
        assertFalse(activity.findViewById<View>(R.id.action_label).isShown)
    }
}
