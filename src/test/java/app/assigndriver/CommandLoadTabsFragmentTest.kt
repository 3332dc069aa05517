package app.assigndriver

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.assigndriver.DocumentSource.NaviList
import app.command.dialog.AssignDriverDialog
import app.command.load.AddLoadIdFragment
import app.command.load.AddLoadSuccessDialog
import app.command.load.CommandAddLoadFragment
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.view.command.custom.AddLoadField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CommandLoadTabsFragmentTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /** More -> Schedule: the command loads page lists the fleet's loads (L000001: Dallas to Atlanta, $1,850). */
    @Test fun listsTheFleetLoads() {
        LogIn.withPassword()
        val activity = FleetHost.open(NaviTypeFragment(NaviList.SCHEDULE))
        val shown = LaunchApp.idleUntil { FleetHost.texts(activity.window.decorView).containsAll(listOf("Dallas, TX", "Atlanta, GA", "$ 1,850")) }
        assertTrue("the load L000001 is listed", shown)
        // the empty list's prompt stays hidden over the listed loads
        assertFalse(activity.findViewById<View>(R.id.action_label).isShown)
    }

    /**
     * From launch in the A/B group with the More tab: More -> Schedule, a load card's menu ->
     * Duplicate opens the form; with a Load ID of its own the load is saved, and the success dialog
     * reads (its title, and Assign as a button with its word); Assign -> Driver opens the assign
     * page for the new load.
     */
    @Test fun savesADuplicatedLoad() {
        val activity = FleetHost.openFromMore(backend.url(), "Schedule")
        assertTrue(LaunchApp.idleUntil { rowOf(activity.window.decorView, "Atlanta, GA") != null })
        tick()
        rowOf(activity.window.decorView, "Atlanta, GA")!!.findViewById<View>(R.id.icon_end).performClick()
        val popup = { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }?.contentView }
        assertTrue(LaunchApp.idleUntil { popup()?.let { textOf(it, "Duplicate") } != null })
        // the menu row (the text's parent) takes the tap
        (textOf(popup()!!, "Duplicate")!!.parent as View).performClick()
        val form = { LaunchApp.find(activity) { it is CommandAddLoadFragment && it.isResumed }?.view }
        assertTrue(LaunchApp.idleUntil { form() != null })
        tick()
        // the Load ID field's body opens the load id page
        form()!!.findViewById<AddLoadField>(R.id.first_field_2).body.performClick()
        val idPage = { LaunchApp.find(activity) { it is AddLoadIdFragment && it.isResumed }?.view }
        assertTrue(LaunchApp.idleUntil { idPage() != null })
        idPage()!!.findViewById<EditText>(R.id.input).setText("KX4471")
        tick()
        idPage()!!.findViewById<View>(R.id.save_top).performClick()
        assertTrue(LaunchApp.idleUntil { form()?.let { textOf(it, "KX4471") } != null })
        tick()
        textOf(form()!!, "Save")!!.performClick()
        assertTrue("stored", LaunchApp.idleUntil { backend.store().all("fleet_loads").any { it.get("load_id").asString == "KX4471" } })
        val dialog = { (LaunchApp.find(activity) { it is AddLoadSuccessDialog } as AddLoadSuccessDialog?)?.dialog?.takeIf { it.isShowing }?.window?.decorView }
        assertTrue(LaunchApp.idleUntil { dialog() != null })
        assertTrue("the title shows", textOf(dialog()!!, "Load saved") != null)
        val assign = dialog()!!.findViewById<TextView>(R.id.assign_button)
        assertTrue("Assign reads as a button", assign.text.isNotEmpty() && assign.height >= 48 * assign.resources.displayMetrics.density.toInt())
        // Assign -> Driver: the assign page opens for the new load
        tick()
        assign.performClick()
        assertTrue(LaunchApp.idleUntil { LaunchApp.find(activity) { it is AssignDriverDialog && it.dialog?.isShowing == true } != null })
        (LaunchApp.find(activity) { it is AssignDriverDialog } as AssignDriverDialog).dialog!!.findViewById<View>(R.id.assign).performClick()
        val assignPage = { LaunchApp.find(activity) { it is AssignDriverFragment && it.isResumed } }
        assertTrue("the assign page opens", LaunchApp.idleUntil { assignPage() != null })
        val newLoad = backend.store().all("fleet_loads").first { it.get("load_id").asString == "KX4471" }
        assertEquals(newLoad.get("id").asLong, assignPage()!!.requireArguments().getLong("load_id"))
    }

    /** From launch: More -> Schedule, the loads' count reads under the List / Map switch and the cards follow it. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun showsTheCountAndCardsUnderTheSwitch() {
        val activity = FleetHost.openFromMore(backend.url(), "Schedule")
        assertTrue(LaunchApp.idleUntil { rowOf(activity.window.decorView, "Atlanta, GA") != null })
        tick()
        LaunchApp.screenshot(activity.window.decorView, java.io.File("target/screens/schedule.png"))
        val count = textOf(activity.window.decorView, "2 Loads")
        assertTrue("the count reads", count != null && count.width > 0)
        fun bottom(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1] + v.height
        val switch = activity.findViewById<View>(R.id.recycler_view_8)
        // the count is the list's header row; the first card is the row after it
        val firstCard = (count!!.parent.parent as RecyclerView).getChildAt(1)
        assertEquals("the count sits right under the switch", bottom(switch), bottom(count) - count.height)
        assertEquals("the first card follows the count", bottom(count), bottom(firstCard) - firstCard.height)
    }

    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun textOf(v: View, text: String): View? {
        if (v is TextView && v.isShown && v.text.toString().equals(text, ignoreCase = true)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) textOf(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The innermost list row (a RecyclerView's child; the pager's pages are rows too) that shows [text]. */
    private fun rowOf(v: View, text: String) = FleetHost.rowOf(v, text)
}
