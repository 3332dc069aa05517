/*
 * Opens Schedule from More, opens its load filter, picks Available and applies it. Along the way
 * it checks that the dialog lays out its fields and keeps its results button inside the window,
 * and that the list then shows one load. openFilter sits in the companion and returns the activity
 * with a lambda that looks up the dialog's decor view again on every call. Because the looper is
 * paused, waits use LaunchApp.idleUntil and fixed two-second idleFor steps.
 */
package app.command.dialog

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.assigndriver.CommandLoadTabsFragment
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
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
class CommandLoadFilterDialogTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /** From launch: More -> Schedule -> the filter; the fields scroll, the results button shows in the window and applies the filter. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun appliesTheLoadFilter() {
        val (activity, dialog) = openFilter(backend.url())
        assertTrue(LaunchApp.idleUntil { dialog()?.let { textOf(it, "Available") } != null })
        FleetHost.rowOf(dialog()!!, "Available")!!.performClick()
        // The result count updates after the pick; textOf matches "1 Result" ignoring case.
        assertTrue(LaunchApp.idleUntil { textOf(dialog()!!, "1 Result") != null })
        // Runs two seconds of main-looper time so posted work settles before the screenshot and
        // the size checks.
        tick()
        LaunchApp.screenshot(dialog()!!, java.io.File("target/screens/load_filter.png"))
        val results = dialog()!!.findViewById<View>(R.id.sixth_text)
        assertTrue("the delivery field has a height", dialog()!!.findViewById<View>(R.id.third_field_2).height > 0)
        // The button's y in the window plus its height must not exceed the dialog's height,
        // meaning its bottom edge lies inside the window.
        assertTrue("the results button is in the window", results.isShown && IntArray(2).also { results.getLocationInWindow(it) }[1] + results.height <= dialog()!!.height)
        results.performClick()
        // After applying, the list reads one load, and the Atlanta row that openFilter waited for
        // is gone.
        assertTrue("the filter applies", LaunchApp.idleUntil { textOf(activity.window.decorView, "1 Load") != null && FleetHost.rowOf(activity.window.decorView, "Atlanta, GA") == null })
    }

    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    companion object {
        /** From launch: More -> Schedule -> the filter icon; the activity, and the filter dialog's window while it shows. */
        fun openFilter(serverUrl: String): Pair<FragmentActivity, () -> View?> {
            val activity = FleetHost.openFromMore(serverUrl, "Schedule")
            assertTrue(LaunchApp.idleUntil { FleetHost.rowOf(activity.window.decorView, "Atlanta, GA") != null })
            // Lets posted work on the main looper run before the filter icon is clicked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            (LaunchApp.find(activity) { it is CommandLoadTabsFragment } as CommandLoadTabsFragment).filterIcon.performClick()
            // Gives the decor view only while the dialog is showing, so a poll gets null before
            // the dialog opens and after it closes.
            return activity to { (LaunchApp.find(activity) { it is CommandLoadFilterDialog } as CommandLoadFilterDialog?)?.dialog?.takeIf { it.isShowing }?.window?.decorView }
        }
    }

    private fun textOf(v: View, text: String): View? {
        // Depth first, and the first visible TextView whose text matches ignoring case wins; null
        // when none matches.
        if (v is TextView && v.isShown && v.text.toString().equals(text, ignoreCase = true)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) textOf(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
