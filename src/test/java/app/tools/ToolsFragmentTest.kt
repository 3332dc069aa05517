/*
 * Checks, under Robolectric with a paused main looper, that the Tools hub hosted in a tab shows
 * its tool tiles, and that tapping the alerts tile starts AlertActivity with "tools" as its source
 * extra. Before each test a BackendServer is started and LaunchApp is pointed at its URL; after
 * each test it is stopped.
 */
package app.tools

import backend.BackendServer
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.view.tools.AlertActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The Tools hub lists the six tools; its "Load Alerts" tile opens the alerts screen. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ToolsFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test
    fun listsTheToolsAndOpensLoadAlerts() {
        val activity = ToolsHost.openInTab(ToolsFragment::class.java)
        // The titles keep their line breaks because the lookup compares a shown TextView's whole
        // text exactly. Only five titles are checked here; the Load Alerts tile is found by the
        // click below.
        for (title in listOf("Load Profit\nCalculator", "Fuel Surcharge\nCalculator", "Rate\nCheck",
                "Load Density\nReport", "Capacity\nIndicator")) {
            assertNotNull(title, ToolsHost.textView(activity.window.decorView) { it.text.toString() == title })
        }
        ToolsHost.clickTile(activity, "Load\nAlerts")

        // nextStartedActivity takes the intent the tile's click recorded on the activity's shadow.
        // If the click started nothing it is null, and the component!! check below fails.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AlertActivity::class.java.name, started.component!!.className)
        assertEquals("tools", started.getStringExtra("source"))
    }
}
