/*
 * Checks that the add-load form imports a rate confirmation: picking a broker template and then a
 * PDF fills in the form and its customer page. The test logs in, opens the schedule list and taps
 * add. It opens the import dialog, picks a template and waits for the system file picker to be
 * requested. It then writes a small PDF under the app's files dir and answers the picker with a
 * content URI. PickedFiles serves that URI, giving its name from the URI's last segment and its
 * bytes from files/picked/. The helpers withText and rowOf find views by their shown text, the
 * second only inside the import dialog's window.
 */
package app.command.dialog

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.assigndriver.DocumentSource.NaviList
import app.assigndriver.NaviTypeFragment
import app.command.load.CommandAddLoadFragment
import app.command.load.LoadCustomerFragment
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.view.command.custom.AddLoadField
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
import java.io.File
import java.time.Duration

/**
 * Runs on a 360x640dp xhdpi screen with a paused main looper, so the test itself advances the app.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ImportRCDialogTest {
    /**
     * Set anew before each test and stopped after it.
     */
    private lateinit var backend: BackendServer

    /**
     * The app is pointed at this backend's URL before anything launches.
     */
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /** The documents app the system picker hands the chosen PDF from (files/picked/<name>). */
    class PickedFiles : ContentProvider() {
        /**
         * Returning true marks the provider as ready; it needs no setup.
         */
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        /**
         * The mode is ignored, and the file is always opened read-only from files/picked/ under
         * the same last segment. The file has to exist before the app reads it.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.filesDir, "picked/" + uri.lastPathSegment), ParcelFileDescriptor.MODE_READ_ONLY)
        /**
         * Every URI reports as a PDF, which is what the picker result claims to be.
         */
        override fun getType(uri: Uri) = "application/pdf"
        /**
         * Nothing can be written through this provider.
         */
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /**
     * The add-load screen (the empty load list's add button) imports a rate confirmation: the
     * broker template picked in ImportRCDialog, then a PDF, prefill the form's customer, lane and rate.
     */
    @Test fun prefillsTheNewLoadFromARateConfirmation() {
        LogIn.withPassword("sam@haul.test", "road5678")
        // The schedule list of the navigation page; its empty list holds the add button.
        val activity = FleetHost.open(NaviTypeFragment(NaviList.SCHEDULE))
        assertTrue("the add button shows", LaunchApp.idleUntil { activity.findViewById<View>(R.id.header_9)?.isShown == true })
        activity.findViewById<View>(R.id.header_9).performClick()
        // Waits until the add-load fragment has a view, because requireView below would throw
        // before that.
        LaunchApp.idleUntil { LaunchApp.find(activity) { it is CommandAddLoadFragment }?.view != null }
        val form = LaunchApp.find(activity) { it is CommandAddLoadFragment }!!.requireView()
        withText(form, "Import rate confirmation")!!.performClick()
        // The template rows load into the import dialog's list, which rowOf searches in that
        // dialog's window only.
        LaunchApp.idleUntil { rowOf(activity, "Lone Star Logistics") != null }
        // Lets the dialog settle and moves the clock on two seconds before the row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        rowOf(activity, "Lone Star Logistics")!!.performClick()
        // Peeking leaves the request in place; the line below takes it, so it can be answered with
        // receiveResult.
        LaunchApp.idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)

        // The parent folder is created first, because writeText does not create folders.
        val pdf = File(activity.filesDir, "picked/rc.pdf").apply { parentFile!!.mkdirs() }
        // The file is text in PDF form, with each field in its own text operator. Weight 40,000
        // lbs is expected as "40000" on the customer page. Total rate $2,150.00 is expected as
        // "2150.0" on the form.
        pdf.writeText("%PDF-1.4\nBT (Rate Confirmation) Tj (Load # RC7781) Tj (Pickup: Dallas, TX) Tj (Delivery: Atlanta, GA) Tj " +
            "(Weight: 40,000 lbs) Tj (Total rate: $2,150.00) Tj ET\n%%EOF\n")
        // Registers PickedFiles under the authority picked.test, so the URI below resolves to it.
        Robolectric.setupContentProvider(PickedFiles::class.java, "picked.test")
        // Answers the request captured above with RESULT_OK and the file's URI, as the system
        // picker would.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://picked.test/rc.pdf")))
        val prefilled = listOf("Lone Star Logistics", "Dallas, TX", "Atlanta, GA", "2150.0")
        // The texts of the form are put in the message, so a failure shows what was filled in.
        assertTrue("prefilled: " + FleetHost.texts(form), LaunchApp.idleUntil { FleetHost.texts(form).containsAll(prefilled) })
        // its load number and weight are the customer and load info page's reference and weight
        form.findViewById<AddLoadField>(R.id.second_field_2).body.performClick()
        val page = { LaunchApp.find(activity) { it is LoadCustomerFragment }?.view }
        assertTrue(LaunchApp.idleUntil { page()?.let { FleetHost.texts(it).containsAll(listOf("RC7781", "40000")) } == true })
    }

    /** The shown view under [v] whose text is [text]. */
    private fun withText(v: View, text: String): View? {
        if (v is TextView && v.isShown && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) withText(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /** A shown row (a RecyclerView's child) of any window that shows [text]. */
    private fun rowOf(activity: androidx.fragment.app.FragmentActivity, text: String): View? {
        // Checks the view before its children, so the outermost shown list row holding the text is
        // returned, not a row nested inside it.
        fun walk(v: View): View? {
            if (v.parent is RecyclerView && v.isShown && FleetHost.texts(v).contains(text)) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        // Null while the import dialog is not yet added, or has no window yet, so the idleUntil
        // callers keep waiting.
        val dialog = LaunchApp.find(activity) { it is ImportRCDialog } as ImportRCDialog?
        return dialog?.dialog?.window?.decorView?.let { walk(it) }
    }
}
