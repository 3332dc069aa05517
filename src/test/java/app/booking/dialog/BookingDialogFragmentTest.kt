package app.booking.dialog

import android.view.View
import android.widget.TextView
import app.booking.cache.BookingManager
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
 * D3: Book Now on a load's details (the book-or-bid dialog's book button) asks to confirm, books the
 * load on the bookings host (v2/dynamic/book), then offers similar loads to bid on.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BookingDialogFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun booksTheLoad() {
        LogIn.withPassword()
        BookingManager.checkCanUse() // as the splash does at launch
        val activity = SearchHost.openLoad("1001")
        assertTrue("book button", LaunchApp.idleUntil { activity.findViewById<View>(R.id.secondary_text_7)?.isShown == true })
        activity.findViewById<View>(R.id.secondary_text_7).performClick()
        val chooser = { LaunchApp.find(activity) { it is PriceInputDialog && it.isResumed } }
        assertTrue("book or bid", LaunchApp.idleUntil { chooser() != null })
        chooser()!!.requireView().findViewById<View>(R.id.trailer_length).performClick()

        val confirm = { LaunchApp.find(activity) { it is BookingDialogFragment && it.isResumed }?.view }
        assertTrue("confirm dialog", LaunchApp.idleUntil { confirm()?.let { FleetHost.texts(it) }?.contains("Book this load?") == true })
        withText(confirm()!!, "Book now")!!.performClick()
        assertTrue("similar loads offered", LaunchApp.idleUntil { LaunchApp.find(activity) { it is BidBottomSheetFragment } != null })
        assertTrue(backend.store().all("bookings").any { it["shipment_id"].asLong == 1001L && it["status"].asString == "booked" })
    }

    private fun withText(v: View, text: String): View? =
        if (v is android.view.ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { withText(v.getChildAt(it), text) }
        else v.takeIf { (it as? TextView)?.text?.toString() == text }
}
