package app.tools

import backend.BackendServer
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

/**
 * An Ultimate member opens Tools "Capacity Indicator" on the lane of the last search (Dallas to
 * Atlanta, van) and sees the market tightness of each end: three van loads leave Texas and one leaves
 * Georgia, with no trucks posted (75 tight, 50 neutral). A drop-off and then a pickup picked both
 * stay on the page.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TruckSearchFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test
    fun showsTheTightnessOfBothEnds() {
        // the capacity indicator is an Ultimate feature: the seeded user holds that plan here
        backend.store().find("users", 1).getAsJsonObject("premium_info").addProperty("memberPlan", "NewProfessional")
        LogIn.withPassword()
        ToolsHost.setHomeLane()

        val activity = ToolsHost.openInTab(ToolsFragment::class.java)
        ToolsHost.clickTile(activity, "Capacity\nIndicator")

        val root = activity.window.decorView
        fun shown(text: String) = ToolsHost.textView(root) { it.text.toString() == text } != null
        assertTrue("both ends' scores are shown", LaunchApp.idleUntil {
            shown("Tight Capacity") && shown("75") && shown("Neutral Capacity") && shown("50")
        })

        // places picked one after the other both stay
        ToolsHost.pickPlace(activity, pickup = false, city = "Chicago")
        ToolsHost.pickPlace(activity, pickup = true, city = "Fort Worth")
        assertTrue("the picked lane", LaunchApp.idleUntil {
            shown("Fort Worth, TX") && shown("Chicago, IL") && !shown("Atlanta, GA")
        })
    }
}
