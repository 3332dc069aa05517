/*
 * Follows the Documents tab's add button to the upload dialog and its "Scan document" row.
 * Robolectric only records the started intent, so the test builds TerminalActivity from it by
 * hand. It then checks the licence toast and the page's Cancel control. Between steps it polls for
 * each view and, before the two taps, idles 2 s more. rowOf finds a tappable list row by its text
 * with a depth-first walk of the view tree.
 */
package app.scan

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog3.DocumentUploadActionDialog
import app.drawer.DocumentsTabFragment
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.view.common.TerminalActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ScanCameraFragmentTest {
    private lateinit var backend: BackendServer

    /**
     * Each test gets a fresh backend, and the app is pointed at it before anything loads.
     */
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /** Documents -> add -> "Scan document" opens the scanner, whose SDK licence check refuses; the app tells the user. */
    @Test fun theScannerLicenceIsRefused() {
        LogIn.withPassword()
        val activity = FleetHost.open(DocumentsTabFragment::class.java)
        LaunchApp.idleUntil { activity.findViewById<View>(R.id.button_layout_drop)?.isShown == true }
        // Lets work the page posted to the main looper within 2 s run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<View>(R.id.button_layout_drop).performClick()
        LaunchApp.idleUntil { LaunchApp.find(activity) { it is DocumentUploadActionDialog && it.dialog?.isShowing == true } != null }
        // The same fragment the wait above found showing, now cast so its dialog can be read.
        val dialog = LaunchApp.find(activity) { it is DocumentUploadActionDialog } as DocumentUploadActionDialog
        // Rows appear only after the list lays out, so this polls until the row exists in the
        // dialog's window.
        LaunchApp.idleUntil { rowOf(dialog.dialog!!.window!!.decorView, "Scan document") != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        rowOf(dialog.dialog!!.window!!.decorView, "Scan document")!!.performClick()
        // peek checks without consuming; the next line takes the recorded intent.
        LaunchApp.idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val scan = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(TerminalActivity::class.java.name, scan.component?.className)
        // setup() drives the activity through create, start and resume, so its licence check runs
        // here.
        val scanner = Robolectric.buildActivity(TerminalActivity::class.java, scan).setup().get()
        LaunchApp.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The scanner SDK licence is not valid: the scanning features are disabled.", ShadowToast.getTextOfLatestToast())
        // the page stays open with its controls; its Cancel leaves it
        val cancel = scanner.findViewById<TextView>(R.id.instructions_text)
        // The view with id instructions_text is the one labelled "Cancel".
        assertTrue(cancel.isShown && cancel.text.toString() == "Cancel")
        cancel.performClick()
        // True straight after the click, so the click finishes the page synchronously.
        assertTrue(scanner.isFinishing)
    }

    /** The list row (a RecyclerView's child) that shows [text]. */
    private fun rowOf(v: View, text: String): View? {
        // Only a shown, direct child of a RecyclerView whose texts include the label matches, so
        // the whole row is returned, never a nested TextView.
        if (v.parent is RecyclerView && v.isShown && FleetHost.texts(v).contains(text)) return v
        // Children are tried in order, and the first match in the subtree wins.
        if (v is ViewGroup) for (i in 0 until v.childCount) rowOf(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
