/*
 * Checks the Me page two ways. Opened directly in a tab container, it shows the logged-in
 * account's email and a verification value ending in a percent sign. Reached from the app's
 * launch, it shows the task row with its title and a count kept clear of the left edge. The second
 * test runs with native graphics, so layout positions and the screenshot are rendered.
 */
package app.profile2

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.drawer.TabType
import app.prefs.AppPrefs
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SignIn
import com.dralerex.truckloads.view.common.TabContainerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File

/** The Me page of a logged-in user shows the account's email and verification percentage. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MeFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun showsTheLoggedInUser() {
        LogIn.withPassword()
        val app = RuntimeEnvironment.getApplication()
        val activity = SignIn.open(TabContainerActivity::class.java, TabContainerActivity.createIntent(app, MeFragment::class.java, null))
        // A lambda because the view only exists once the fragment has loaded.
        val info = { activity.findViewById<View>(R.id.info_layout) }
        assertTrue(LaunchApp.idleUntil { info()?.isShown == true })
        // Read only after info_layout shows, since the email fills in with the profile data.
        assertEquals("dana@fleet.test", activity.findViewById<TextView>(R.id.message_text).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.empty_text).text.endsWith("%"))
    }

    /** From launch, the Me tab's task row reads "Finish setting up 3/4", its count clear of the window's edge. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun taskRowHasItsCaption() {
        // commit writes synchronously, so the group is set before the app starts.
        AppPrefs.getPrefs().edit().putInt("ab_test_group", 0).commit() // the group with the Profile tab
        LogIn.withPassword()
        val tabs = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        // The tab view is found by its tag, a TabType value.
        tabs.window.decorView.findViewWithTag<View>(TabType.Profile).performClick()
        // Matches a MeFragment only once it has a view, then looks for the task row inside it.
        val row = { LaunchApp.find(tabs) { it is MeFragment && it.view != null }?.view?.findViewById<View>(R.id.actions_include) }
        assertTrue(LaunchApp.idleUntil { row()?.isShown == true })
        LaunchApp.screenshot(tabs.window.decorView, File("target/screens/me-page.png"))
        assertTrue(FleetHost.texts(row()!!).contains(tabs.getString(R.string.task_list_title)))
        val at = IntArray(2).also { row()!!.findViewById<View>(R.id.count_text).getLocationInWindow(it) }
        // The count's left edge in window pixels must be at least 16 dp; at the xhdpi qualifier
        // the density is 2, so at least 32 px.
        assertTrue("count at ${at[0]} px", at[0] >= 16 * tabs.resources.displayMetrics.density)
    }
}
