package app.profile2

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.drawer.TabType
import app.facility.TruckloadsApi
import app.prefs.AppPrefs
import com.dralerex.truckloads.jobs.request.MarkRequest
import com.google.android.material.tabs.TabLayout
import loads.list.ShipmentListFragment
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SearchHost
import com.dralerex.truckloads.view.common.TabContainerActivity
import com.dralerex.truckloads.view.details.ShipmentDetailsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** C7: a load saved on its details shows under the Booking tab's "saved" tile (tl/loads/v2, tl/myloads), with no search to save. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MyLoadsFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun listsTheSavedLoad() {
        LogIn.withPassword()
        // the lists are ordered from the user's search location (the home search's pickup)
        SearchHost.setHomeSearch(equipment = null)
        val app = RuntimeEnvironment.getApplication()
        val details = SearchHost.openLoad("1001")
        // the save icon of the details' own bar (the header panel in the list has one of that id too)
        val save = { LaunchApp.find(details) { it is ShipmentDetailsFragment }?.view?.findViewById<View>(R.id.toolbar_2)?.findViewById<View>(R.id.status_icon_two) }
        assertTrue("save button", LaunchApp.idleUntil { save()?.isShown == true })
        save()!!.performClick()
        assertTrue("saved", LaunchApp.idleUntil {
            backend.store().all("marks").any { it["shipment_id"].asLong == 1001L && it["status"].asString == "saved" }
        })

        val tab = Robolectric.buildActivity(TabContainerActivity::class.java,
            TabContainerActivity.createIntent(app, loads.MyLoadsFragment::class.java, null)).setup().get()
        assertTrue(LaunchApp.idleUntil { tab.findViewById<View>(R.id.item_fourth)?.isShown == true })
        tab.findViewById<View>(R.id.item_fourth).performClick()
        assertTrue("the saved load is listed", LaunchApp.idleUntil {
            FleetHost.texts(tab.window.decorView).let { it.contains("Saved Loads") && it.any { t -> t.contains("Atlanta, GA") } }
        })
        assertFalse("a list of my loads offers no search to save", FleetHost.texts(tab.window.decorView).contains("Save Search"))
    }

    /** C7: from launch, Booking's Contacted tile: the Called and Emailed tabs carry their words, and the called load is listed in the page under them. */
    @Test
    fun listsTheCalledLoadUnderTheContactedTabs() {
        AppPrefs.getPrefs().edit().putInt("ab_test_group", 0).commit()
        val activity = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        LogIn.withPassword()
        SearchHost.setHomeSearch(equipment = null)
        var marked = false
        TruckloadsApi.markLoad(MarkRequest(1001, "", "called")).subscribe { marked = true }
        assertTrue(LaunchApp.idleUntil { marked })
        val bar = activity.findViewById<ViewGroup>(R.id.tabs_container)
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { it.tag == TabType.Booking }.performClick()
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.item_second)?.isShown == true })
        activity.findViewById<View>(R.id.item_second).performClick()
        val page = { LaunchApp.find(activity) { it is MyLoadsFragment && it.isResumed }?.view }
        assertTrue("the called load is listed", LaunchApp.idleUntil { page()?.let { FleetHost.texts(it).contains("Atlanta, GA") } == true })
        val tabs = page()!!.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("Called", "Emailed"), FleetHost.texts(tabs))
        val list = LaunchApp.find(activity) { it is ShipmentListFragment && it.isResumed }!!.requireView()
        assertTrue("the list is the page's, not the tab's", generateSequence(list.parent as? View) { it.parent as? View }.none { it === tabs })
    }
}
