package com.dralerex.truckloads.view.details

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.SearchHost
import com.dralerex.truckloads.view.custom.CalculatorField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * From launch, a new user's search on the New Search page lists the loads; the tapped card's details show its
 * route, price, broker and how long ago it was posted. Also the details of a load opened by its id, as a booking card
 * or a broker message opens it.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShipmentDetailsFragmentTest {
    private lateinit var backend: BackendServer

    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun showsTheTappedCardsLoad() {
        SearchHost.setHomeSearch()
        val launcher = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        SearchHost.search(from = launcher)
        val details = SearchHost.openCard(launcher, "Dallas, TX", "Chicago, IL").requireView()

        val shown = FleetHost.texts(details)
        assertTrue(shown.toString(), shown.contains("Dallas, TX") && shown.contains("$2,600") && shown.contains("Peach State Freight >"))
        // the broker's numbers under their captions
        assertTrue(shown.toString(), shown.containsAll(listOf("DOT", "2200202", "MC", "600202")))
        // Posted: the load was posted 5 minutes ago
        assertEquals("5m", details.findViewById<TextView>(R.id.load_age).text.toString())
        LaunchApp.screenshot(launcher.window.decorView, java.io.File("target/screens/load_posted_age.png"))
    }

    @Test
    fun showsTheLoadFetchedById() {
        val activity = SearchHost.openLoad("1001", "broker message")

        assertTrue("pickup shown", LaunchApp.idleUntil {
            activity.findViewById<TextView>(R.id.pickup_address)?.text?.contains("Dallas") == true
        })
        assertTrue(activity.findViewById<TextView>(R.id.drop_off_address).text.contains("Atlanta"))
        assertEquals("posted 12 minutes ago", "12m", activity.findViewById<TextView>(R.id.load_age).text.toString())
        // the header's hidden trigger (the back, call and header clicks go through it) is no bare Submit button
        assertFalse("no Submit button", activity.findViewById<android.view.View>(R.id.submit_button).isShown)
    }

    @Test
    fun showsTheDeadheadFromTheSearchedOrigin() {
        SearchHost.setHomeSearch()
        val details = SearchHost.openCard(SearchHost.search(), "Fort Worth, TX", "Oklahoma City, OK").requireView()
        // Dallas to Fort Worth, as the stand-in sends it in pickup.deadhead
        assertEquals("31 mi", details.findViewById<TextView>(R.id.deadhead).text.toString())
    }

    @Test
    fun profitCalculatorTakesAFuelCostWithNoExtraCharges() {
        val activity = SearchHost.openLoad("1001")
        val profit = { activity.findViewById<android.view.View>(R.id.counter_bid_button) }
        assertTrue("profit calculator", LaunchApp.idleUntil { profit()?.isShown == true })
        profit().performClick()

        // the extra charges field is left empty
        activity.findViewById<CalculatorField>(R.id.call_trigger_field).field.setText("120")
        val total = activity.findViewById<TextView>(R.id.total_text).text.toString()
        assertTrue(total, total.startsWith("-$"))
    }
}
