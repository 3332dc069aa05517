package app.weldarix

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dormenia.AutoCreateDialog
import app.drawer.TabType
import app.prefs.AppPrefs
import app.ui.tabs.OnTabSelectedListener
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SearchHost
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

/**
 * After launch the user opens the Post Truck tab, then posts a truck with a search (the New Search page's "Also post
 * my truck" box), then taps the tab's "Post a Truck" entry, sets a rate and posts the truck of the home search: the
 * tab lists both.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PostTruckFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0) }
    @After fun stop() { backend.stop() }

    @Test
    fun postsATruck() {
        SearchHost.setHomeSearch()
        val activity = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        LogIn.withPassword()
        val before = backend.store().owned("trucks", 1).size
        // the bottom bar's tap on Post Truck; the tab's entry is its "Post a Truck" title
        (activity as OnTabSelectedListener).onTabSelected(TabType.WeldaRix)
        val entry = { activity.findViewById<TextView>(R.id.contentTitle) }
        assertTrue(LaunchApp.idleUntil { entry()?.isShown == true && entry().height > 0 })
        assertEquals("+ Post a Truck", entry().text.toString())
        // a search that posts its truck, confirmed in the dialog it asks with
        (activity as OnTabSelectedListener).onTabSelected(TabType.Search)
        SearchHost.search(from = activity, postTruck = true)
        val confirm = { (LaunchApp.find(activity) { it is AutoCreateDialog } as AutoCreateDialog?)?.dialog?.findViewById<View>(R.id.title_view_3) }
        assertTrue(LaunchApp.idleUntil { confirm() != null })
        confirm()!!.performClick()
        assertTrue("the search's truck is stored", LaunchApp.idleUntil { backend.store().owned("trucks", 1).size == before + 1 })
        (activity as OnTabSelectedListener).onTabSelected(TabType.WeldaRix)
        assertTrue(LaunchApp.idleUntil { entry()?.isShown == true })
        // the home search the form starts from (leaving the Search tab stores that tab's own)
        AppPrefs.setHomeFilter(Filter().apply {
            equipmentList = listOf(Equipment.Flatbed)
            pickupType = Pickup.CustomLocation
            customPickupLocation = LocationAddress(35.4676, -97.5164, "Oklahoma City, OK", "Oklahoma City", "OK", "73102", "US")
            dropOffType = Dropoff.CityZip
            cityZipAddress = LocationAddress(33.749, -84.388, "Atlanta, GA", "Atlanta", "GA", "30303", "US")
        })
        entry().performClick()
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.post_truck_submit)?.isShown == true })
        activity.findViewById<EditText>(R.id.post_truck_rate).setText("2.45")
        assertTrue("the form's captions", FleetHost.texts(activity.findViewById<View>(R.id.post_truck_title).rootView).containsAll(listOf("Pickup location", "Desired rate ($/mile)")))
        activity.findViewById<View>(R.id.post_truck_submit).performClick()

        assertTrue("the truck is stored", LaunchApp.idleUntil { backend.store().owned("trucks", 1).size == before + 2 })
        val truck = backend.store().owned("trucks", 1).last()
        assertEquals("Oklahoma City, OK", truck.getAsJsonObject("pickup").get("address").asString)
        assertEquals(2.45, truck.get("desiredRate").asDouble, 0.001)
        val list = { LaunchApp.find(activity) { it is PostTruckFragment && it.isResumed }?.view?.let { FleetHost.texts(it) }.orEmpty() }
        assertTrue("the tab lists both trucks", LaunchApp.idleUntil { list().containsAll(listOf("Van", "Dallas, TX", "Flatbed", "Oklahoma City, OK")) })
    }
}
