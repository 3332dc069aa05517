package app.weldarix

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.command.dialog.pickerDays
import app.command.dialog.pickerWindow
import app.drawer.TabType
import app.tools.ToolsHost
import app.ui.tabs.OnTabSelectedListener
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SearchHost
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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

/**
 * From launch: Post Truck -> "+ Post a Truck" -> Available dates -> Weekly, Mon and Wed ticked; the form reads them
 * as the posted list does ("Every Mon, Wed") and posts them.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RecurringDateFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0) }
    @After fun stop() { backend.stop() }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun postsAWeeklyTruck() {
        val activity = openSchedule(backend, 2)
        assertTrue(LaunchApp.idleUntil { page(activity)?.findViewById<View>(R.id.label_first_2)?.isShown == true })
        page(activity)!!.findViewById<View>(R.id.label_first_2).performClick()
        page(activity)!!.findViewById<View>(R.id.label_third).performClick()
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE), listOf(R.id.icon_first, R.id.icon_second_2, R.id.icon_third_2).map { page(activity)!!.findViewById<View>(it).visibility })
        LaunchApp.idleUntil(500) { false }
        LaunchApp.screenshot(activity.window.decorView, File("target/screens/schedule_weekly.png"))
        val (truck, dates) = post(backend, activity)
        assertEquals("the form reads the schedule as the list does", "Every Mon, Wed", dates)
        assertEquals("every_week", truck.getAsJsonObject("recurring").get("type").asString)
        assertEquals("[\"1\",\"3\"]", truck.getAsJsonObject("recurring").get("dates").toString())
    }
}

/**
 * From launch: Available dates -> Date; the date fields open the picker, two days are picked and Done confirms them;
 * the truck posts from the first day to the last. (Its own class: a second logged-in launch in one class stays on the
 * splash.)
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RecurringFixedDateTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0) }
    @After fun stop() { backend.stop() }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun postsAFixedDateTruck() {
        val activity = openSchedule(backend, 0)
        assertTrue(LaunchApp.idleUntil { page(activity)?.findViewById<View>(R.id.container_second_2)?.let { it.isShown && it.height >= 48 } == true })
        page(activity)!!.findViewById<View>(R.id.container_second_2).performClick()
        val picker = { pickerWindow(activity) }
        assertTrue(LaunchApp.idleUntil { picker()?.let { pickerDays(it).size >= 3 } == true })
        pickerDays(picker()!!)[0].performClick()
        pickerDays(picker()!!)[2].performClick()
        LaunchApp.idleUntil(500) { false }
        LaunchApp.screenshot(picker()!!, File("target/screens/date_picker_range.png"))
        val done = picker()!!.findViewById<View>(R.id.second_text)
        assertTrue("Done shows in the window", done.isShown && IntArray(2).also { done.getLocationInWindow(it) }[1] + done.height <= picker()!!.height)
        done.performClick()
        assertTrue(LaunchApp.idleUntil { picker() == null && page(activity)!!.findViewById<TextView>(R.id.text_second_5).text.isNotEmpty() })
        LaunchApp.screenshot(activity.window.decorView, File("target/screens/schedule_fixed.png"))
        val from = page(activity)!!.findViewById<TextView>(R.id.text_first_4).text.toString()
        val (truck, dates) = post(backend, activity)
        val recurring = truck.getAsJsonObject("recurring")
        assertEquals("fix_date", recurring.get("type").asString)
        assertEquals(from, recurring.getAsJsonArray("dates")[0].asString)
        assertNotEquals(from, recurring.getAsJsonArray("dates")[1].asString)
        assertEquals(from + " - " + recurring.getAsJsonArray("dates")[1].asString, dates)
    }
}

/**
 * From launch by a user who never searched: the Post a Truck form has no pickup; its pickup row opens the picker and
 * takes the picked place, Reefer is picked, then Available dates -> Daily -> Done: the form keeps its truck and posts it.
 * (Its own class: a second logged-in launch in one class stays on the splash.)
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PostTruckFormTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0) }
    @After fun stop() { backend.stop() }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun postsAReeferFromThePickedPickup() {
        val activity = openForm(backend)
        val pickup = { activity.findViewById<TextView>(R.id.post_truck_pickup) }
        assertEquals("no pickup without a search", "", pickup().text.toString())
        pickup().performClick()
        ToolsHost.pickIn(activity, R.id.et_fragment_address_picker_search, "Dalla")
        assertTrue(LaunchApp.idleUntil { pickup()?.text?.toString() == "Dallas, TX" })
        activity.findViewById<View>(R.id.post_truck_equipment).performClick()
        val equipments = ShadowAlertDialog.getLatestAlertDialog().listView
        equipments.performItemClick(null, (0 until equipments.count).first { equipments.adapter.getItem(it) == "Reefer" }, 0)
        activity.findViewById<EditText>(R.id.post_truck_deadhead).setText("150")
        openDates(activity, 1)
        assertTrue(LaunchApp.idleUntil { page(activity)?.let { FleetHost.texts(it).contains("Every day") } == true })
        val (truck, dates) = post(backend, activity, File("target/screens/post_truck_form.png"))
        assertEquals("Daily", dates)
        assertEquals("reefer", truck.get("equipment").asString)
        assertEquals("Dallas, TX", truck.getAsJsonObject("pickup").get("address").asString)
        assertEquals(150, truck.getAsJsonObject("pickup").get("deadhead").asInt)
        assertEquals("every_day", truck.getAsJsonObject("recurring").get("type").asString)
    }
}

/** Launches, logs in and opens the Post a Truck form from the tab. */
private fun openForm(backend: BackendServer): FragmentActivity {
    val activity = LaunchApp.startApp(backend.url()).get() as FragmentActivity
    LogIn.withPassword()
    (activity as OnTabSelectedListener).onTabSelected(TabType.WeldaRix)
    val entry = { activity.findViewById<TextView>(R.id.contentTitle) }
    assertTrue(LaunchApp.idleUntil { entry()?.isShown == true && entry().height > 0 })
    entry().performClick()
    assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.post_truck_dates)?.isShown == true })
    return activity
}

