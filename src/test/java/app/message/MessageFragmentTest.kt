package app.message

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.RefreshableListBinding
import app.binding.RowSummaryBinding
import app.binding.SwipeListBinding
import app.drawer.TabType
import app.ui.tabs.OnTabSelectedListener
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.details.ShipmentDetailsFragment
import com.google.gson.JsonParser
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * In TLTabActivity, the Messages tab (MessageDeepLinkFragment -> MessageTabFragment) shows the
 * notification center: MessageFragment lists the backend's message catalogs, and an unread one
 * opens its messages (MessageListFragment), which are then read on the server, and a long-pressed
 * one is deleted from its popup; a My Offers message opens its load, its Load / Backhaul tabs named.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MessageFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0) }
    @After fun stop() { backend.stop() }

    @Test fun messagesTabListsTheCatalogs() {
        backend.store().insert("messages", JsonParser.parseString("""{"user_id": 1, "mainType": "bid", "subType": "offer",
            "title": "Bid sent", "body": "Your bid on load 1001 was sent.", "createdAt": ${System.currentTimeMillis()}, "isRead": false,
            "shipmentId": 1001, "price": 2300, "status": "pending"}""").asJsonObject)
        val activity = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        LogIn.withPassword()
        // the bottom bar's tap on Messages
        (activity as OnTabSelectedListener).onTabSelected(TabType.Message)
        lateinit var message: MessageFragment
        assertTrue(LaunchApp.idleUntil {
            (LaunchApp.find(activity) { it is MessageFragment && it.view != null } as MessageFragment?)?.also { message = it } != null
        })
        val list = { SwipeListBinding.bind(message.requireView()).recyclerView }
        assertTrue(LaunchApp.idleUntil { (list().adapter?.itemCount ?: 0) > 0 })
        assertEquals(View.VISIBLE, list().visibility)
        val titles = (0 until list().childCount).map { RowSummaryBinding.bind(list().getChildAt(it)).value.text.toString() }
        assertEquals(listOf("My Offers", "Bookings", "Q&A"), titles)

        // the unread Bookings catalog opens its messages (MessageListFragment)
        val bookings = RowSummaryBinding.bind(list().getChildAt(1))
        assertEquals(View.VISIBLE, bookings.avatar.visibility)
        assertEquals("Booked", bookings.label.text.toString())
        bookings.container.performClick()
        assertTrue(LaunchApp.idleUntil {
            val page = LaunchApp.find(activity) { it is MessageListFragment && it.view != null }
            page != null && hasText(page.requireView(), "Your booking of load 1001 from Dallas, TX is confirmed.")
        })
        // listed, the catalog's messages are read on the server too
        assertTrue(backend.store().find("messages", 951).get("isRead").asBoolean)
        // a long press on the message opens its popup (DeleteMenuPopup), whose Delete deletes it
        val booked = RefreshableListBinding.bind(LaunchApp.find(activity) { it is MessageListFragment && it.view != null }!!.requireView()).recyclerView
        booked.getChildAt(0).findViewById<View>(R.id.message_delete).performLongClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(LaunchApp.idleUntil { app.latestPopupWindow?.isShowing == true })
        val delete = app.latestPopupWindow.contentView.findViewById<TextView>(R.id.delete)
        assertEquals("Delete", delete.text.toString())
        tap(delete)
        assertTrue("deleted on the server", LaunchApp.idleUntil { backend.store().find("messages", 951) == null })

        // My Offers: a tap on a message's text opens its load
        activity.onBackPressed()
        assertTrue(LaunchApp.idleUntil { list().isShown && list().childCount == 3 })
        RowSummaryBinding.bind(list().getChildAt(0)).container.performClick()
        lateinit var offers: RecyclerView
        assertTrue(LaunchApp.idleUntil {
            val page = LaunchApp.find(activity) { it is MessageListFragment && it.isVisible }
            page?.view?.let { RefreshableListBinding.bind(it).recyclerView }?.takeIf { it.childCount > 0 }?.also { offers = it } != null
        })
        tap(offers.getChildAt(0).findViewById(R.id.message_title))
        assertTrue("the load's details", LaunchApp.idleUntil { LaunchApp.find(activity) { it is ShipmentDetailsFragment && it.isVisible } != null })
        // fetched by its id, the load's tabs carry their words
        val details = LaunchApp.find(activity) { it is ShipmentDetailsFragment && it.isVisible }!!.requireView()
        assertEquals(listOf("Load", "Backhaul"), listOf(R.id.leftTab, R.id.rightTab).map { details.findViewById<TextView>(it).text.toString() })
    }

    /** A finger's tap at the middle of [v], as the window hands it to the view under it. */
    private fun tap(v: View) {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        val t = SystemClock.uptimeMillis()
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        LaunchApp.idleUntil(500) { false }
    }

    private fun hasText(v: View, text: String): Boolean =
        (v is TextView && v.text.toString() == text) ||
            (v is ViewGroup && (0 until v.childCount).any { hasText(v.getChildAt(it), text) })
}
