/*
 * Checks that a load's broker can be saved from the load's details and then removed from the
 * favorites list, with the app running under Robolectric and talking to a local BackendServer. A
 * fresh server is started before the test and stopped after it, and the app is told the server's
 * address before anything runs. The looper is paused, so each step waits through
 * LaunchApp.idleUntil. The test then follows one path: log in, open load 1001, save its broker
 * from the sheet, find the broker by name in favorites, long-press its row, and tap Remove.
 */
package app.map

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.profile2.MyBrokersFragment
import app.tools.ToolsHost
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.SearchHost
import com.dralerex.truckloads.host.LogIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * On a load's details the user saves its broker ("save or hide"); the broker is then listed under favorite brokers,
 * where a long press removes it.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BrokerActionDialogTest {
    private lateinit var backend: BackendServer
    /**
     * The app can only be pointed at the server after start, because the URL comes from the
     * running server.
     */
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test
    fun savesTheBrokerOfALoad() {
        LogIn.withPassword()
        val details = SearchHost.openLoad("1001")
        assertTrue(LaunchApp.idleUntil { details.findViewById<View>(R.id.status_icon_one)?.isShown == true })
        details.findViewById<View>(R.id.status_icon_one).performClick()

        // This is a lambda, so every call looks up the fragment again by tag; the nullable cast
        // gives null once the sheet is dismissed, which is what the close check waits for.
        val sheet = { details.supportFragmentManager.findFragmentByTag("ChangeBrokerDialog") as BrokerActionDialog? }
        assertTrue("the save/hide sheet opens", LaunchApp.idleUntil { sheet()?.view != null })
        sheet()!!.requireView().findViewById<View>(R.id.tv_save).performClick()
        assertTrue("the sheet closes once saved", LaunchApp.idleUntil { sheet() == null })

        val favorites = ToolsHost.openInTab(MyBrokersFragment::class.java)
        // This searches the favorites window by exact text on every call, so it returns null once
        // the broker row is gone; the removal check depends on that.
        val listed = { ToolsHost.textView(favorites.window.decorView) { it.text.toString() == "Lone Star Logistics" } }
        assertTrue("the broker is listed as saved", LaunchApp.idleUntil { listed() != null })

        // a long press on its row offers to remove it (ChangeBrokerDialog), which takes it off the list
        var row: View = listed()!!
        // This climbs from the matched TextView up to the view whose parent is the RecyclerView,
        // which is the list's item view, and long-presses that; a parent that is not a View would
        // throw here.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performLongClick()
        // This finds the dialog fragment by its tag in the favorites activity and reads the button
        // from its dialog; the chain is null until the dialog exists.
        val remove = { (LaunchApp.find(favorites) { it.tag == "RemoveBrokerDialog" } as DialogFragment?)?.dialog
            ?.findViewById<TextView>(R.id.tv_activity_change_carrier_dialog_remove) }
        assertTrue("the remove sheet", LaunchApp.idleUntil { remove()?.isShown == true })
        assertEquals("Remove", remove()!!.text.toString())
        remove()!!.performClick()
        assertTrue("removed", LaunchApp.idleUntil { listed() == null })
    }
}
