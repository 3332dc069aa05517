package app.tools

import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.view.custom.CalculatorField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** Tools "Fuel Surcharge Calculator", then the fuel price panel lists the backend's regional fuel prices. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FuelCalculatorFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test
    fun showsRegionalFuelPrices() {
        LogIn.withPassword()
        val activity = ToolsHost.openInTab(ToolsFragment::class.java)
        ToolsHost.clickTile(activity, "Fuel Surcharge\nCalculator")
        assertTrue(LaunchApp.idleUntil { LaunchApp.find(activity) { it is FuelCalculatorFragment && it.isResumed } != null })
        val calculator = LaunchApp.find(activity) { it is FuelCalculatorFragment }!!.requireView()
        calculator.findViewById<View>(R.id.fuel_price_header).performClick()

        val region = backend.store().all("fuel_prices").first().get("displayName").asString
        assertTrue("the fuel prices are listed", LaunchApp.idleUntil {
            ToolsHost.textView(calculator) { it.id == R.id.item_name && it.text.toString() == region } != null
        })
    }

    /**
     * The home lane, Dallas to Atlanta, is routed by the routing service (which LocalDev points at
     * the custom server URL, as the API); its length, 849 road miles, gives the surcharge at the
     * account's 6.5 MPG and the default $3.00 and $2.80 fuel prices. A drop-off picked then gives
     * that lane's miles.
     */
    @Test
    fun computesTheSurchargeFromTheRoute() {
        LogIn.withPassword()
        ToolsHost.setHomeLane()
        val activity = ToolsHost.openInTab(ToolsFragment::class.java)
        ToolsHost.clickTile(activity, "Fuel Surcharge\nCalculator")
        val text = { id: Int -> LaunchApp.find(activity) { it is FuelCalculatorFragment }?.view?.findViewById<TextView>(id)?.text?.toString() }
        assertTrue("the route's miles", LaunchApp.idleUntil { text(R.id.distance_value) == "849.00" })
        assertEquals("26.12", text(R.id.estimated_surcharge))
        assertEquals("391.85", text(R.id.total_fuel_cost))

        // the drop-off changed to Chicago: the new lane's 949 miles, also when calculated again
        ToolsHost.pickPlace(activity, pickup = false, city = "Chicago")
        assertTrue("the new lane's miles", LaunchApp.idleUntil { text(R.id.distance_value) == "949.00" })
        LaunchApp.find(activity) { it is FuelCalculatorFragment }!!.requireView().findViewById<View>(R.id.calculate_button).performClick()
        assertEquals("949.00", text(R.id.distance_value))
    }

    /** A zero MPG gives no surcharge per mile to show: Calculate stays off rather than showing infinity or NaN. */
    @Test
    fun zeroMpgIsNotCalculated() {
        LogIn.withPassword()
        ToolsHost.setHomeLane()
        val activity = ToolsHost.openInTab(ToolsFragment::class.java)
        ToolsHost.clickTile(activity, "Fuel Surcharge\nCalculator")
        val calculator = { LaunchApp.find(activity) { it is FuelCalculatorFragment }?.view }
        assertTrue("the route's miles", LaunchApp.idleUntil { calculator()?.findViewById<TextView>(R.id.distance_value)?.text?.toString() == "849.00" })
        calculator()!!.findViewById<CalculatorField>(R.id.miles_per_gallon_field).field.setText("0")
        LaunchApp.idleUntil(1_000) { false }
        assertFalse("calculate with 0 MPG", calculator()!!.findViewById<View>(R.id.calculate_button).isEnabled)
    }
}
