package app.bid

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialogs.BatchDoneDialog
import app.dialogs.BidBottomSheetFragment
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

/**
 * "Make bid" on a biddable load's details, opened from a search's card, asks for a price and
 * sends the bid (tl/bids/dynamic); a price the server does not take (0) is asked for again. The
 * server's answer to the bid offers the similar loads to bid on too
 * (truckloads-similar/shipment/similar/bid: Oklahoma City to Kansas City takes vans), and "Bid on
 * all" bids the rate per mile on each of them. The details then read the bid (Offer again), and the done dialog the
 * count and rate.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BidDialogFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0) }
    @After fun stop() { backend.stop() }

    @Test fun sendsTheBidAndBidsOnSimilarLoads() {
        SearchHost.setHomeSearch()
        val activity = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        LogIn.withPassword()
        SearchHost.search(from = activity)
        SearchHost.openCard(activity, "Fort Worth, TX", "Oklahoma City, OK")
        assertTrue("bid button", LaunchApp.idleUntil { activity.findViewById<View>(R.id.offer_button)?.isShown == true })
        activity.findViewById<View>(R.id.offer_button).performClick()
        val dialog = { LaunchApp.find(activity) { it is BidDialogFragment && it.isResumed }?.view }
        assertTrue("price dialog", LaunchApp.idleUntil { dialog() != null })
        val asked = dialog()!!
        // a bid of 0 gets the server's offer page again: the price is asked for anew, from the details
        asked.findViewById<EditText>(R.id.input_field).setText("0")
        asked.findViewById<View>(R.id.detail_text_2).performClick()
        val again = { LaunchApp.find(activity) { it is BidDialogFragment && it.isResumed && it.view !== asked }?.view }
        assertTrue("asked again", LaunchApp.idleUntil { again() != null })
        assertTrue(backend.store().all("bookings").none { it["shipment_id"].asLong == 1013L })
        again()!!.findViewById<EditText>(R.id.input_field).setText("1400")
        again()!!.findViewById<View>(R.id.detail_text_2).performClick()
        assertTrue("the bid is stored", LaunchApp.idleUntil {
            backend.store().all("bookings").any { it["shipment_id"].asLong == 1013L && it["status"].asString == "pending" && it["rate"].asLong == 1400L }
        })

        // the details read the bid: the offer count and the button to offer again
        assertTrue("the details show the bid", LaunchApp.idleUntil {
            activity.findViewById<TextView>(R.id.offer_button).text.toString() == "Offer again" && activity.findViewById<TextView>(R.id.offer_text).text.toString() == "Offer: 1"
        })

        val sheet = { LaunchApp.find(activity) { it is BidBottomSheetFragment && it.isResumed }?.view }
        assertTrue("similar loads offered", LaunchApp.idleUntil { sheet() != null })
        first(sheet()!!, EditText::class.java)!!.setText("6.5")
        first(sheet()!!, Button::class.java)!!.performClick()
        assertTrue("the similar load is bid on", LaunchApp.idleUntil {
            backend.store().all("bookings").any { it["shipment_id"].asLong == 1005L && it["status"].asString == "pending" && it["rate"].asLong > 0 }
        })
        val done = { (LaunchApp.find(activity) { it is BatchDoneDialog } as BatchDoneDialog?)?.dialog?.findViewById<TextView>(R.id.content) }
        assertTrue("done", LaunchApp.idleUntil { done()?.text.toString() == "Bids sent on 1 load(s), rate per mile: $6.50" })
    }

    private fun <T : View> first(v: View, type: Class<T>): T? =
        if (type.isInstance(v)) type.cast(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { first(g.getChildAt(it), type) } }
}
