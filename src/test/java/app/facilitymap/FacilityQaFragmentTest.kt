/*
 * Drives a dock's Q&A flow end to end against a local backend: the test logs in, opens the Q&A
 * screen for dock fac-71, asks a question on a second screen, finds it in the list and under "My
 * Q&A", then opens its page and deletes it through an owner menu and a confirm dialog. Each screen
 * is a TerminalActivity built from the Intent the screen before it started, so the clicks must
 * come in this order. The main looper is paused, so every wait goes through LaunchApp.idleUntil,
 * which keeps polling its condition.
 */
package app.facilitymap

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.tools.ToolsHost
import backend.BackendServer
import com.dralerex.truckloads.R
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

/**
 * A dock's Q&A page lists its questions; the user asks one, it joins the list and "My Q&A",
 * and the user deletes it from its page.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FacilityQaFragmentTest {
    private lateinit var backend: BackendServer
    /**
     * A fresh backend is started before each test, and its url is handed to LaunchApp.pointAt
     * before any screen opens, so the app's requests reach it; it is stopped after each test.
     */
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test
    fun asksAQuestion() {
        LogIn.withPassword()
        // The Intent for the Q&A screen is built here, and buildActivity(...).setup() then takes
        // the activity through create, start and resume.
        val intent = ToolsHost.started { FacilityQaFragment.launch(it, "fac-71", "Northgate Distribution Center") }
        val qa = Robolectric.buildActivity(TerminalActivity::class.java, intent).setup().get()
        // Searches the whole window's view tree for a TextView with exactly this text; it is
        // evaluated again on each poll, so it sees rows that appear after a backend reply.
        fun shown(text: String) = ToolsHost.textView(qa.window.decorView) { it.text.toString() == text } != null
        assertTrue("the dock's question is listed", LaunchApp.idleUntil { shown("Do they allow overnight parking?") })

        qa.findViewById<View>(R.id.linear).performClick()
        // The click only records a started Intent; nextStartedActivity takes it off the shadow's
        // queue, so each new screen must be taken before another click starts the next one.
        val ask = Robolectric.buildActivity(TerminalActivity::class.java, shadowOf(qa).nextStartedActivity).setup().get()
        LaunchApp.idleUntil { ask.findViewById<View>(R.id.content_input) != null }
        ask.findViewById<EditText>(R.id.content_input).setText("Is there a lumper fee?")
        ask.findViewById<View>(R.id.submit_button).performClick()

        // Submitting must both finish the ask screen and refresh the list on the first screen, so
        // both conditions are polled together.
        assertTrue("the new question is listed", LaunchApp.idleUntil { ask.isFinishing && shown("Is there a lumper fee?") })

        qa.findViewById<View>(R.id.text1_5).performClick()
        val mine = Robolectric.buildActivity(TerminalActivity::class.java, shadowOf(qa).nextStartedActivity).setup().get()
        assertTrue("listed under my questions", LaunchApp.idleUntil {
            ToolsHost.textView(mine.window.decorView) { it.text.toString() == "Is there a lumper fee?" } != null
        })

        // its page (QuestionDetailFragment) offers the owner a menu: delete, then confirm
        var row: View = ToolsHost.textView(qa.window.decorView) { it.text.toString() == "Is there a lumper fee?" }!!
        // Climbs from the matched text up to the RecyclerView's direct child, which is the row's
        // item view, so the click goes to the row itself.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        val detail = Robolectric.buildActivity(TerminalActivity::class.java, shadowOf(qa).nextStartedActivity).setup().get()
        assertTrue(LaunchApp.idleUntil { detail.findViewById<View>(R.id.icon_view_10)?.isShown == true })
        // At xhdpi one dp is two pixels, so 48dp is 96 px; the check is polled because width and
        // height stay 0 until layout runs.
        assertTrue("the owner's menu is a 48dp control", LaunchApp.idleUntil { detail.findViewById<View>(R.id.icon_view_10).let { it.width >= 96 && it.height >= 96 } })
        detail.findViewById<View>(R.id.icon_view_10).performClick()
        // Looks up a DialogFragment under the detail screen by its tag; the tags used below have
        // to match the ones the screen shows its dialogs with.
        val dialog = { tag: String -> LaunchApp.find(detail) { it.tag == tag } as DialogFragment? }
        assertTrue(LaunchApp.idleUntil { dialog("QuestionDetailItemOperationDialog")?.view != null })
        // the owner's sheet (ItemOptionsDialog) is white under its 48dp rows, each with its word
        val sheet = dialog("QuestionDetailItemOperationDialog")!!.requireView()
        assertEquals(Color.WHITE, (sheet.background as ColorDrawable).color)
        // Each row must be shown, carry its exact word and be at least 96 px (48dp at xhdpi) tall.
        for ((id, word) in listOf(R.id.tertiary_text_3 to "Delete Question", R.id.primary_text_10 to "Cancel"))
            assertTrue(word, sheet.findViewById<TextView>(id).let { it.isShown && it.text.toString() == word && it.height >= 96 })
        sheet.findViewById<View>(R.id.tertiary_text_3).performClick()
        assertTrue(LaunchApp.idleUntil { dialog("QuestrionDetailDeleteDialog")?.dialog?.isShowing == true })
        // The yes button is found through the Dialog's own window, not through the fragment's
        // view.
        dialog("QuestrionDetailDeleteDialog")!!.dialog!!.findViewById<View>(R.id.yes_button).performClick()
        // Deleting finishes the detail screen and also drops the row from the Q&A list that is
        // still open underneath.
        assertTrue("deleted, and gone from the list", LaunchApp.idleUntil { detail.isFinishing && !shown("Is there a lumper fee?") })
    }
}
