package app.booking

import android.view.View
import app.facility.BookingRepository
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.FleetHost
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.view.common.TabContainerActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * D4: the Booking tab's "booked" tile opens the booked loads (v2/books/list/v2), each with its
 * route and status title.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MyLoadsFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun listsTheBookedLoads() {
        LogIn.withPassword()
        var booked = false
        BookingRepository.createBooking(1001, 0f, "book:1001", "", null, "test").subscribe { booked = it.code == 200 }
        assertTrue(LaunchApp.idleUntil { booked })

        // the Booking tab's root (loads.MyLoadsFragment) and its booked tile
        val intent = TabContainerActivity.createIntent(RuntimeEnvironment.getApplication(), loads.MyLoadsFragment::class.java, null)
        val activity = Robolectric.buildActivity(TabContainerActivity::class.java, intent).setup().get()
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.item_first)?.isShown == true })
        activity.findViewById<View>(R.id.item_first).performClick()
        assertTrue("the booking is listed", LaunchApp.idleUntil {
            FleetHost.texts(activity.window.decorView).let { it.contains("Dallas, TX") && it.contains("Atlanta, GA") && it.contains("Booked") }
        })
    }
}
