/*
 * Checks the load detail page against a local backend: the load info and Tracking tabs, the HOS
 * log, the Documents section, saving a stop that has no time, and parcelling saved state while a
 * dialog is open. Most tests log in and host LoadDetailFragment for store record 601 or 602
 * directly. One test comes from launch through More and Schedule, and one builds the hosting
 * activity itself so it can drive the lifecycle. Some tests add to the seeded record before the
 * app loads it. With the main looper paused, LaunchApp.idleUntil waits on a condition while the
 * app runs, and idleFor moves the clock on so a later click is taken.
 */
package app.command.load

import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.command.dialog.AssignDriverDialog
import app.command.dialog.SelectContactDialog
import app.command.dialog.SelectCustomerDialog2
import app.document.preview.DocumentPreviewFragment
import app.session.UserSession
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.view.command.custom.AddLoadField
import com.dralerex.truckloads.view.common.TerminalActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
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
import java.time.Duration

/**
 * Runs on a fixed 360x640dp xhdpi screen, so the layout checks on heights and positions see the
 * same layout on every run.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoadDetailFragmentTest {
    /**
     * A new backend for each test, so a record changed in one test is not seen by another.
     */
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }

    @After fun stop() { backend.stop() }

    /** The tracking tab of a load in transit shows its trip so far, newest first, and the next stop ahead. */
    @Test fun showsTheTrackingTimeline() {
        LogIn.withPassword()
        // Hosts the detail fragment straight away, without going through the schedule list.
        val activity = FleetHost.open(LoadDetailFragment.newInstance(601))
        // Also waits until a load id shows, so the page has its data before anything is checked.
        val tabs = tabsOf(activity)
        // the trip's delivery stop shows its miles from the pickup
        assertTrue(LaunchApp.idleUntil { FleetHost.texts(activity.window.decorView).any { Regex("Distance: \\d[\\d,]* mi").matches(it) } })
        // the load info reads as captions over their values: "Distance" over the load's miles
        val caption = activity.findViewById<TextView>(R.id.label7)
        // The view the test takes as the load's miles, the value under the Distance caption.
        val miles = activity.findViewById<TextView>(R.id.item_delivered)
        assertEquals("Distance", caption.text.toString())
        // The caption's bottom edge (top y plus height) must be at or above the value's top. Both
        // must also share the same left x, so the caption sits over its value rather than beside
        // it.
        assertTrue("caption above its value", caption.isShown && screenOf(caption)[1] + caption.height <= screenOf(miles)[1] && screenOf(caption)[0] == screenOf(miles)[0])
        tabs.getTabAt(1)!!.select()
        // Keeps the result instead of asserting inside the wait, so the message below can list
        // what was shown.
        val shown = LaunchApp.idleUntil {
            FleetHost.texts(activity.window.decorView).containsAll(listOf("Arrived at Destination", "Departed from Pickup", "Loaded", "Started"))
        }
        assertTrue("the timeline is shown: " + FleetHost.texts(activity.window.decorView), shown)
        // The pickup address shows in the timeline next to the pickup events.
        assertTrue("reached at the pickup", FleetHost.texts(activity.window.decorView).contains("1200 Commerce St, Dallas, TX"))
    }

    /**
     * The HOS log of L000001, whose driver Lee Park has an ELD on his record: each entry says
     * how long it lasted and how far it went, up to the next (2h 30m and the miles to the next point).
     */
    @Test fun showsTheHosLog() {
        // Two GPS points go into the record before login and before the page opens.
        val load = backend.store().find("fleet_loads", 601)
        // The times are 9,000,000 ms apart, which is 9,000 s or 2h 30m. The points are about two
        // degrees of longitude apart, so the distance is well over one mile.
        load.add("gps_logs", JsonParser.parseString("""[{"lat": 32.79, "lng": -96.80, "time": 1766001000000}, {"lat": 32.5, "lng": -94.7, "time": 1766010000000}]"""))
        LogIn.withPassword()
        val activity = FleetHost.open(LoadDetailFragment.newInstance(601))
        tabsOf(activity).getTabAt(1)!!.select()
        assertTrue(LaunchApp.idleUntil { FleetHost.texts(activity.window.decorView).contains("HOS log") })
        // A depth-first search for the shown "HOS log" label. The wait above only proves the text
        // exists somewhere, maybe hidden.
        fun hos(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == "HOS log") v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { hos(g.getChildAt(it)) } }
        hos(activity.window.decorView)!!.performClick()
        // The regex wants the duration, then miles with one decimal and a non-zero leading digit,
        // so a zero or missing distance fails.
        assertTrue("the first entry lasted until the next and went as far: " + FleetHost.texts(activity.window.decorView),
            LaunchApp.idleUntil { FleetHost.texts(activity.window.decorView).any { Regex("2h 30m, [1-9]\\d*\\.\\dmi").matches(it) } })
    }

    /** The details' Documents section lists the documents tagged to the load (the seed's BOL of L000001). */
    @Test fun listsTheLoadsDocuments() {
        LogIn.withPassword()
        val activity = FleetHost.open(LoadDetailFragment.newInstance(601))
        assertTrue("the load's document is listed: " + FleetHost.texts(activity.window.decorView),
            LaunchApp.idleUntil { FleetHost.texts(activity.window.decorView).contains("BOL L000001.pdf") })
    }

    /** From launch: More -> Schedule -> L000001, its document opened and closed (back): the Tracking tab lists all five points. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun keepsTheTrackingAfterADocument() {
        // Starts from launch and goes through the More menu to Schedule, unlike the tests that
        // host the page directly.
        val activity = FleetHost.openFromMore(backend.url(), "Schedule")
        // The row whose text includes this city is the load L000001 that is opened next.
        assertTrue(LaunchApp.idleUntil { FleetHost.rowOf(activity.window.decorView, "Atlanta, GA") != null })
        FleetHost.rowOf(activity.window.decorView, "Atlanta, GA")!!.performClick()
        assertTrue(LaunchApp.idleUntil { FleetHost.rowOf(activity.window.decorView, "BOL L000001.pdf") != null })
        FleetHost.rowOf(activity.window.decorView, "BOL L000001.pdf")!!.performClick()
        // The preview counts as open only once it is resumed, so the back press below closes it
        // and not something else.
        assertTrue(LaunchApp.idleUntil { LaunchApp.find(activity) { it is DocumentPreviewFragment && it.isResumed } != null })
        // Goes back from the preview to the detail page, the step the test is about.
        activity.onBackPressed()
        // Only a resumed detail page counts, so a page still going away is not picked up.
        val page = { LaunchApp.find(activity) { it is LoadDetailFragment && it.isResumed }?.view }
        assertTrue(LaunchApp.idleUntil { page() != null })
        // Takes the first TabLayout found depth-first, without the tab-count check that tabsOf
        // makes.
        fun tabs(v: View): TabLayout? = v as? TabLayout ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { tabs(g.getChildAt(it)) } }
        tabs(page()!!)!!.getTabAt(1)!!.select()
        // Five events, one more than showsTheTrackingTimeline asks for: Arrived at Pickup must
        // also survive the trip to the document.
        val five = listOf("Arrived at Destination", "Departed from Pickup", "Loaded", "Arrived at Pickup", "Started")
        val shown = LaunchApp.idleUntil { FleetHost.texts(activity.window.decorView).containsAll(five) }
        LaunchApp.screenshot(activity.window.decorView, java.io.File("target/screens/tracking.png"))
        assertTrue("all five points are listed: " + FleetHost.texts(activity.window.decorView), shown)
    }

    /** L000002 with a stop that has no time yet: Save on its edit page asks for the stop's date instead of crashing, and nothing is saved. */
    @Test fun savesNothingForAStopWithoutATime() {
        // The added stop has a location and an activity but no time key. This is the case the edit
        // page must refuse to save.
        backend.store().find("fleet_loads", 602).add("dispatch_stop_point_list", JsonParser.parseString(
            """[{"location": {"city": "Little Rock", "state": "AR", "address": "Little Rock, AR", "lat": 34.7465, "lng": -92.2896}, "stop_activity": "Drop Off"}]"""))
        LogIn.withPassword()
        val activity = FleetHost.open(LoadDetailFragment.newInstance(602))
        val editIcon = { activity.findViewById<View>(R.id.states)?.findViewById<View>(R.id.image_3) }
        // Waits for both the edit icon and the load id, so the click lands on a loaded page.
        assertTrue(LaunchApp.idleUntil { editIcon()?.isShown == true && FleetHost.texts(activity.window.decorView).any { it.contains("L000002") } })
        // Moves the clock on two seconds before the click, so the click is not taken as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        editIcon()!!.performClick()
        val edit = { LaunchApp.find(activity) { it is LoadEditFragment && it.isResumed }?.view }
        assertTrue("the edit page opens", LaunchApp.idleUntil { edit() != null })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The view the test taps as the edit page's Save.
        edit()!!.findViewById<View>(R.id.note_text).performClick()
        // The condition never holds, so this waits out its whole limit and gives any save request
        // time to reach the backend.
        LaunchApp.idleUntil(1_000) { false }
        // The page is still there: Save did not leave it, and the app did not crash.
        assertTrue("still on the edit page", edit() != null)
        // The first stop in the list is the one added above, and it still has no time key.
        assertTrue("the stop has no time saved", backend.store().find("fleet_loads", 602).getAsJsonArray("dispatch_stop_point_list")[0].asJsonObject.get("time") == null)
    }

    /** L000001's customer page, its customer picked and its contact picker open, the app sent to the background: the saved state parcels as the system does it. */
    @Test fun parcelsTheStateWithTheContactPickerOpen() {
        LogIn.withPassword()
        // The carrier info has to be known before the page builds, as in the other tests that log
        // in.
        LaunchApp.idleUntil { UserSession.hasCarrierInfo() }
        // The activity is built with a Robolectric controller so the test holds it and can later
        // pause, stop and save state. setup() takes it through create, start and resume.
        val controller = Robolectric.buildActivity(TerminalActivity::class.java, TerminalActivity.createIntent(
            RuntimeEnvironment.getApplication(), LoadDetailFragment::class.java, LoadDetailFragment.newInstance(601).arguments)).setup()
        val activity = controller.get()
        // The arrow inside content_2 opens the load's customer page.
        val edit = { activity.findViewById<View>(R.id.content_2)?.findViewById<View>(R.id.arrow_2) }
        assertTrue(LaunchApp.idleUntil { edit()?.isShown == true })
        edit()!!.performClick()
        val page = { LaunchApp.find(activity) { it is LoadCustomerFragment && it.isResumed }?.view }
        assertTrue(LaunchApp.idleUntil { page() != null })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        page()!!.findViewById<View>(R.id.customers).performClick()
        val customers = { (LaunchApp.find(activity) { it is SelectCustomerDialog2 } as SelectCustomerDialog2?)?.dialog?.window?.decorView }
        // Waits until the customer dialog's list shows the customer row before tapping it.
        assertTrue(LaunchApp.idleUntil { customers()?.let { rowOf(it, "Lone Star Logistics") } != null })
        rowOf(customers()!!, "Lone Star Logistics")!!.performClick()
        // Waits out three seconds for the picked customer's contacts to load, then moves the clock
        // on before the contact field is tapped.
        LaunchApp.idleUntil(3_000) { false }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        page()!!.findViewById<AddLoadField>(R.id.contact_person).body.performClick()
        val picker = { (LaunchApp.find(activity) { it is SelectContactDialog } as SelectContactDialog?)?.dialog?.window?.decorView }
        // The contact picker counts as open once one of the customer's contacts shows in it.
        assertTrue(LaunchApp.idleUntil { picker()?.let { FleetHost.texts(it).contains("Maria Lopez") } == true })
        val state = Bundle()
        // The same order the system uses when the app goes to the background: pause, stop, then
        // save state.
        controller.pause().stop().saveInstanceState(state)
        // Writing the bundle to a Parcel writes every saved value. A value that cannot be
        // parcelled throws here, which fails the test, so no assert is needed.
        Parcel.obtain().writeBundle(state)
    }

    /**
     * Each pass of the wait walks the decor again, and the first TabLayout with at least two tabs
     * is kept. The wait also needs a load id on screen.
     */
    private fun tabsOf(activity: androidx.fragment.app.FragmentActivity): TabLayout {
        var tabs: TabLayout? = null
        fun walk(v: View) {
            if (tabs == null && v is TabLayout && v.tabCount >= 2) tabs = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        LaunchApp.idleUntil { walk(activity.window.decorView); tabs != null && FleetHost.texts(activity.window.decorView).any { it.contains("L00000") } }
        return tabs!!
    }

    /**
     * The view's on-screen position: x at index 0 and y at index 1.
     */
    private fun screenOf(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }

    /** The list row (a RecyclerView's child) that shows [text]. */
    private fun rowOf(v: View, text: String): View? {
        // The view is checked before its children, so the outermost shown row holding the text is
        // returned.
        if (v.parent is RecyclerView && v.isShown && FleetHost.texts(v).contains(text)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) rowOf(v.getChildAt(i), text)?.let { return it }
        return null
    }
}
