/*
 * Opens the Schedule list from the More menu, switches to Map and back to List, then filters by
 * one pickup day and checks that the list narrows to one load before saving a screenshot. textOf
 * finds controls by their label. tick lets two seconds of main-thread work run between steps,
 * since the paused looper runs nothing on its own.
 */
package app.assigndriver

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.command.dialog.CommandLoadFilterDialog
import app.command.dialog.pickerDay
import app.command.dialog.pickerDays
import app.command.dialog.pickerWindow
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.view.command.custom.CommandSelectionField
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ScheduleFilterAfterMapTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /**
     * From launch: More -> Schedule, Map and back to List, then the filter's pickup day of one of the two loads
     * (L000002, Dec 18 2025) lists that load alone. (Its own class: a second logged-in launch in one class stays on the splash.)
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun filtersAfterTheMapRoundTrip() {
        val activity = FleetHost.openFromMore(backend.url(), "Schedule")
        val page = activity.window.decorView
        assertTrue(LaunchApp.idleUntil { FleetHost.rowOf(page, "Atlanta, GA") != null })
        tick()
        textOf(page, "Map")!!.performClick()
        tick()
        textOf(page, "List")!!.performClick()
        tick()
        (LaunchApp.find(activity) { it is CommandLoadTabsFragment } as CommandLoadTabsFragment).filterIcon.performClick()
        // Null unless the filter dialog exists and is showing. It is looked up anew on each call
        // because the dialog opens only after the filter icon's click.
        val dialog = { (LaunchApp.find(activity) { it is CommandLoadFilterDialog } as CommandLoadFilterDialog?)?.dialog?.takeIf { it.isShowing }?.window?.decorView }
        assertTrue(LaunchApp.idleUntil { dialog()?.findViewById<View>(R.id.fifth_field_2)?.isShown == true })
        dialog()!!.findViewById<CommandSelectionField>(R.id.fifth_field_2).body.performClick()
        // The day picker counts as ready once its window lists days; pickerDay then picks day 18
        // under the "Dec 2025" month.
        assertTrue(LaunchApp.idleUntil { pickerWindow(activity)?.let { pickerDays(it).isNotEmpty() } == true })
        pickerDay(pickerWindow(activity)!!, "Dec 2025", "18").performClick()
        // The filter dialog's own count of matches must read "1 Result" before its sixth_text is
        // tapped.
        assertTrue(LaunchApp.idleUntil { dialog()?.let { FleetHost.texts(it).contains("1 Result") } == true })
        dialog()!!.findViewById<View>(R.id.sixth_text).performClick()
        // The Atlanta row seen at the start must be gone too, so the list itself narrowed and not
        // just the count.
        assertTrue("the day's count reads", LaunchApp.idleUntil { textOf(page, "1 Load") != null && FleetHost.rowOf(page, "Atlanta, GA") == null })
        tick()
        LaunchApp.screenshot(page, java.io.File("target/screens/schedule_filter_after_map.png"))
    }

    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun textOf(v: View, text: String): View? {
        // A view is checked before its children, so the first match in child order is returned.
        // The label must equal text ignoring case: "map" matches "Map" and "MAP" but not "Map
        // view".
        if (v is TextView && v.isShown && v.text.toString().equals(text, ignoreCase = true)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) textOf(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
