package app.assigndriver

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.drawer.DriversTabFragment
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

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DriverDetailFragment3Test {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /** M3: a driver list row opens the driver's detail tabs; the overview shows Lee Park's current load and hours of service. */
    @Test fun showsTheDriversCurrentLoadAndHours() {
        LogIn.withPassword()
        val activity = FleetHost.open(DriversTabFragment::class.java)
        LaunchApp.idleUntil { rowOf(activity.window.decorView, "Lee Park") != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        rowOf(activity.window.decorView, "Lee Park")!!.performClick()
        val shown = LaunchApp.idleUntil {
            val shown = FleetHost.texts(activity.window.decorView).joinToString("|")
            listOf("Current load #L000001", "1200 Commerce St, Dallas, TX", "Terminal: Dallas Yard", "Drive Remaining", "08:30", "Driving").all { shown.contains(it) }
        }
        assertTrue("the overview shows the current load and hours: " + FleetHost.texts(activity.window.decorView), shown)
    }

    private fun rowOf(v: View, name: String): View? {
        if (v.id == R.id.layoutContainer && v.isShown && FleetHost.texts(v).contains(name)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) rowOf(v.getChildAt(i), name)?.let { return it }
        return null
    }
}
