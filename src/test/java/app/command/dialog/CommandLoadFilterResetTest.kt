/*
 * Drives the app under Robolectric against a local backend to check that a cleared load filter
 * reopens empty. The test opens the fleet load filter with CommandLoadFilterDialogTest.openFilter
 * and picks a pickup date with the shared picker helpers. It then clears the filter from its
 * title, applies it and reopens it from the tabs page's filter icon. Each test starts its own
 * backend and points the app at it. Because the main looper is paused, the app only moves on
 * inside idleUntil waits and tick().
 */
package app.command.dialog

import android.os.Looper
import android.view.View
import app.assigndriver.CommandLoadTabsFragment
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.view.command.custom.CommandSelectionField
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The fleet load filter's reset (a class of its own: a second logged-in launch in CommandLoadFilterDialogTest stays on the splash). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CommandLoadFilterResetTest {
    private lateinit var backend: BackendServer

    /**
     * A fresh backend for each test, so the date picked here cannot leak into another test.
     */
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /** From launch: a pickup date picked, then every criterion cleared by the title and applied; the filter reopens with the date field empty. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun reopensClearedFilterEmpty() {
        val (activity, dialog) = CommandLoadFilterDialogTest.openFilter(backend.url())
        // A lambda rather than a value, because dialog() looks the dialog up again on each call:
        // it is gone after applying and comes back when the filter reopens.
        val pickup = { dialog()?.findViewById<CommandSelectionField>(R.id.fifth_field_2) }
        assertTrue(LaunchApp.idleUntil { pickup()?.isShown == true })
        pickup()!!.body.performClick()
        assertTrue(LaunchApp.idleUntil { pickerWindow(activity)?.let { pickerDays(it).isNotEmpty() } == true })
        // The first day that is enabled, numbered and shown, so any month the picker opens on
        // works.
        pickerDays(pickerWindow(activity)!!).first().performClick()
        // A tap on a day closes the picker and writes the day into the field, so both must hold
        // before the filter is cleared.
        assertTrue(LaunchApp.idleUntil { pickerWindow(activity) == null && pickup()!!.text.isNotEmpty() })
        // The title's clear, which empties every criterion.
        dialog()!!.findViewById<View>(R.id.second_text).performClick()
        // Moves the paused clock on two seconds, so the apply click that follows is not taken as a
        // repeat.
        tick()
        dialog()!!.findViewById<View>(R.id.sixth_text).performClick()
        assertTrue(LaunchApp.idleUntil { dialog() == null })
        tick()
        (LaunchApp.find(activity) { it is CommandLoadTabsFragment } as CommandLoadTabsFragment).filterIcon.performClick()
        assertTrue(LaunchApp.idleUntil { pickup()?.isShown == true })
        // Scrolls the field into view so the screenshot shows it.
        pickup()!!.requestRectangleOnScreen(android.graphics.Rect(0, 0, pickup()!!.width, pickup()!!.height), true)
        tick()
        LaunchApp.screenshot(dialog()!!, java.io.File("target/screens/load_filter_cleared.png"))
        // An empty string, not just a changed one: any leftover date fails.
        assertEquals("the pickup date field is empty", "", pickup()!!.text)
    }

    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
}