/** With the home search set, opens the Post a Truck form, then its Available dates and the schedule page's [tab]. */
private fun openSchedule(backend: BackendServer, tab: Int): FragmentActivity {
    SearchHost.setHomeSearch()
    return openForm(backend).also { openDates(it, tab) }
}

/** The form's Available dates, then the schedule page's [tab]. */
private fun openDates(activity: FragmentActivity, tab: Int) {
    activity.findViewById<View>(R.id.post_truck_dates).performClick()
    assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.recurring_tabs)?.isShown == true })
    activity.findViewById<TabLayout>(R.id.recurring_tabs).getTabAt(tab)!!.select()
}

/** The schedule page shown. */
private fun page(activity: FragmentActivity): View? =
    (LaunchApp.find(activity) { it is RecurringDateFragment && it.isResumed } as RecurringDateFragment?)?.view

/** Done on the schedule page, then Post on the form (drawn into [png] if given); returns the stored truck and the form's Available dates. */
private fun post(backend: BackendServer, activity: FragmentActivity, png: File? = null): Pair<JsonObject, String> {
    val before = backend.store().owned("trucks", 1).size
    activity.findViewById<View>(R.id.recurring_done).performClick()
    assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.post_truck_submit)?.isShown == true })
    png?.let { LaunchApp.idleUntil(500) { false }; LaunchApp.screenshot(activity.window.decorView, it) }
    val dates = activity.findViewById<TextView>(R.id.post_truck_dates).text.toString()
    activity.findViewById<View>(R.id.post_truck_submit).performClick()
    assertTrue("the truck is stored", LaunchApp.idleUntil { backend.store().owned("trucks", 1).size == before + 1 })
    return Pair(backend.store().owned("trucks", 1).last(), dates)
}
