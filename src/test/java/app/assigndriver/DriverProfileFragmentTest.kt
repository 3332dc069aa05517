/*
 * Tests the driver profile editor, reached through Edit in a drivers list row's menu. It covers
 * saving a new phone, saving the emergency phone as digits, refusing an empty phone with a
 * message, keeping the state TX through a save, and keeping a restriction picked after the
 * activity is recreated. Results are checked in the running backend's store or on the reopened
 * Profile tab. The companion's editLee is the shared way into the editor and expects the drivers
 * list to be on screen already.
 */
package app.assigndriver

import android.os.Looper
import android.view.View
import java.time.Duration
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.command.dialog.RestrictionSelectDialog
import app.drawer.DriversTabFragment
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.view.command.custom.AddLoadField
import com.dralerex.truckloads.view.common.TerminalActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DriverProfileFragmentTest {
    /**
     * A new server is started for each test and stopped after it.
     */
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /** Drivers list -> a row's menu -> Edit: the driver's new phone number is saved. */
    @Test fun editsADriversPhone() {
        LogIn.withPassword()
        val activity = FleetHost.open(DriversTabFragment::class.java)
        // This wait's result is not checked; the tap below is what fails if no menu button
        // appears.
        LaunchApp.idleUntil { activity.findViewById<View>(R.id.showMenu)?.isShown == true }
        // the row's menu button ignores taps in the first second (debounced on the device's clock)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Taps the first showMenu found, whereas editLee picks the one in Lee Park's row.
        activity.findViewById<View>(R.id.showMenu).performClick()
        LaunchApp.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        // title_3 in the row's popup is tapped as its Edit item.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.title_3).performClick()
        assertTrue("the profile page opens", LaunchApp.idleUntil { LaunchApp.find(activity) { it is DriverProfileFragment && it.isResumed } != null })
        activity.findViewById<AddLoadField>(R.id.width_field_2).getEditText().setText("2145550199")
        // note_text acts as the save: tapping it sends the profile to the backend.
        activity.findViewById<View>(R.id.note_text).performClick()
        // Driver 201 is the one edited. The wait's result is ignored, so the assertion below is
        // what reports a save that never arrived.
        LaunchApp.idleUntil { backend.store().all("drivers").first { it.get("id").asLong == 201L }.get("phone").asString == "2145550199" }
        assertEquals("2145550199", backend.store().all("drivers").first { it.get("id").asLong == 201L }.get("phone").asString)
    }

    /** Drivers list -> a row's menu -> Edit: the emergency phone, shown formatted, is saved as its digits like the phone. */
    @Test fun savesTheEmergencyPhoneAsDigits() {
        LogIn.withPassword()
        val activity = FleetHost.open(DriversTabFragment::class.java)
        editLee(activity)
        val page = { LaunchApp.find(activity) { it is DriverProfileFragment && it.isResumed }?.view }
        // emptied, then the new number typed: the field shows it as (469) 555 0188
        val emergencyPhone = page()!!.findViewById<AddLoadField>(R.id.date_field_2).getEditText()
        // Emptying the field first means the new digits replace the formatted text already shown
        // rather than join it.
        emergencyPhone.setText("")
        emergencyPhone.setText("4695550188")
        page()!!.findViewById<View>(R.id.note_text).performClick()
        // Reads the store on every call; the ?. gives null if the field is missing.
        val saved = { backend.store().find("drivers", 201)!!.get("emergencyContactPhone")?.asString }
        // The wait ends once the stored value differs from 4695550123. The assertion then requires
        // bare digits, not the formatted text the field shows.
        LaunchApp.idleUntil { saved() != "4695550123" }
        assertEquals("4695550188", saved())
    }

    /** From launch: More -> Drivers, a row's menu -> Edit, phone emptied -> Save is refused and says why. */
    @Test fun saysThePhoneIsRequired() {
        // Enters through the launch path, not FleetHost.open, then reaches the editor through
        // editLee.
        val activity = editLeeFromLaunch()
        val page = { LaunchApp.find(activity) { it is DriverProfileFragment && it.isResumed }?.view }
        val phone = page()!!.findViewById<AddLoadField>(R.id.width_field_2)
        phone.getEditText().setText("")
        page()!!.findViewById<View>(R.id.note_text).performClick()
        // The error text is inside the phone field's own layout, so it is found under the field.
        val error = phone.findViewById<android.widget.TextView>(R.id.subtitle_text)
        assertTrue("the error shows", error.isShown)
        assertEquals("Phone Number is required.", error.text.toString())
        // The store still holds the earlier number, so the refused save did not change it.
        assertEquals("4695550177", backend.store().find("drivers", 201)!!.get("phone").asString)
    }

    /** From launch: More -> Drivers, a row's menu -> Edit (state TX), Save: the driver's Profile reads the state as TX. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun keepsTheStateAsTheState() {
        val activity = editLeeFromLaunch()
        val page = { LaunchApp.find(activity) { it is DriverProfileFragment && it.isResumed }?.view }
        assertEquals("TX", page()!!.findViewById<AddLoadField>(R.id.length_field).text)
        page()!!.findViewById<View>(R.id.note_text).performClick()
        // page() returning null means the editor has closed; the list must then show Lee Park
        // again.
        assertTrue("the list shows again", LaunchApp.idleUntil { page() == null && rowOf(activity.window.decorView, "Lee Park") != null })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        rowOf(activity.window.decorView, "Lee Park")!!.performClick()
        val tabs = { LaunchApp.find(activity) { it is DriverDetailTabsFragment && it.isResumed }?.view?.findViewById<TabLayout>(R.id.tabs) }
        // Waits for more than two tabs so that index 2, the Profile tab, exists before it is
        // selected.
        assertTrue(LaunchApp.idleUntil { tabs()?.tabCount ?: 0 > 2 })
        tabs()!!.getTabAt(2)!!.select()
        val zip = { activity.findViewById<TextView>(R.id.txtNote) }
        // The zip reading 75201 marks the Profile page as filled before its texts are read.
        assertTrue(LaunchApp.idleUntil { zip()?.text.toString() == "75201" })
        LaunchApp.screenshot(activity.window.decorView, java.io.File("target/screens/driver_profile_state.png"))
        val shown = FleetHost.texts(activity.window.decorView)
        // The address must carry TX in its state position.
        assertTrue("the address reads its state: $shown", shown.contains("1400 Elm St, Dallas, TX, US"))
        assertEquals("the licence state reads TX", "TX", activity.findViewById<TextView>(R.id.txtTax).text.toString())
    }

    /** Drivers list -> Lee Park's menu -> Edit -> Restrictions, the screen turned while the picker shows: the restriction then picked fills the field. */
    @Test fun keepsTheRestrictionPickedAfterTurning() {
        LogIn.withPassword()
        // The controller is kept so the activity can be recreated while the picker is open;
        // editLee then works on controller.get().
        val controller = Robolectric.buildActivity(TerminalActivity::class.java, TerminalActivity.createIntent(RuntimeEnvironment.getApplication(), DriversTabFragment::class.java, null)).setup()
        editLee(controller.get())
        // controller.get() is read again in each lookup, because recreate replaces the activity
        // with a new instance.
        val page = { LaunchApp.find(controller.get()) { it is DriverProfileFragment && it.isResumed }?.view }
        page()!!.findViewById<AddLoadField>(R.id.equipment_field).body.performClick()
        val picker = { (LaunchApp.find(controller.get()) { it is RestrictionSelectDialog } as RestrictionSelectDialog?)?.dialog?.takeIf { it.isShowing }?.window?.decorView }
        assertTrue(LaunchApp.idleUntil { picker() != null })
        // Recreates the activity, as turning the screen would, while the picker shows.
        controller.recreate()
        // Waits until the restored picker offers the row E.
        assertTrue("the picker shows again", LaunchApp.idleUntil { picker()?.let { rowOf(it, "E") } != null })
        rowOf(picker()!!, "E")!!.performClick()
        // title_text_2 is tapped as the picker's confirm once E is chosen.
        picker()!!.findViewById<View>(R.id.title_text_2).performClick()
        assertTrue(LaunchApp.idleUntil { picker() == null })
        // The pick must reach the field on the recreated page, not the destroyed one.
        assertEquals("E", page()!!.findViewById<AddLoadField>(R.id.equipment_field).text)
    }

    /** From launch: More -> Drivers, Lee Park's menu -> Edit; returns the tab activity once the profile page shows. */
    private fun editLeeFromLaunch(): FragmentActivity = FleetHost.openFromMore(backend.url(), "Drivers").also { editLee(it) }

    /**
     * A companion lets editLee be called without an instance of this class.
     */
    companion object {
        /** Drivers list: Lee Park's menu -> Edit, until the profile page shows. */
        fun editLee(activity: FragmentActivity) {
            assertTrue(LaunchApp.idleUntil { FleetHost.rowOf(activity.window.decorView, "Lee Park") != null })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            // The menu is found inside Lee Park's row, so the right driver is edited whatever the
            // row order.
            FleetHost.rowOf(activity.window.decorView, "Lee Park")!!.findViewById<View>(R.id.showMenu).performClick()
            LaunchApp.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.title_3).performClick()
            // Returns only once the profile fragment is resumed, so callers can look up its views
            // straight away.
            assertTrue("the profile page opens", LaunchApp.idleUntil { LaunchApp.find(activity) { it is DriverProfileFragment && it.isResumed } != null })
        }
    }

    /** The innermost list row (a RecyclerView's child) that shows [text]. */
    private fun rowOf(v: View, text: String) = FleetHost.rowOf(v, text)
}
