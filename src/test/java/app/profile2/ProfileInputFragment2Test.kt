/*
 * Edits the profile and checks each change in the backend store: the first name, the last name
 * after the activity is recreated, and a new preferred lane built from two place pickers and a
 * rate. The companion holds two helpers shared with the equipment and lanes tests. editProfile
 * launches the app, logs in, opens edit profile from the Me page and taps one row.
 * closesByBackIcon taps a page's toolbar back icon and waits for edit profile to resume. Views are
 * found through resumed fragments because several pages reuse the same ids.
 */
package app.profile2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import app.drawer.TabType
import app.prefs.AppPrefs
import app.ui.tabs.OnTabSelectedListener
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SignIn
import com.dralerex.truckloads.view.common.TabContainerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/** Edit profile (as the drawer opens it), change the first name; the backend stores it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProfileInputFragment2Test {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun changesTheFirstName() {
        LogIn.withPassword()
        val app = RuntimeEnvironment.getApplication()
        val activity = SignIn.open(TabContainerActivity::class.java, TabContainerActivity.createIntent(app, ProfileInputFragment2::class.java, ProfileInputFragment2.newInstance(false, "edit profile").arguments))
        // price_field is the first-name row on edit profile.
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.price_field)?.isShown == true })
        activity.findViewById<View>(R.id.price_field).performClick()

        val input = { activity.findViewById<EditText>(R.id.subtitle_text_4) }
        assertTrue(LaunchApp.idleUntil { input()?.isShown == true })
        input().setText("Danielle")
        // note_text saves the entry; the store is then polled until the name changes.
        activity.findViewById<View>(R.id.note_text).performClick()

        assertTrue(LaunchApp.idleUntil { backend.store().find("users", 1).get("first_name").asString == "Danielle" })
        // After saving, the input is gone or hidden, meaning the page has closed.
        assertTrue(LaunchApp.idleUntil { input() == null || !input().isShown })
    }

    /** Edit profile -> Last name, the screen turned while that page shows: it still edits the last name and saves it. */
    @Test fun changesTheLastNameAfterTurning() {
        LogIn.withPassword()
        val app = RuntimeEnvironment.getApplication()
        // A controller is used rather than SignIn.open so that the activity can be recreated as on
        // a rotation.
        val controller = Robolectric.buildActivity(TabContainerActivity::class.java, TabContainerActivity.createIntent(app, ProfileInputFragment2::class.java, ProfileInputFragment2.newInstance(false, "edit profile").arguments)).setup()
        assertTrue(LaunchApp.idleUntil { controller.get().findViewById<View>(R.id.weight_field_2)?.isShown == true })
        controller.get().findViewById<View>(R.id.weight_field_2).performClick()
        // Only a resumed ProfileInputFragment counts, so after recreate the new instance is read,
        // not the destroyed one.
        val page = { LaunchApp.find(controller.get()) { it is ProfileInputFragment && it.isResumed }?.view }
        assertTrue(LaunchApp.idleUntil { page()?.findViewById<EditText>(R.id.subtitle_text_4)?.isShown == true })

        // Recreates the activity as a configuration change would; the page must come back with its
        // state.
        controller.recreate()
        assertTrue("the page shows again", LaunchApp.idleUntil { page()?.findViewById<EditText>(R.id.subtitle_text_4)?.isShown == true })
        val input = page()!!.findViewById<EditText>(R.id.subtitle_text_4)
        // The stored last name must be in the field after recreate, which shows the page still
        // edits the last name.
        assertEquals("Reyes", input.text.toString())
        input.setText("Rivera")
        page()!!.findViewById<View>(R.id.note_text).performClick()
        assertTrue(LaunchApp.idleUntil { backend.store().find("users", 1).get("last_name").asString == "Rivera" })
    }

    /**
     * From launch, Me -> edit profile -> "preferred lanes" -> "+ Add preferred lane": the pickup picked first stays
     * while the drop-off is picked (each picker replaces the editor), Save turns from grey to enabled, and the lane is listed.
     */
    @Test fun addsAPreferredLane() {
        val tabs = editProfile(backend.url(), R.id.website_field)
        val add = { LaunchApp.find(tabs) { it is PreferredLanesFragment && it.isResumed }?.view?.findViewById<View>(R.id.top_container) }
        // The height must also be above zero, since a shown view can still be laid out with no
        // size.
        assertTrue("the add button shows", LaunchApp.idleUntil { add()?.isShown == true && add()!!.height > 0 })
        add()!!.performClick()
        val editor = { LaunchApp.find(tabs) { it is EquipmentAndPLaneEditFragment && it.isResumed }?.view }
        assertTrue("the lane editor opens", LaunchApp.idleUntil { editor() != null })
        // note_text is the editor's Save control.
        val save = { editor()!!.findViewById<View>(R.id.note_text) }
        // Save's colour, drawn beside its word
        val look = { Bitmap.createBitmap(save().width, save().height, Bitmap.Config.ARGB_8888).also { save().draw(Canvas(it)) }.getPixel(20, save().height / 2) }
        // Save starts disabled while no places or rate are entered.
        assertFalse(save().isEnabled)
        val disabled = look()
        LaunchApp.screenshot(tabs.window.decorView, File("target/k3-new-lane.png"))
        fun pick(field: Int, picker: Int, query: String) {
            // The field is opened by a raw ACTION_DOWN at 5,5 rather than a click.
            editor()!!.findViewById<View>(field).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
            assertTrue(LaunchApp.idleUntil { tabs.findViewById<EditText>(picker)?.isShown == true })
            tabs.findViewById<EditText>(picker).setText(query)
            val predictions = { tabs.findViewById<ListView>(R.id.listView) }
            assertTrue("a place is predicted", LaunchApp.idleUntil { predictions()?.isShown == true && predictions().childCount > 0 })
            // Picks the first prediction, after which the editor must come back.
            predictions().performItemClick(predictions().getChildAt(0), 0, 0)
            assertTrue("back in the editor", LaunchApp.idleUntil { editor() != null })
        }
        // The pickup and the drop-off open different pickers, each with its own search field id.
        pick(R.id.second_edit, R.id.et_fragment_address_picker_search, "Dalla")
        pick(R.id.third_edit, R.id.edittext, "Atlan")
        editor()!!.findViewById<EditText>(R.id.first_edit).setText("2.35")
        val shown = { id: Int -> editor()!!.findViewById<EditText>(id).text.toString() }
        // The pickup chosen first must survive the drop-off picker replacing the editor.
        assertEquals("the pickup stays", "Dallas, TX", shown(R.id.second_edit))
        assertEquals("Atlanta, GA", shown(R.id.third_edit))
        assertTrue(LaunchApp.idleUntil { save().isEnabled })
        // The sampled pixel must differ from the disabled one, so enabling also changes how Save
        // is drawn.
        assertNotEquals("Save looks enabled", disabled, look())
        LaunchApp.screenshot(tabs.window.decorView, File("target/k3-lane-editor.png"))
        save().performClick()

        assertTrue("stored", LaunchApp.idleUntil { backend.store().owned("lanes", 1L).isNotEmpty() })
        // The 2.35 typed into first_edit is stored as desired_rate, compared within 0.001.
        assertEquals(2.35, backend.store().owned("lanes", 1L)[0].get("desired_rate").asDouble, 0.001)
        val list = { LaunchApp.find(tabs) { it is PreferredLanesFragment && it.isResumed }?.view?.let { FleetHost.texts(it) }.orEmpty() }
        // The list shows the rate as "Desired Rate: $ 2.35".
        assertTrue("listed", LaunchApp.idleUntil { list().containsAll(listOf("Dallas, TX", "Atlanta, GA", "Desired Rate: $ 2.35")) })
        LaunchApp.screenshot(tabs.window.decorView, File("target/k3-lanes.png"))
    }

    companion object {
        /** From launch, logged in: Me -> edit profile, then taps the profile's row [row]. */
        fun editProfile(url: String, row: Int): FragmentActivity {
            AppPrefs.getPrefs().edit().putInt("ab_test_group", 0).commit() // the group with the Profile tab, not More
            // commit writes the group synchronously, so startApp already sees it.
            val tabs = LaunchApp.startApp(url).get() as FragmentActivity
            LogIn.withPassword()
            (tabs as OnTabSelectedListener).onTabSelected(TabType.Profile)
            val me = { LaunchApp.find(tabs) { it is MeFragment && it.isResumed }?.view?.findViewById<View>(R.id.toolbar_2) }
            assertTrue(LaunchApp.idleUntil { me()?.isShown == true })
            LaunchApp.idleUntil(600) { false } // a tap within 500 ms of start-up counts as a double tap
            // toolbar_2 on the Me page opens edit profile.
            me()!!.performClick()
            // the row on the edit profile page (another page's view may share its id)
            val field = { LaunchApp.find(tabs) { it is ProfileInputFragment2 && it.isResumed }?.view?.findViewById<View>(row) }
            // Waits until the row shows on the resumed edit profile page before tapping it.
            assertTrue(LaunchApp.idleUntil { field()?.isShown == true })
            field()!!.performClick()
            // Returns the launched activity so that callers can keep finding pages within it.
            return tabs
        }

        /** Taps the back icon on the toolbar of the open [page] (written to [png]): the page closes, edit profile shows again. */
        fun closesByBackIcon(tabs: FragmentActivity, page: Class<*>, png: File) {
            val toolbar = { LaunchApp.find(tabs) { page.isInstance(it) && it.isResumed }?.view?.findViewById<ViewGroup>(R.id.toolbar_2) }
            assertTrue(LaunchApp.idleUntil { toolbar()?.isShown == true })
            // A condition that never holds, used here only to let a second pass so the screenshot
            // shows the settled page.
            LaunchApp.idleUntil(1_000) { false }
            LaunchApp.screenshot(tabs.window.decorView, png)
            // The back icon is taken to be the toolbar's first ImageButton child.
            val icon = (0 until toolbar()!!.childCount).map { toolbar()!!.getChildAt(it) }.firstOrNull { it is ImageButton }
            assertTrue("a back icon shows", icon?.isShown == true && icon.width > 0)
            icon!!.performClick()
            // Waits until no fragment of page's class remains, resumed or not.
            assertTrue("the page closes", LaunchApp.idleUntil { LaunchApp.find(tabs) { page.isInstance(it) } == null })
            // The edit profile page must then be resumed again.
            assertTrue(LaunchApp.idleUntil { LaunchApp.find(tabs) { it is ProfileInputFragment2 && it.isResumed } != null })
        }
    }
}
