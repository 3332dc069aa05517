/*
 * Opens the profit calculator from the Tools tab, types 600 into load_field and 3 into
 * height_field_4, and checks the revenue shown in label_two.
 */
package app.tools

import android.widget.TextView
import app.util.formatCurrencyFloat
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.view.custom.CalculatorField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** Tools "Load Profit Calculator": 600 miles at $3.00/mile gives $1,800 revenue, less the fuel at the user's MPG. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProfitCalculatorFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test
    fun estimatesTheRevenue() {
        // No login happens in this test before the Tools tab is opened.
        val activity = ToolsHost.openInTab(ToolsFragment::class.java)
        ToolsHost.clickTile(activity, "Load Profit\nCalculator")
        assertTrue(LaunchApp.idleUntil { LaunchApp.find(activity) { it is ProfitCalculatorFragment && it.isResumed } != null })
        activity.findViewById<CalculatorField>(R.id.load_field).field.setText("600")
        activity.findViewById<CalculatorField>(R.id.height_field_4).field.setText("3")
        // The condition never holds, so nothing is asserted here. The call only lets the looper
        // run after the typed values.
        LaunchApp.idleUntil(1_000) { false }

        // The expected text is built with formatCurrencyFloat after a "$ " prefix. So 600 times 3,
        // which is 1800, is compared in whatever form that formatter gives.
        assertEquals("$ " + formatCurrencyFloat(1800f), activity.findViewById<TextView>(R.id.label_two).text.toString())
    }
}
