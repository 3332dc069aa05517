/*
 * Tests the load density report reached from Tools or the Me tab against a local backend. The
 * user's memberPlan is set to NewProfessional before login, so the state pages open. Texas's
 * report row is found by its text prefix and clicked, and a later fragment's text confirms each
 * step. The back arrow on a state's page is found among the visible image buttons of its toolbar.
 * The companion's openReport and texas are shared with CapacityRatioSortTest.
 */
package app.tools

import android.app.AlertDialog
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.drawer.TabType
import app.profile2.MeFragment
import app.ui.tabs.OnTabSelectedListener
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SearchHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** Tools "Load Density Report" lists the states' outbound, inbound and intrastate load figures, and a state's loads; the equipment picked on the report stays when a state's page is left. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CapacityRatioFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test
    fun listsTheStates() {
        // an Ultimate member opens a state's page, which lists the state's loads
        backend.store().userByLogin("dana@fleet.test").getAsJsonObject("premium_info").addProperty("memberPlan", "NewProfessional")
        LogIn.withPassword()
        val activity = ToolsHost.openInTab(ToolsFragment::class.java)
        ToolsHost.clickTile(activity, "Load Density\nReport")

        // A state's row text starts with its code followed by three spaces and "out". The lambda
        // searches the whole window each time it is called.
        val texas = { ToolsHost.textView(activity.window.decorView) { it.text.startsWith("TX   out ") } }
        assertTrue("Texas is listed", LaunchApp.idleUntil { texas() != null })
        texas()!!.performClick()
        assertTrue("Texas's flatbed load", LaunchApp.idleUntil {
            ToolsHost.textView(activity.window.decorView) { it.text.contains("Houston") } != null
        })
        // The state's page shows its current sort in a label, which is Rate on entry.
        assertTrue("the sort it is listed in", ToolsHost.textView(activity.window.decorView) { it.text.toString() == "Sort by: Rate" } != null)

        // the page's back arrow leaves the state's page for the report, and Back the report for the Tools page
        backArrow(activity)
        // Returning from the state's page must leave the report resumed, not just attached.
        assertTrue("the report is back", LaunchApp.idleUntil { LaunchApp.find(activity) { it is CapacityRatioFragment && it.isResumed } != null })
        activity.onBackPressed()
        assertTrue("the Tools page is back", LaunchApp.idleUntil {
            // Back must both resume the Tools page and remove the report fragment entirely.
            LaunchApp.find(activity) { it is ToolsFragment && it.isResumed } != null && LaunchApp.find(activity) { it is CapacityRatioFragment } == null
        })
    }

    @Test
    fun keepsThePickedEquipmentAfterAState() {
        // the report starts on the home search's Van; Flatbed picked there stays after a state's page
        val activity = openReport(backend)
        val list = activity.findViewById<RecyclerView>(R.id.capacity_ratio_list)
        // The van adapter is kept, so a different adapter instance can signal that the new
        // equipment's figures are loaded.
        val vans = list.adapter
        activity.findViewById<TextView>(R.id.capacity_ratio_equipment).performClick()
        val choices = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).listView
        // The index of the first choice equal to "Flatbed" is clicked. If no choice matches, first
        // throws and the test fails.
        choices.performItemClick(null, (0 until choices.count).first { choices.adapter.getItem(it) == "Flatbed" }, 0)
        // The report counts as reloaded only once it has a new adapter and the Texas row is shown
        // again.
        assertTrue("flatbed figures", LaunchApp.idleUntil { list.adapter !== vans && texas(activity) != null })
        texas(activity)!!.performClick()
        assertTrue("Texas's flatbed load", LaunchApp.idleUntil {
            ToolsHost.textView(activity.window.decorView) { it.text.contains("Houston") } != null
        })

        backArrow(activity)
        // Only a resumed report's view is returned, so the poll waits for the state's page to be
        // popped.
        val report = { LaunchApp.find(activity) { it is CapacityRatioFragment && it.isResumed }?.view }
        assertTrue("the report is back", LaunchApp.idleUntil { report() != null && texas(activity) != null })
        LaunchApp.screenshot(activity.window.decorView, File("target/screens/capacity-ratio-back.png"))
        // The report must keep Flatbed after the round trip and not fall back to the home search's
        // Van.
        assertEquals("Flatbed", report()!!.findViewById<TextView>(R.id.capacity_ratio_equipment).text.toString())
    }

    /** The state's page's back arrow. */
    private fun backArrow(activity: FragmentActivity) {
        // The toolbar belongs to CapacityRatioPagerFragment, which must exist, otherwise the null
        // assertion throws.
        val toolbar = LaunchApp.find(activity) { it is CapacityRatioPagerFragment }!!.requireView().findViewById<Toolbar>(R.id.toolbar_2)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton && it.isShown }.performClick()
    }

    /**
     * These helpers are shared with CapacityRatioSortTest, which imports both.
     */
    companion object {
        /** Launch, log in as an Ultimate member whose home search is for vans, the Me tab's "Capacity ratio": the report. */
        fun openReport(backend: BackendServer): FragmentActivity {
            backend.store().userByLogin("dana@fleet.test").getAsJsonObject("premium_info").addProperty("memberPlan", "NewProfessional")
            val tabs = LaunchApp.startApp(backend.url()).get() as FragmentActivity
            LogIn.withPassword()
            // The home search is set after login, so the report opens on that search's equipment.
            SearchHost.setHomeSearch()
            (tabs as OnTabSelectedListener).onTabSelected(TabType.Profile)
            val item = { LaunchApp.find(tabs) { it is MeFragment && it.view != null }?.view?.findViewById<View>(R.id.capacity_ratio) }
            assertTrue(LaunchApp.idleUntil { item()?.isShown == true })
            item()!!.performClick()
            // The report is ready only once Texas's row shows, so callers can click it right away.
            assertTrue("Texas is listed", LaunchApp.idleUntil { texas(tabs) != null })
            return tabs
        }

        /** The report's row for Texas. */
        fun texas(activity: FragmentActivity) = ToolsHost.textView(activity.window.decorView) { it.text.startsWith("TX   out ") }
    }
}
