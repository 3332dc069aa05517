package app.tools

import android.widget.TextView
import app.prefs.AppPrefs
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Equipment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** G2: the premium user opens Tools "Rate Check" on the lane of the last search (Dallas to Atlanta, van) and sees its average $/mile. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RateCheckFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test
    fun showsTheLaneRate() {
        LogIn.withPassword()
        // the home search's filter, as the Search page stores it
        val filter = AppPrefs.loadHomeFilter()
        filter.equipmentList = listOf(Equipment.Van)
        filter.pickupType = Pickup.CustomLocation
        filter.customPickupLocation = LocationAddress(32.7767, -96.797, "Dallas, TX", "Dallas", "TX", "75201", "US")
        filter.dropOffType = Dropoff.CityZip
        filter.cityZipAddress = LocationAddress(33.749, -84.388, "Atlanta, GA", "Atlanta", "GA", "30303", "US")
        AppPrefs.setHomeFilter(filter)

        val activity = ToolsHost.openInTab(ToolsFragment::class.java)
        ToolsHost.clickTile(activity, "Rate\nCheck")

        assertTrue("the lane's average rate is shown", LaunchApp.idleUntil {
            activity.findViewById<TextView>(R.id.rate_text)?.let { it.isShown && Regex("\\d+\\.\\d\\d").matches(it.text) } == true
        })
    }
}
