/*
 * Marks one load as called through the API, then opens the Booking tab's Contacted tile from
 * launch and checks the My Loads page. Its tab layout must read Called and Emailed, the called
 * load's city must show, and the shipment list must not sit inside the tab layout. The steps run
 * in order: launch, log in, set the home search, and store the mark before the tile is tapped.
 */
package app.profile2

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.drawer.TabType
import app.facility.TruckloadsApi
import app.prefs.AppPrefs
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SearchHost
import com.dralerex.truckloads.jobs.request.MarkRequest
import com.google.android.material.tabs.TabLayout
import loads.list.ShipmentListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** My Loads' Contacted tabs, in a class of its own (a second logged-in launch in one class can stay on the splash). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MyLoadsContactedTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    /** From launch, Booking's Contacted tile: the Called and Emailed tabs carry their words, and the called load is listed in the page under them. */
    @Test
    fun listsTheCalledLoadUnderTheContactedTabs() {
        // Pins the test group before launch so the tab bar holds the expected tabs.
        AppPrefs.getPrefs().edit().putInt("ab_test_group", 0).commit()
        val activity = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        LogIn.withPassword()
        // Sets a home search with no equipment before the list loads.
        SearchHost.setHomeSearch(equipment = null)
        var marked = false
        // Load 1001 is marked as called; the callback only flags that the call completed.
        TruckloadsApi.markLoad(MarkRequest(1001, "", "called")).subscribe { marked = true }
        assertTrue(LaunchApp.idleUntil { marked })
        val bar = activity.findViewById<ViewGroup>(R.id.tabs_container)
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { it.tag == TabType.Booking }.performClick()
        // item_second is the tile tapped to open the Contacted list on the Booking page.
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.item_second)?.isShown == true })
        activity.findViewById<View>(R.id.item_second).performClick()
        val page = { LaunchApp.find(activity) { it is MyLoadsFragment && it.isResumed }?.view }
        assertTrue("the called load is listed", LaunchApp.idleUntil { page()?.let { FleetHost.texts(it).contains("Atlanta, GA") } == true })
        val tabs = page()!!.findViewById<TabLayout>(R.id.tabs)
        // FleetHost.texts over the tab layout must give exactly the two tab words, in order.
        assertEquals(listOf("Called", "Emailed"), FleetHost.texts(tabs))
        val list = LaunchApp.find(activity) { it is ShipmentListFragment && it.isResumed }!!.requireView()
        // Walks up from the list's parent to the root; if the tab layout appeared among those
        // ancestors, the list would be drawn inside the tabs.
        assertTrue("the list is the page's, not the tab's", generateSequence(list.parent as? View) { it.parent as? View }.none { it === tabs })
    }
}
