package app.filter.home

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.drawer.TabType
import app.setup.tasks.TaskListFragment
import app.ui.tabs.OnTabSelectedListener
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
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
 * A user with open setup tasks (Lee, 1 of 4 done) finds the Search tab's "Finish account setup" banner when the
 * tab shows again (the tab host hands its shown hook on to SearchHomeFragment); the banner opens the task list,
 * and is there again after Back, when the home page's view is built again.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SearchHomeFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0) }
    @After fun stop() { backend.stop() }

    @Test fun showsTheFinishSetupBanner() {
        val activity = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        LogIn.withPassword("lee@fleet.test", "drive9012")
        (activity as OnTabSelectedListener).onTabSelected(TabType.WeldaRix)
        (activity as OnTabSelectedListener).onTabSelected(TabType.Search)
        val banner = { activity.findViewById<View>(R.id.board_section) }
        assertTrue("the banner", LaunchApp.idleUntil { banner()?.isShown == true })
        assertEquals("Finish account setup (1/4)", banner().findViewById<TextView>(R.id.title).text.toString())
        banner().performClick()
        assertTrue("the task list", LaunchApp.idleUntil { LaunchApp.find(activity) { it is TaskListFragment && it.isResumed } != null })
        activity.onBackPressed() // the home page's view is built again
        assertTrue("the banner after Back", LaunchApp.idleUntil { banner()?.isShown == true })
    }
}
