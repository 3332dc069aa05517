package app.command.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.util.format
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.view.command.custom.CommandSelectionField
import com.dralerex.truckloads.view.datepicker.CalendarDayTextView
import com.dralerex.truckloads.view.datepicker.CalendarPickerView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PickupDateDialogTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /**
     * From launch: More -> Schedule -> the filter's Pickup Date opens the date picker (one day there, the tap confirms
     * it); the day picked is the filter's pickup date, and a picked pickup day and delivery day find the load of those
     * days (L000002). (Its own class: a second logged-in launch in one class stays on the splash.)
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun picksTheLoadFilterPickupDate() {
        val (activity, dialog) = CommandLoadFilterDialogTest.openFilter(backend.url())
        assertTrue(LaunchApp.idleUntil { dialog()?.findViewById<View>(R.id.fifth_field_2)?.isShown == true })
        dialog()!!.findViewById<CommandSelectionField>(R.id.fifth_field_2).body.performClick()
        val picker = { pickerWindow(activity) }
        assertTrue(LaunchApp.idleUntil { picker()?.let { pickerDays(it).isNotEmpty() } == true })
        LaunchApp.idleUntil(500) { false }
        LaunchApp.screenshot(picker()!!, java.io.File("target/screens/fleet_date_picker.png"))
        val done = picker()!!.findViewById<View>(R.id.second_text)
        assertTrue("Done shows in the window", done.isShown && IntArray(2).also { done.getLocationInWindow(it) }[1] + done.height <= picker()!!.height)
        // L000002 picks up Dec 18 2025 and delivers Dec 20 2025: each picked day counts whole
        val day = Calendar.getInstance().run { set(2025, Calendar.DECEMBER, 18); time }
        pickerDay(picker()!!, "Dec 2025", "18").performClick()
        assertTrue(LaunchApp.idleUntil { picker() == null })
        assertTrue("the field shows the day", LaunchApp.idleUntil { FleetHost.texts(dialog()!!).contains(day.format()) })
        assertTrue("the day's load is found", LaunchApp.idleUntil { FleetHost.texts(dialog()!!).contains("1 Result") })
        dialog()!!.findViewById<CommandSelectionField>(R.id.third_field_2).body.performClick()
        assertTrue(LaunchApp.idleUntil { picker()?.let { pickerDays(it).isNotEmpty() } == true })
        pickerDay(picker()!!, "Dec 2025", "20").performClick()
        val delivery = Calendar.getInstance().run { set(2025, Calendar.DECEMBER, 20); time }
        assertTrue(LaunchApp.idleUntil { picker() == null && FleetHost.texts(dialog()!!).contains(delivery.format()) })
        LaunchApp.idleUntil(2_000) { false }
        assertTrue("both days find the load", FleetHost.texts(dialog()!!).contains("1 Result"))
        dialog()!!.findViewById<View>(R.id.sixth_text).performClick()
        val page = activity.window.decorView
        assertTrue("L000002 listed", LaunchApp.idleUntil { FleetHost.rowOf(page, "Fort Worth, TX") != null && FleetHost.rowOf(page, "Atlanta, GA") == null })
        LaunchApp.screenshot(page, java.io.File("target/screens/fleet_loads_by_date.png"))
    }
}

/** The picker's day [day] of [month] ("Dec 2025"), its months scrolled to that one as a user scrolls them. */
internal fun pickerDay(picker: View, month: String, day: String): View {
    val months = picker.findViewById<CalendarPickerView>(R.id.calendar_view_2)
    months.setSelection((0 until months.count).first { SimpleDateFormat("MMM yyyy", Locale.US).format((months.getItemAtPosition(it) as Calendar).time) == month })
    LaunchApp.idleUntil(500) { false }
    val shown = (0 until months.childCount).map { months.getChildAt(it) as ViewGroup }.first { (it.getChildAt(0) as TextView).text == month }
    return pickerDays(shown).first { (it as TextView).text == day }
}

/** The date picker's window while it shows. */
internal fun pickerWindow(activity: FragmentActivity): View? =
    (LaunchApp.find(activity) { it is PickupDateDialog } as PickupDateDialog?)?.dialog?.takeIf { it.isShowing }?.window?.decorView

/** The picker's days that can be picked, in order. */
internal fun pickerDays(v: View): List<View> =
    if (v is CalendarDayTextView) listOfNotNull(v.takeIf { it.isEnabled && it.text.isNotEmpty() && it.isShown })
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { pickerDays(g.getChildAt(it)) } }.orEmpty()
