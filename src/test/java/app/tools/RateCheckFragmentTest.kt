package app.tools

import android.widget.TextView
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** G2: the premium user opens Tools "Rate Check" on the lane of the last search (Dallas to Atlanta, van) and sees its average $/mile. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RateCheckFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test
    fun showsTheLaneRate() {
        LogIn.withPassword()
        ToolsHost.setHomeLane()

        val activity = ToolsHost.openInTab(ToolsFragment::class.java)
        ToolsHost.clickTile(activity, "Rate\nCheck")

        assertTrue("the lane's average rate is shown", LaunchApp.idleUntil {
            activity.findViewById<TextView>(R.id.rate_text)?.let { it.isShown && Regex("\\d+\\.\\d\\d").matches(it.text) } == true
        })
    }
}
