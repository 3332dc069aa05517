package app.tools

import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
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

/** G5: Tools "Load Density Report" lists the states' outbound, inbound and intrastate load figures, and a state's loads. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CapacityRatioFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test
    fun listsTheStates() {
        // an Ultimate member opens a state's page, which lists the state's loads
        backend.store().userByLogin("dana@fleet.test").getAsJsonObject("premium_info").addProperty("memberPlan", "NewProfessional")
        LogIn.withPassword()
        val activity = ToolsHost.openInTab(ToolsFragment::class.java)
        ToolsHost.clickTile(activity, "Load Density\nReport")

        val texas = { ToolsHost.textView(activity.window.decorView) { it.text.startsWith("TX   out ") } }
        assertTrue("Texas is listed", LaunchApp.idleUntil { texas() != null })
        texas()!!.performClick()
        assertTrue("Texas's flatbed load", LaunchApp.idleUntil {
            ToolsHost.textView(activity.window.decorView) { it.text.contains("Houston") } != null
        })
        assertTrue("the sort it is listed in", ToolsHost.textView(activity.window.decorView) { it.text.toString() == "Sort by: Rate" } != null)

        // the page's back arrow leaves the state's page for the report, and Back the report for the Tools page
        val toolbar = LaunchApp.find(activity) { it is CapacityRatioPagerFragment }!!.requireView().findViewById<Toolbar>(R.id.toolbar_2)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton && it.isShown }.performClick()
        assertTrue("the report is back", LaunchApp.idleUntil { LaunchApp.find(activity) { it is CapacityRatioFragment && it.isResumed } != null })
        activity.onBackPressed()
        assertTrue("the Tools page is back", LaunchApp.idleUntil {
            LaunchApp.find(activity) { it is ToolsFragment && it.isResumed } != null && LaunchApp.find(activity) { it is CapacityRatioFragment } == null
        })
    }
}
