/*
 * Runs the app end to end under Robolectric against a BackendServer that is started before each
 * test and stopped after it. A test signs in, creates bookings and bids through the app's own
 * calls, plays the broker over plain HTTP, and then checks both the Booking tab's views and the
 * server's store. The A/B group is written before launch, and every wait goes through
 * LaunchApp.idleUntil because the looper is paused. The private helpers search the view tree:
 * shown finds only views that are on screen, and images collects image views.
 */
package app.booking

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.booking.dialog.BookingActionDialog
import app.drawer.TabType
import app.facility.BookingRepository
import app.facility.TruckloadsApi
import app.prefs.AppPrefs
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.booking.PhotoDetailActivity
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SignIn
import com.dralerex.truckloads.view.common.TerminalActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.net.HttpURLConnection
import java.net.URL

/**
 * The Booking tab (the My Loads tiles, outside A/B group one) lists the booked loads
 * (v2/books/list/v2) under "Booked" and the bids (tl/bids/list) under "Offered". A broker's counter
 * offer on a bid shows with its Accept and Decline buttons, and Accept books the load at the
 * broker's price (tl/bids/action). A booking still pending (its broker confirms bookings) is cancelled
 * with a reason picked in BookingActionDialog (v2/bookings/cancel/{id}).
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MyLoadsFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0) }
    @After fun stop() { backend.stop() }

    @Test fun listsBookedAndOfferedLoadsAndAcceptsACounterOffer() {
        // Group 0 is committed before startApp so that the Booking tab shows the My Loads tiles;
        // commit writes at once, unlike apply.
        AppPrefs.getPrefs().edit().putInt("ab_test_group", 0).commit()
        val activity = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        LogIn.withPassword()
        // Counts the 200 answers from the three calls below; a failed call leaves done short of 3
        // and the wait fails.
        var done = 0
        // 1001 and 1012 are booked and 1013 is only bid on at 1400; later steps rely on 1013 being
        // a bid and on 1012 having a Cancel button.
        BookingRepository.createBooking(1001, 0f, "book:1001", "", null, "test").subscribe { if (it.code == 200) done++ }
        TruckloadsApi.bidOnShipment(1013, 1400, "", "bid:1013", "test").subscribe { if (it.code == 200) done++ }
        BookingRepository.createBooking(1012, 0f, "book:1012", "", null, "test").subscribe { if (it.code == 200) done++ }
        assertTrue(LaunchApp.idleUntil { done == 3 })
        // The bid is kept in the same bookings collection as the bookings, so it is found by its
        // shipment id; its id is used again to check the accept.
        val bid = backend.store().all("bookings").first { it["shipment_id"].asLong == 1013L }
        // The broker counters at 1550 against the 1400 bid, which is why the Offered list must
        // show "$ 1,550" and the accepted rate must be 1550.
        brokerCounters(bid["id"].asString, 1550)

        val tabs = activity.findViewById<ViewGroup>(R.id.tabs_container)
        (0 until tabs.childCount).map { tabs.getChildAt(it) }.first { it.tag == TabType.Booking }.performClick()
        assertTrue("tiles", LaunchApp.idleUntil { FleetHost.texts(activity.window.decorView).containsAll(listOf("Booked", "Offered")) })
        val label = activity.findViewById<View>(R.id.item_first).findViewById<TextView>(R.id.tv_item_content)
        // ushr 24 keeps the alpha byte of the ARGB colour; a fully transparent label has alpha 0
        // and fails here.
        assertTrue("the tile's label can be seen", label.currentTextColor ushr 24 != 0)
        activity.findViewById<View>(R.id.item_first).performClick()
        assertTrue("the booking is listed", LaunchApp.idleUntil {
            FleetHost.texts(activity.window.decorView).let { it.contains("Booked Loads") && it.contains("Dallas, TX") && it.contains("Atlanta, GA") }
        })
        // Checked only after the Booked list shows: the bid on 1013 (Fort Worth) must not appear
        // among the bookings.
        assertFalse("the bid is not a booking", FleetHost.texts(activity.window.decorView).contains("Fort Worth, TX"))

        // the pending booking's Cancel asks why; "The rate is too low" cancels it at once
        val list = { LaunchApp.find(activity) { it is MyLoadsFragment && it.isResumed }?.view }
        // shown skips hidden Cancel buttons, so this clicks the first visible one in view order.
        shown(list()!!, R.id.btn_cancel)!!.performClick()
        // A lambda, so each poll looks the dialog up again; it gives a view only once the dialog
        // is resumed.
        val reasons = { LaunchApp.find(activity) { it is BookingActionDialog && it.isResumed }?.view?.findViewById<RadioGroup>(R.id.select_radio_group) }
        assertTrue("the reasons", LaunchApp.idleUntil { reasons() != null })
        // The third radio child is the reason that the asserts below expect to be stored as "Low
        // rate"; reordering the reasons breaks this.
        reasons()!!.getChildAt(2).performClick()
        // Both effects are required: the 1012 booking is cancelled, and a message is stored whose
        // body, written as JSON, is the quoted string "Low rate".
        assertTrue("cancelled with its reason", LaunchApp.idleUntil {
            backend.store().all("bookings").any { it["shipment_id"].asLong == 1012L && it["status"].asString == "cancelled" } &&
                backend.store().all("messages").any { it["body"]?.toString() == "\"Low rate\"" }
        })

        // the toolbar's back arrow leads back to the tiles
        val toolbar = list()!!.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // The third tile opens the Offered list.
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.item_third)?.isShown == true })
        activity.findViewById<View>(R.id.item_third).performClick()
        assertTrue("the counter offer is listed", LaunchApp.idleUntil {
            FleetHost.texts(activity.window.decorView).containsAll(listOf("Offered Loads", "Fort Worth, TX", "Counter offer", "$ 1,550", "Accept", "Decline"))
        })
        // The first counter button is Accept, which books the bid at the broker's price.
        list()!!.findViewById<View>(R.id.counter_btn_first).performClick()
        assertTrue("booked at the broker's price", LaunchApp.idleUntil {
            backend.store().all("bookings").any { it["id"] == bid["id"] && it["status"].asString == "booked" }
        })
        // The stored rate is the broker's counter, not the 1400 the user bid.
        assertEquals(1550L, backend.store().all("bookings").first { it["id"] == bid["id"] }["rate"].asLong)
    }

    /** A pending booking's "Pending" opens the broker's rate confirmation (its attached file), and a tap on it the full page. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun showsAPendingBookingsRateConfirmation() {
        AppPrefs.getPrefs().edit().putInt("ab_test_group", 0).commit()
        val activity = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        LogIn.withPassword()
        var done = false
        BookingRepository.createBooking(1012, 0f, "book:1012", "", null, "test").subscribe { done = it.code == 200 }
        assertTrue(LaunchApp.idleUntil { done })
        val tabs = activity.findViewById<ViewGroup>(R.id.tabs_container)
        (0 until tabs.childCount).map { tabs.getChildAt(it) }.first { it.tag == TabType.Booking }.performClick()
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.item_first)?.isShown == true })
        activity.findViewById<View>(R.id.item_first).performClick()
        // shown returns null until a visible status view exists, and the safe cast keeps the poll
        // from throwing meanwhile.
        assertTrue("pending", LaunchApp.idleUntil { (shown(activity.window.decorView, R.id.status) as TextView?)?.text == "Pending" })
        shown(activity.window.decorView, R.id.status)!!.performClick()

        // The click starts TerminalActivity by intent; the test takes that intent from the
        // activity's shadow and hands it to SignIn.open.
        val rc = SignIn.open(TerminalActivity::class.java, shadowOf(activity).nextStartedActivity)
        assertTrue(FleetHost.texts(rc.window.decorView).contains("Great Lakes Brokerage has sent you RC"))
        val item = { rc.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0) }
        val page = { item()?.findViewById<ImageView>(R.id.image_view) }
        // A BitmapDrawable with a positive width counts as loaded; any other drawable, or none,
        // counts as 0 and keeps the poll waiting.
        assertTrue("the rate confirmation's image is shown", LaunchApp.idleUntil { (page()?.drawable as? BitmapDrawable)?.bitmap?.width ?: 0 > 0 })
        item()!!.performClick()
        // Tapping the page starts PhotoDetailActivity, whose intent is taken from the rate
        // confirmation's shadow in the same way.
        val full = SignIn.open(PhotoDetailActivity::class.java, shadowOf(rc).nextStartedActivity)
        val image = { images(full.window.decorView).firstOrNull() }
        assertTrue("opened full size", LaunchApp.idleUntil { (image()?.drawable as? BitmapDrawable)?.bitmap?.width ?: 0 > 0 })
    }

    /**
     * Collects every ImageView under v depth first, v included; a view that is neither an image
     * nor a group gives an empty list.
     */
    private fun images(v: View): List<ImageView> = if (v is ImageView) listOf(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { images(g.getChildAt(it)) } }.orEmpty()

    /**
     * Depth-first search for the first view with this id that isShown, so hidden views with the
     * same id are passed over; null when there is none.
     */
    private fun shown(v: View, id: Int): View? = if (v.id == id && v.isShown) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shown(g.getChildAt(it), id) } }

    /** The broker's side (its web app): a counter offer of [price] on bid [id]. */
    private fun brokerCounters(id: String, price: Long) {
        // Posts as the broker to the same server the app uses, with no token.
        val c = URL(backend.url() + "/broker/bookings/$id/respond").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write("""{"action":"counter","price":$price}""".toByteArray()) }
        // Only the status code is checked; the answer's body is never read.
        assertEquals(200, c.responseCode)
    }
}
