package app.message

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.binding.RowSummaryBinding
import app.binding.SwipeListBinding
import app.drawer.TabType
import app.ui.tabs.OnTabSelectedListener
import backend.BackendServer
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * J1: in TLTabActivity, the Messages tab (MessageDeepLinkFragment -> MessageTabFragment) shows the
 * notification center: MessageFragment lists the backend's message catalogs, and an unread one
 * opens its messages (MessageListFragment).
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MessageFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0) }
    @After fun stop() { backend.stop() }

    @Test fun messagesTabListsTheCatalogs() {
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
    }

    private fun hasText(v: View, text: String): Boolean =
        (v is TextView && v.text.toString() == text) ||
            (v is ViewGroup && (0 until v.childCount).any { hasText(v.getChildAt(it), text) })
}
