package app.booking

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.drawer.TabType
import app.facility.TruckloadsApi
import app.prefs.AppPrefs
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.model.realm.ShipmentState
import com.google.gson.JsonParser
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.net.HttpURLConnection
import java.net.URL

/** A bid that another carrier's accepted bid beat reads as lost (a class of its own: one launch each). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LostBidTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0) }
    @After fun stop() { backend.stop() }

    /** From launch: the user bids on 1013, another carrier bids too and the broker accepts that bid; Booking -> Offered lists the user's bid as lost. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun showsABidAnotherCarrierWon() {
        AppPrefs.getPrefs().edit().putInt("ab_test_group", 0).commit()
        val activity = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        LogIn.withPassword()
        var done = false
        TruckloadsApi.bidOnShipment(1013, 1400, "", "bid:1013", "test").subscribe { done = it.code == 200 }
        assertTrue(LaunchApp.idleUntil { done })
        // Sam (another carrier) bids as his app would, and the broker (its web app) accepts his bid
        val token = JsonParser.parseString(post("/tl/login", """{"email":"sam@haul.test","password":"road5678"}""", null))
            .asJsonObject["data"].asJsonObject["token"].asString
        post("/tl/bids/dynamic", """{"shipment_id":1013,"price_dollar":1300,"next_node":"bid:1013"}""", token)
        val won = backend.store().all("bookings").first { it["user_id"].asLong == 2L }["id"].asString
        post("/broker/bookings/$won/respond", """{"action":"accept"}""", null)

        val tabs = activity.findViewById<ViewGroup>(R.id.tabs_container)
        (0 until tabs.childCount).map { tabs.getChildAt(it) }.first { it.tag == TabType.Booking }.performClick()
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.item_third)?.isShown == true })
        activity.findViewById<View>(R.id.item_third).performClick()
        assertTrue("the bid reads as lost", LaunchApp.idleUntil {
            FleetHost.texts(activity.window.decorView).containsAll(listOf("Offered Loads", "Fort Worth, TX", "Bid lost"))
        })
        LaunchApp.screenshot(activity.window.decorView, java.io.File("target/screens/bid_lost.png"))
        assertTrue("the load's bid state is lost", Realm.getDefaultInstance().use { r ->
            r.where(ShipmentState::class.java).findAll().any { it.bidState == ShipmentState.BID_LOSE }
        })
    }

    /** A POST to the stand-in as another app would send it (with [token] when signed in); returns the answer's body. */
    private fun post(path: String, body: String, token: String?): String {
        val c = URL(backend.url() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        token?.let { c.setRequestProperty("X-Auth-Token", it) }
        c.outputStream.use { it.write(body.toByteArray()) }
        assertEquals(200, c.responseCode)
        return c.inputStream.bufferedReader().readText()
    }
}
