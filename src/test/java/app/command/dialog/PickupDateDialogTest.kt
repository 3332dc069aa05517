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
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PickupDateDialogTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /**
     * M4, from launch: More -> Schedule -> the filter's Pickup Date opens the date picker (one day there, the tap confirms
     * it); the day picked is the filter's pickup date. (Its own class: a second logged-in launch in one class stays on
     * the splash.)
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
        // the picker starts on January 1st of last year
        val day = Calendar.getInstance().run { set(get(Calendar.YEAR) - 1, Calendar.JANUARY, 1); time }
        pickerDays(picker()!!).first { (it as TextView).text == "1" }.performClick()
        assertTrue(LaunchApp.idleUntil { picker() == null })
        assertTrue("the field shows the day", LaunchApp.idleUntil { FleetHost.texts(dialog()!!).contains(day.format()) })
    }
}

/** The date picker's window while it shows. */
internal fun pickerWindow(activity: FragmentActivity): View? =
    (LaunchApp.find(activity) { it is PickupDateDialog } as PickupDateDialog?)?.dialog?.takeIf { it.isShowing }?.window?.decorView

/** The picker's days that can be picked, in order. */
internal fun pickerDays(v: View): List<View> =
    if (v is CalendarDayTextView) listOfNotNull(v.takeIf { it.isEnabled && it.text.isNotEmpty() && it.isShown })
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { pickerDays(g.getChildAt(it)) } }.orEmpty()
