/*
 * Drives the pay-terms tab of a driver's detail screen against a local backend and checks each
 * change both on screen and in the backend's store. Every test logs in, opens
 * DriverDetailFragment3 for the same driver, waits for its five tabs, selects the tab at index 3
 * and waits for a known row before acting. rowOf then finds list rows by their text, either in the
 * activity's window or in a dialog's own window. The looper is paused, so main-thread work runs
 * only when a test idles it; that is why each step waits or idles before it reads the screen.
 */
package app.assigndriver

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.command.dialog.AddTeamPaymentTermDialog
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PayTermsFragmentTest {
    /**
     * Set in start() and stopped in stop(), so each test gets a server of its own.
     */
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /**
     * Driver detail tab 3 lists Lee Park's pay terms (his load rate with its figure); deleting
     * the "ELD lease" deduction removes it.
     */
    @Test fun deletesAScheduledDeduction() {
        LogIn.withPassword()
        val activity = FleetHost.open(DriverDetailFragment3.newInstance(201))
        // While fewer than four tabs exist, getTabAt(3) returns null and the !! throws. The index
        // is zero-based, so 3 is the fourth of the five tabs.
        LaunchApp.idleUntil { activity.findViewById<TabLayout>(R.id.tabs)?.tabCount == 5 }
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(3)!!.select()
        assertTrue("the deduction is listed", LaunchApp.idleUntil { rowOf(activity.window.decorView, "ELD lease") != null })
        // the seeded load rate reads with its figure and pay type
        assertTrue("the load rate is listed", rowOf(activity.window.decorView, "$0.62 Per Loaded Mile") != null)
        // Runs the main-thread work due within the next two seconds, so the rows have settled
        // before one of them is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // icon_9 on the deduction's row opens a popup, and the click on that popup's arrow_icon is
        // what starts the delete.
        rowOf(activity.window.decorView, "ELD lease")!!.findViewById<View>(R.id.icon_9).performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        LaunchApp.idleUntil { app.latestPopupWindow?.isShowing == true }
        app.latestPopupWindow.contentView.findViewById<View>(R.id.arrow_icon).performClick()
        // Waits for both effects, the store record gone and the row gone, so the assertions below
        // check a settled state instead of racing the request.
        LaunchApp.idleUntil { backend.store().find("pay_schedules", 712) == null && rowOf(activity.window.decorView, "ELD lease") == null }
        assertTrue("deleted on the server", backend.store().find("pay_schedules", 712) == null)
        assertFalse("gone from the list", rowOf(activity.window.decorView, "ELD lease") != null)
        assertTrue("the pay schedule stays", rowOf(activity.window.decorView, "Weekly settlement") != null)
    }

    /**
     * Editing the "ELD lease" deduction to a fractional amount (25.50) saves it: the amount field
     * takes cents, as its "0.01 - 99999.99" range says.
     */
    @Test fun savesAFractionalDeductionAmount() {
        LogIn.withPassword()
        val activity = FleetHost.open(DriverDetailFragment3.newInstance(201))
        LaunchApp.idleUntil { activity.findViewById<TabLayout>(R.id.tabs)?.tabCount == 5 }
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(3)!!.select()
        assertTrue("the deduction is listed", LaunchApp.idleUntil { rowOf(activity.window.decorView, "ELD lease") != null })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        rowOf(activity.window.decorView, "ELD lease")!!.findViewById<View>(R.id.icon_9).performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        LaunchApp.idleUntil { app.latestPopupWindow?.isShowing == true }
        // Edit
        app.latestPopupWindow.contentView.findViewById<View>(R.id.title_3).performClick()
        // The dialog is found by its content (a resumed fragment whose view holds amount_err). It
        // is looked up anew on each call because it is not yet shown when the lambda is made.
        val dialog = { LaunchApp.find(activity) { it.view?.findViewById<View>(R.id.amount_err) != null && it.isResumed }?.view }
        assertTrue("the edit dialog", LaunchApp.idleUntil { dialog() != null })
        dialog()!!.findViewById<EditText>(R.id.amount).setText("25.50")
        // Runs whatever the text change queued on the paused main looper before amount_err is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("no amount error", dialog()!!.findViewById<View>(R.id.amount_err).isShown)
        dialog()!!.findViewById<View>(R.id.result).performClick()
        // The text "25.50" must reach the store as 25.5. Comparing doubles with == holds here
        // because 25.5 is exactly representable in binary.
        assertTrue("saved with its cents", LaunchApp.idleUntil { backend.store().find("pay_schedules", 712)?.get("amount")?.asDouble == 25.5 })
    }

    /**
     * Driver detail tab 3's add load rate opens the pay-term dialog, whose mode and pay type
     * lists offer every option; a Team Revenue Share rate is saved and listed.
     */
    @Test fun addsATeamRevenueShareRate() {
        LogIn.withPassword()
        val activity = FleetHost.open(DriverDetailFragment3.newInstance(201))
        LaunchApp.idleUntil { activity.findViewById<TabLayout>(R.id.tabs)?.tabCount == 5 }
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(3)!!.select()
        LaunchApp.idleUntil { rowOf(activity.window.decorView, "Weekly settlement") != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // the add load rate button (its binding's addLoadRate)
        activity.findViewById<View>(R.id.first_icon).performClick()
        // The pay-term dialog draws in its own window, so rows are searched under that window's
        // decor view, not the activity's. The lambda gives null until the dialog is showing.
        val dialog = { (LaunchApp.find(activity) { it is AddTeamPaymentTermDialog && it.dialog?.isShowing == true } as AddTeamPaymentTermDialog?)?.dialog?.window?.decorView }
        assertTrue("both modes and all pay types are offered", LaunchApp.idleUntil {
            // Each of the five labels must be a shown row inside a RecyclerView of the dialog, not
            // just text somewhere in it.
            dialog()?.let { d -> listOf("Solo", "Team", "Per Loaded Mile", "Per Empty Mile", "Revenue Share").all { rowOf(d, it) != null } } == true
        })
        rowOf(dialog()!!, "Team")!!.performClick()
        // the lists rebind before the next choice
        shadowOf(Looper.getMainLooper()).idle()
        rowOf(dialog()!!, "Revenue Share")!!.performClick()
        dialog()!!.findViewById<EditText>(R.id.rate).setText("25")
        // Save (its binding's firstLabel)
        dialog()!!.findViewById<View>(R.id.first_label).performClick()
        val saved = { backend.store().all("rate_terms").firstOrNull { it.get("mode")?.asString == "Team" } }
        assertTrue("saved", LaunchApp.idleUntil { saved() != null })
        assertEquals("Revenue Share", saved()!!.get("paymentType").asString)
        assertTrue("listed", LaunchApp.idleUntil { rowOf(activity.window.decorView, "25% Revenue Share") != null })
    }

    /** The innermost list row (a RecyclerView's child; the pager's pages are rows too) that shows [text]. */
    private fun rowOf(v: View, text: String): View? {
        // Children are searched before the view itself, so the innermost match wins. For example,
        // a pager page inside a RecyclerView that holds the "ELD lease" row also matches, but the
        // row is deeper and is returned first.
        if (v is ViewGroup) for (i in 0 until v.childCount) rowOf(v.getChildAt(i), text)?.let { return it }
        // FleetHost.texts gives a collection, and contains matches whole elements only, so "ELD
        // lease" does not match a longer string in it. Rows that are not shown are skipped.
        return if (v.parent is RecyclerView && v.isShown && FleetHost.texts(v).contains(text)) v else null
    }
}
