package app.drivers

import android.view.View
import android.view.ViewGroup
import app.drawer.DriversTabFragment
import backend.BackendServer
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.google.android.material.tabs.TabLayout
import org.junit.After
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
class DriverListFragmentTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /** More -> Drivers: the Drivers tab lists the fleet's drivers on its first page. */
    @Test fun listsTheFleetDrivers() {
        LogIn.withPassword()
        val activity = FleetHost.open(DriversTabFragment::class.java)
        val shown = LaunchApp.idleUntil { FleetHost.texts(activity.window.decorView).any { it.contains("Lee Park") } }
        assertTrue("the driver Lee Park is listed", shown)

        // its Teams page lists the fleet's team by name
        var tabs: TabLayout? = null
        fun walk(v: View) { if (v is TabLayout) tabs = v; if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(activity.window.decorView)
        tabs!!.getTabAt(1)!!.select()
        assertTrue("the team Park & Smith is listed", LaunchApp.idleUntil { FleetHost.texts(activity.window.decorView).contains("Park & Smith") })
    }
}
