package app.bid

import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.SearchHost
import com.dralerex.truckloads.host.LogIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** D1: "Make bid" on a biddable load's details asks for a price and sends the bid (tl/bids/dynamic). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BidDialogFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun sendsTheBid() {
        LogIn.withPassword()
        val activity = SearchHost.openLoad("1013")
        assertTrue("bid button", LaunchApp.idleUntil { activity.findViewById<View>(R.id.offer_button)?.isShown == true })
        activity.findViewById<View>(R.id.offer_button).performClick()

        val dialog = { LaunchApp.find(activity) { it is BidDialogFragment && it.isResumed }?.view }
        assertTrue("price dialog", LaunchApp.idleUntil { dialog() != null })
        dialog()!!.findViewById<EditText>(R.id.input_field).setText("1400")
        dialog()!!.findViewById<View>(R.id.detail_text_2).performClick()
        assertTrue("the bid is stored", LaunchApp.idleUntil {
            backend.store().all("bookings").any { it["shipment_id"].asLong == 1013L && it["status"].asString == "pending" && it["rate"].asLong == 1400L }
        })
        assertTrue("the price dialog closes", LaunchApp.idleUntil { dialog() == null })
    }
}
