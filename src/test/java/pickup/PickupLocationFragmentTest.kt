/*
 * Drives the app under Robolectric with a paused main looper, so each step waits on a condition
 * through LaunchApp.idleUntil instead of assuming the UI is ready. A backend is started before the
 * test and stopped after it, and startApp takes its URL.
 */
package pickup

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** From launch, the New Search page's pickup opens the picker, whose search field carries its hint and whose top row's back icon closes it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PickupLocationFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0) }
    @After fun stop() { backend.stop() }

    @Test fun closesByItsBackIcon() {
        val activity = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        assertTrue(LaunchApp.idleUntil { activity.findViewById<View>(R.id.pickup_location_container)?.isShown == true })
        activity.findViewById<View>(R.id.pickup_location_container).performClick()
        // Looks the picker up again on each call, so it turns null once the fragment is no longer
        // resumed; the closing check depends on that.
        val picker = { LaunchApp.find(activity) { it is PickupLocationFragment && it.isResumed }?.view }
        assertTrue(LaunchApp.idleUntil { picker() != null })
        assertEquals("Address, city or ZIP code", picker()!!.findViewById<EditText>(R.id.et_fragment_address_picker_search).hint.toString())
        val back = picker()!!.findViewById<View>(R.id.ll_activity_pickup_location_navigation)
        // 48dp in pixels: the xhdpi qualifier gives density 2, so the row must be at least 96 px
        // tall.
        assertTrue("a back icon to tap", back.isShown && back.height >= 48 * activity.resources.displayMetrics.density)
        back.performClick()
        // Also requires the pickup container to be shown again, so the page beneath is back in
        // view.
        assertTrue("the picker closes", LaunchApp.idleUntil { picker() == null && activity.findViewById<View>(R.id.pickup_location_container).isShown })
    }
}
