package app.weldarix

import android.widget.EditText
import app.prefs.AppPrefs
import app.tools.ToolsHost
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Equipment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** F1: on the Post Truck tab the user creates a truck from the home search, sets a rate and posts it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WeldaRixFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test
    fun postsATruck() {
        LogIn.withPassword()
        AppPrefs.setHomeFilter(Filter().apply {
            equipmentList = listOf(Equipment.Flatbed)
            pickupType = Pickup.CustomLocation
            customPickupLocation = LocationAddress(35.4676, -97.5164, "Oklahoma City, OK", "Oklahoma City", "OK", "73102", "US")
            dropOffType = Dropoff.CityZip
            cityZipAddress = LocationAddress(33.749, -84.388, "Atlanta, GA", "Atlanta", "GA", "30303", "US")
        })
        val before = backend.store().owned("trucks", 1).size
        // The Post Truck tab's root screen, as app.drawer.WeldaRixFragment adds it
        val activity = ToolsHost.openInTab(WeldaRixFragment::class.java, WeldaRixFragment.newInstance("TLTab").arguments)
        activity.findViewById<android.view.View>(R.id.contentTitle).performClick()
        assertTrue(LaunchApp.idleUntil { activity.findViewById<android.view.View>(R.id.post_truck_submit)?.isShown == true })
        activity.findViewById<EditText>(R.id.post_truck_rate).setText("2.45")
        activity.findViewById<android.view.View>(R.id.post_truck_submit).performClick()

        assertTrue("the truck is stored", LaunchApp.idleUntil { backend.store().owned("trucks", 1).size == before + 1 })
        val truck = backend.store().owned("trucks", 1).last()
        assertEquals("Oklahoma City, OK", truck.getAsJsonObject("pickup").get("address").asString)
        assertEquals(2.45, truck.get("desiredRate").asDouble, 0.001)
    }
}
