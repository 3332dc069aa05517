package app.drivers

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.assigndriver.AddDriverFragment
import app.assigndriver.TeamEditFragment
import app.command.dialog.AddTeamPaymentTermDialog
import app.drawer.DriversTabFragment
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.application.TruckloadsApplication
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.view.command.custom.AddLoadField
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
class DriverListFragmentTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /** More -> Drivers: the Drivers tab lists the fleet's drivers on its first page. */
    @Test fun listsTheFleetDrivers() {
        LogIn.withPassword()
        val activity = FleetHost.open(DriversTabFragment::class.java)
        val shown = LaunchApp.idleUntil { FleetHost.texts(activity.window.decorView).any { it.contains("Lee Park") } }
        assertTrue("the driver Lee Park is listed", shown)

        openTeamEditor(activity)
    }

    /**
     * The team editor's add term (its binding's primaryTermAdd) lists each term as a row with
     * its Delete; one of two is deleted, the swap moves Lee Park and his term to the secondary
     * slot, and Save updates the team with them.
     */
    @Test fun editsATeam() {
        LogIn.withPassword()
        val activity = FleetHost.open(DriversTabFragment::class.java)
        assertTrue(LaunchApp.idleUntil { FleetHost.texts(activity.window.decorView).contains("Lee Park") })
        openTeamEditor(activity)
        val page = { LaunchApp.find(activity) { it is TeamEditFragment }!!.view!! }
        assertEquals("Save", page().findViewById<TextView>(R.id.note_text).text.toString())
        assertTrue("add term is shown", page().findViewById<View>(R.id.leading_icon).let { it.isShown && it.width > 0 })
        val terms = page().findViewById<RecyclerView>(R.id.detail_list)
        for (rate in listOf("0.75", "5")) {
            tick()
            page().findViewById<View>(R.id.leading_icon).performClick()
            val dialog = { (LaunchApp.find(activity) { it is AddTeamPaymentTermDialog && it.dialog?.isShowing == true } as DialogFragment?)?.dialog?.window?.decorView }
            assertTrue("add term opens the term sheet", LaunchApp.idleUntil { dialog() != null })
            dialog()!!.findViewById<EditText>(R.id.rate).setText(rate)
            dialog()!!.findViewById<View>(R.id.first_label).performClick()
            LaunchApp.idleUntil { dialog() == null }
        }
        assertTrue("both terms are listed", LaunchApp.idleUntil { terms.adapter?.itemCount == 2 && terms.isShown })
        assertTrue(FleetHost.texts(terms).containsAll(listOf("Term 1", "\$0.75 Per Loaded Mile", "Term 2", "Delete")))
        val rate = terms.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.second_field)
        val rateText = rate.findViewById<TextView>(R.id.label_text_7)
        assertTrue("the rate ends before its icon", rateText.lineCount == 1 && rateText.left + rateText.layout.getLineWidth(0) + 8 * rateText.resources.displayMetrics.density <= rate.findViewById<View>(R.id.image).left)
        tick()
        terms.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.first_label_2).performClick()
        val confirm = { LaunchApp.find(activity) { it is DialogFragment && it.isResumed }?.view?.let { textView(it, "Delete") } }
        assertTrue("delete asks first", LaunchApp.idleUntil { confirm() != null })
        confirm()!!.performClick()
        assertTrue("the term is deleted", LaunchApp.idleUntil { terms.adapter?.itemCount == 1 })
        tick()
        page().findViewById<View>(R.id.badge_icon_3).performClick()
        assertEquals("Secondary Driver - Lee Park", page().findViewById<TextView>(R.id.footer_label).text.toString())
        tick()
        page().findViewById<View>(R.id.note_text).performClick()
        val team = { backend.store().find("teams", 301) }
        assertTrue("saved", LaunchApp.idleUntil { team()!!.get("primaryDriverId").asLong == 202L })
        assertEquals(201L, team()!!.get("secondlyDriverId").asLong)
        assertTrue("Lee Park's term is saved", backend.store().all("rate_terms").any { it.get("driverId").asLong == 201L && it.get("rate").asFloat == 0.75f })
    }

    /**
     * Logging out clears the page; logging in again (LoginFragment2.PageEvent) reloads the
     * drivers without a pull to refresh, and the empty state stays hidden beside them.
     */
    @Test fun reloadsOnLogin() {
        LogIn.withPassword()
        val activity = FleetHost.open(DriversTabFragment::class.java)
        val listed = { FleetHost.texts(activity.window.decorView).contains("Lee Park") }
        assertTrue(LaunchApp.idleUntil { listed() })
        TruckloadsApplication.logout()
        assertTrue("cleared on logout", LaunchApp.idleUntil { !listed() })
        LogIn.withPassword()
        assertTrue("listed again after login", LaunchApp.idleUntil { listed() })
        assertFalse("no empty state beside the drivers", activity.findViewById<View>(R.id.header_section).isShown)
    }

    /**
     * A fleet with no drivers gets the empty state's Add driver, which opens the add-driver
     * form; the driver's email is checked (/user/info fills the account's name) and Save adds it,
     * with a second driver whose email has no account (the check leaves that row without names).
     */
    @Test fun addsADriver() {
        backend.store().all("drivers").forEach { backend.store().remove("drivers", it.get("id").asLong) }
        LogIn.withPassword()
        val activity = FleetHost.open(DriversTabFragment::class.java)
        // the empty state's button (its binding's addDriver)
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.title)?.isShown == true })
        tick()
        activity.findViewById<View>(R.id.title).performClick()
        val form = { LaunchApp.find(activity) { it is AddDriverFragment && it.isResumed }?.view }
        assertTrue("Add driver opens", LaunchApp.idleUntil { form() != null })
        // the driver row's email and phone fields (its binding's emailAddress and phoneNumber)
        assertEquals("the email field says what it takes", "Email", form()!!.findViewById<AddLoadField>(R.id.name_field).getEditText().hint.toString())
        form()!!.findViewById<AddLoadField>(R.id.name_field).getEditText().setText("sam@haul.test")
        form()!!.findViewById<AddLoadField>(R.id.width_field_2).getEditText().setText("3125550144")
        tick()
        // a second driver (the form's add row, text_5) whose email has no account
        form()!!.findViewById<View>(R.id.text_5).performClick()
        val list = form()!!.findViewById<RecyclerView>(R.id.item_list_3)
        LaunchApp.idleUntil { list.findViewHolderForAdapterPosition(2) != null }
        val rita = list.findViewHolderForAdapterPosition(2)!!.itemView
        rita.findViewById<AddLoadField>(R.id.name_field).getEditText().setText("rita.gomez@haul.test")
        rita.findViewById<AddLoadField>(R.id.price_field).getEditText().setText("Rita")
        rita.findViewById<AddLoadField>(R.id.width_field_2).getEditText().setText("3125550166")
        tick()
        form()!!.findViewById<View>(R.id.note_text).performClick()
        assertTrue("both drivers are added", LaunchApp.idleUntil {
            backend.store().all("drivers").map { it.get("email").asString }.containsAll(listOf("sam@haul.test", "rita.gomez@haul.test"))
        })
        assertTrue(backend.store().all("drivers").any { it.get("driverName").asString == "Sam Okafor" })
    }

    /**
     * The stand-in answers in the app's status words: an Available driver's row menu offers
     * Deactivate, and Delete on the Inactive Alex removes him without a confirmation.
     */
    @Test fun deletesAnInactiveDriver() {
        LogIn.withPassword()
        val activity = FleetHost.open(DriversTabFragment::class.java)
        val rowOf = { name: String -> FleetHost.texts(activity.window.decorView).contains(name) }
        assertTrue(LaunchApp.idleUntil { rowOf("Alex Nguyen") })
        val menu = { name: String ->
            tick()
            row(activity.window.decorView, name)!!.findViewById<View>(R.id.showMenu).performClick()
            LaunchApp.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        }
        val jordan = menu("Jordan Smith")
        assertEquals("Deactivate", jordan.findViewById<TextView>(R.id.text1_3).text.toString())
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.dismiss()
        // Delete (the menu's text2)
        menu("Alex Nguyen").findViewById<View>(R.id.arrow_icon).performClick()
        assertTrue("deleted", LaunchApp.idleUntil { backend.store().find("drivers", 203) == null && !rowOf("Alex Nguyen") })
    }

    /** Teams page -> the team card's menu -> Edit: the team editor of Park & Smith. */
    private fun openTeamEditor(activity: FragmentActivity) {
        // its Teams page lists the fleet's team by name
        var tabs: TabLayout? = null
        fun walk(v: View) { if (v is TabLayout) tabs = v; if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(activity.window.decorView)
        tabs!!.getTabAt(1)!!.select()
        assertTrue("the team Park & Smith is listed", LaunchApp.idleUntil { FleetHost.texts(activity.window.decorView).contains("Park & Smith") })

        // The team card's menu button (its binding's driverMore) opens the menu, whose Edit opens the team editor
        tick()
        var card = textView(activity.window.decorView, "Park & Smith")!! as View
        while (card.parent !is RecyclerView) card = card.parent as View
        card.findViewById<View>(R.id.header_left_icon).performClick()
        val menu = { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }?.contentView }
        assertTrue("the team's menu opens", LaunchApp.idleUntil { menu() != null })
        menu()!!.findViewById<View>(R.id.title_3).performClick()
        assertTrue("Edit opens the team editor", LaunchApp.idleUntil { LaunchApp.find(activity) { it is TeamEditFragment && it.isResumed } != null })
    }

    /** The shown TextView under [v] that reads [text]. */
    private fun textView(v: View, text: String): TextView? =
        if (v is TextView && v.isShown && v.text.toString() == text) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { textView(g.getChildAt(it), text) } }

    /** The list row (its layoutContainer) that shows [name]. */
    private fun row(v: View, name: String): View? {
        if (v.id == R.id.layoutContainer && v.isShown && FleetHost.texts(v).contains(name)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) row(v.getChildAt(i), name)?.let { return it }
        return null
    }

    /** Clicks are debounced on the device clock. */
    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
}
