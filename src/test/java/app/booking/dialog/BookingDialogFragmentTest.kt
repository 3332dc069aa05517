package app.booking.dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialogs.BidBottomSheetFragment
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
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
 * From launch, a search's card for a book-now load reads "Book now"; Book Now on the details of one that can also
 * be bid on (the book-or-bid dialog's book button) asks to confirm, books the load on the bookings host
 * (v2/dynamic/book), then offers similar loads to bid on; the details then no longer offer to book or bid on it.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BookingDialogFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0) }
    @After fun stop() { backend.stop() }

    @Test fun booksTheLoad() {
        SearchHost.setHomeSearch()
        val activity = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        LogIn.withPassword()
        SearchHost.search(from = activity)
        assertTrue("card status", LaunchApp.idleUntil(20_000) { FleetHost.texts(activity.window.decorView).contains("Book now") })
        val details = SearchHost.openCard(activity, "Oklahoma City, OK", "Kansas City, MO").requireView()
        assertTrue("book button", LaunchApp.idleUntil { details.findViewById<View>(R.id.secondary_text_7)?.isShown == true })
        details.findViewById<View>(R.id.secondary_text_7).performClick()
        val chooser = { LaunchApp.find(activity) { it is PriceInputDialog && it.isResumed } }
        assertTrue("book or bid", LaunchApp.idleUntil { chooser() != null })
        assertTrue("a bid can be typed in", LaunchApp.idleUntil { chooser()!!.requireView().findViewById<View>(R.id.input_field_5).width >= 200 })
        chooser()!!.requireView().findViewById<View>(R.id.trailer_length).performClick()

        val confirm = { LaunchApp.find(activity) { it is BookingDialogFragment && it.isResumed }?.view }
        assertTrue("confirm dialog", LaunchApp.idleUntil { confirm()?.let { FleetHost.texts(it) }?.contains("Book this load?") == true })
        // read as a dialog: the title over the message, then Cancel before Book now, each a 48dp button
        val (title, message) = withText(confirm()!!, "Book this load?")!! to confirm()!!.findViewById<View>(R.id.content)
        val (cancel, book) = withText(confirm()!!, "Cancel")!! to withText(confirm()!!, "Book now")!!
        assertTrue("dialog layout", at(title)[1] < at(message)[1] && at(message)[1] < at(book)[1] && at(cancel)[0] < at(book)[0]
                && cancel.height == book.height && book.height == (48 * book.resources.displayMetrics.density).toInt())
        withText(confirm()!!, "Book now")!!.performClick()
        val sheet = { LaunchApp.find(activity) { it is BidBottomSheetFragment }?.view }
        assertTrue("similar loads offered", LaunchApp.idleUntil { sheet()?.let { FleetHost.texts(it) }?.contains("The load is booked") == true })
        assertTrue(backend.store().all("bookings").any { it["shipment_id"].asLong == 1005L && it["status"].asString == "booked" })
        assertTrue("the details no longer offer to book or bid", LaunchApp.idleUntil {
            !details.findViewById<View>(R.id.secondary_text_7).isShown && !details.findViewById<View>(R.id.offer_button).isShown
        })
    }

    private fun at(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }

    private fun withText(v: View, text: String): View? =
        if (v is android.view.ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { withText(v.getChildAt(it), text) }
        else v.takeIf { (it as? TextView)?.text?.toString() == text }
}
