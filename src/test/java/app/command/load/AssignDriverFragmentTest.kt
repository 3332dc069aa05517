package app.command.load

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.assigndriver.AssignDriverFragment
import app.assigndriver.AssignTeamDriverFragment
import app.command.dialog.AssignDriverDialog
import app.command.dialog.SelectLoadStatusDialog
import app.command.dialog.SingleChoiceDialog
import app.command.dialog.TeamDriverRespondDialog
import app.drawer.ScheduleTabFragment
import app.session.UserSession
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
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
class AssignDriverFragmentTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /**
     * Schedule -> the unassigned load L000002 -> its tracking tab offers to assign it; the
     * driver picked in the assign page gets the load, whose status is then moved on.
     */
    @Test fun assignsADriverAndMovesTheStatus() {
        val activity = openAssignDialog()
        val decor = activity.window.decorView
        val detail = { detailOf(activity) }
        assignDialog(activity).findViewById<View>(R.id.assign).performClick()
        assertTrue("the drivers to assign are listed", LaunchApp.idleUntil { rowOf(decor, "Jordan Smith") != null })
        // the page shows its choices: the driver's row is a card, not a page-high panel, and Add driver reads
        assertTrue("a card", rowOf(decor, "Jordan Smith")!!.height < decor.height / 4)
        val addDriver = LaunchApp.find(activity) { it is AssignDriverFragment }!!.requireView().findViewById<TextView>(R.id.done_text)
        assertTrue("Add driver shows", addDriver.isShown && addDriver.height > 0 && addDriver.text.toString() == "Add driver")
        tick()
        rowOf(decor, "Jordan Smith")!!.findViewById<View>(R.id.bottom_layout_3).performClick()
        tick()
        // the assign page's button (its binding's assign, id header_4)
        LaunchApp.find(activity) { it is AssignDriverFragment }!!.requireView().findViewById<View>(R.id.header_4).performClick()
        val load = { backend.store().find("fleet_loads", 602) }
        LaunchApp.idleUntil { load().getAsJsonObject("driver") != null }
        assertEquals(202L, load().getAsJsonObject("driver")?.get("driverId")?.asLong)
        assertEquals("Pending", load().get("status_load").asString)

        // back on the load, its status opens the status menu: Pending -> Accepted
        assertTrue("the load shows its new status", LaunchApp.idleUntil { detail()?.let { textOf(it, "Pending") } != null })
        tick()
        textOf(detail()!!, "Pending")!!.performClick()
        LaunchApp.idleUntil { LaunchApp.find(activity) { it is SelectLoadStatusDialog && it.dialog?.isShowing == true } != null }
        val menu = (LaunchApp.find(activity) { it is SelectLoadStatusDialog } as SelectLoadStatusDialog).dialog!!.window!!.decorView
        LaunchApp.idleUntil { rowOf(menu, "Accepted") != null }
        tick()
        rowOf(menu, "Accepted")!!.performClick()
        LaunchApp.idleUntil { load().get("status_load").asString == "Accepted" }
        assertEquals("Accepted", load().get("status_load").asString)
    }

    /**
     * Every driver with a time to respond: on the assign page a driver picked and "Set a time for
     * the driver to respond" ticked, Assign asks for the time; 4 Hours picked, its Assign gives the load.
     */
    @Test fun assignsWithARespondTime() {
        val activity = openAssignDialog()
        val decor = activity.window.decorView
        assignDialog(activity).findViewById<View>(R.id.assign).performClick()
        LaunchApp.idleUntil { rowOf(decor, "Jordan Smith") != null }
        tick()
        rowOf(decor, "Jordan Smith")!!.findViewById<View>(R.id.bottom_layout_3).performClick()
        val page = LaunchApp.find(activity) { it is AssignDriverFragment }!!.requireView()
        tick()
        page.findViewById<View>(R.id.header_icon_3).performClick()
        tick()
        page.findViewById<View>(R.id.header_4).performClick()
        val respond = { (LaunchApp.find(activity) { it is TeamDriverRespondDialog } as TeamDriverRespondDialog?)?.dialog }
        assertTrue("the respond time is asked", LaunchApp.idleUntil { respond()?.isShowing == true })
        tick()
        respond()!!.findViewById<View>(R.id.driver_restriction).performClick()
        val hours = { (LaunchApp.find(activity) { it is SingleChoiceDialog } as SingleChoiceDialog?)?.dialog?.window?.decorView }
        assertTrue(LaunchApp.idleUntil { hours()?.let { rowOf(it, "4 Hours") } != null })
        tick()
        rowOf(hours()!!, "4 Hours")!!.performClick()
        assertTrue(LaunchApp.idleUntil { respond()!!.findViewById<TextView>(R.id.detail_text).text.toString() == "4 Hours" })
        tick()
        respond()!!.findViewById<View>(R.id.driver_confirm).performClick()
        assertTrue("assigned", LaunchApp.idleUntil { backend.store().find("fleet_loads", 602).getAsJsonObject("driver") != null })
        assertEquals(202L, backend.store().find("fleet_loads", 602).getAsJsonObject("driver").get("driverId").asLong)
    }

    /** The load L000002's assign dialog -> Team lists the fleet's team as a card; Assign gives it the load. */
    @Test fun assignsATeam() {
        val activity = openAssignDialog()
        val decor = activity.window.decorView
        // Team (the dialog's decline)
        assignDialog(activity).findViewById<View>(R.id.decline).performClick()
        assertTrue("the team is listed", LaunchApp.idleUntil { rowOf(decor, "Lee Park") != null })
        val card = rowOf(decor, "Lee Park")!!
        assertTrue("a card with both drivers", card.height < decor.height / 4 && FleetHost.texts(card).contains("Jordan Smith"))
        tick()
        card.findViewById<View>(R.id.body_2).performClick()
        tick()
        LaunchApp.find(activity) { it is AssignTeamDriverFragment }!!.requireView().findViewById<View>(R.id.header_4).performClick()
        assertTrue("assigned", LaunchApp.idleUntil { backend.store().find("fleet_loads", 602).getAsJsonObject("team_driver") != null })
    }

    /**
     * Launch, log in, Schedule -> the unassigned load L000002 (on the screen) -> its Tracking tab's
     * assign: the assign dialog shows.
     */
    private fun openAssignDialog(): FragmentActivity {
        LogIn.withPassword()
        // the fleet's loads are listed once the fleet operator is known (fetched after login)
        LaunchApp.idleUntil { UserSession.hasCarrierInfo() }
        val activity = FleetHost.open(ScheduleTabFragment::class.java)
        val decor = activity.window.decorView
        LaunchApp.idleUntil { rowOf(decor, "Memphis, TN") != null }
        tick()
        rowOf(decor, "Memphis, TN")!!.performClick()
        LaunchApp.idleUntil { detailOf(activity)?.let { textOf(it, "Load ID: #L000002") } != null }
        assertTrue("the load shows on the screen", textOf(detailOf(activity)!!, "Load ID: #L000002")!!.getGlobalVisibleRect(android.graphics.Rect()))
        tabsOf(detailOf(activity)!!)!!.getTabAt(1)!!.select()
        LaunchApp.idleUntil { detailOf(activity)!!.findViewById<View>(R.id.title_view_6)?.isShown == true }
        tick()
        detailOf(activity)!!.findViewById<View>(R.id.title_view_6).performClick()
        LaunchApp.idleUntil { LaunchApp.find(activity) { it is AssignDriverDialog && it.dialog?.isShowing == true } != null }
        return activity
    }

    private fun detailOf(activity: FragmentActivity) = LaunchApp.find(activity) { it is LoadDetailFragment && it.isResumed }?.view

    private fun assignDialog(activity: FragmentActivity) = (LaunchApp.find(activity) { it is AssignDriverDialog } as AssignDriverDialog).dialog!!

    /** Clicks are debounced on the device clock. */
    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun tabsOf(v: View): TabLayout? {
        if (v is TabLayout && v.tabCount >= 2 && v.getTabAt(1)?.text == "Tracking") return v
        if (v is ViewGroup) for (i in 0 until v.childCount) tabsOf(v.getChildAt(i))?.let { return it }
        return null
    }

    private fun textOf(v: View, text: String): View? {
        if (v is android.widget.TextView && v.isShown && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) textOf(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The innermost list row (a RecyclerView's child; the pager's pages are rows too) that shows [text]. */
    private fun rowOf(v: View, text: String): View? {
        if (v is ViewGroup) for (i in 0 until v.childCount) rowOf(v.getChildAt(i), text)?.let { return it }
        return if (v.parent is RecyclerView && v.isShown && FleetHost.texts(v).contains(text)) v else null
    }
}
