package app.profile2

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.drawer.TabType
import app.prefs.AppPrefs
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

/**
 * A load saved on its details shows under the Booking tab's "saved" tile (tl/loads/v2, tl/myloads), with no search
 * to save; loads whose details were opened show under the "viewed" tile, each once.
 */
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

    @Test fun listsEachViewedLoadOnce() {
        AppPrefs.getPrefs().edit().putInt("ab_test_group", 0).commit()
        SearchHost.setHomeSearch(equipment = null)
        val launcher = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        LogIn.withPassword()
        // two loads viewed: Dallas to Atlanta and Dallas to Chicago
        SearchHost.openLoad("1001")
        SearchHost.openLoad("1004")
        assertTrue("viewed", LaunchApp.idleUntil { backend.store().all("marks").count { it["status"].asString == "viewed" } == 2 })

        val tabs = launcher.findViewById<ViewGroup>(R.id.tabs_container)
        (0 until tabs.childCount).map { tabs.getChildAt(it) }.first { it.tag == TabType.Booking }.performClick()
        // opened three times: the list's first search and the one its empty list asks for run together
        repeat(3) {
            assertTrue(LaunchApp.idleUntil { launcher.findViewById<View>(R.id.item_fifth)?.isShown == true })
            launcher.findViewById<View>(R.id.item_fifth).performClick()
            val shown = { LaunchApp.find(launcher) { it is MyLoadsFragment && it.isResumed }?.view?.let { v -> FleetHost.texts(v) }.orEmpty() }
            assertTrue("listed", LaunchApp.idleUntil { shown().containsAll(listOf("Viewed Loads", "2 shipments", "Atlanta, GA", "Chicago, IL")) })
            LaunchApp.idleUntil(2_000) { false }
            assertEquals(shown().toString(), listOf(1, 1), listOf("Atlanta, GA", "Chicago, IL").map { c -> shown().count { it == c } })
            launcher.onBackPressed()
        }
    }
}
