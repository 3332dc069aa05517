/*
 * Opens load 1001's details after a password login and checks what its contact controls do: the
 * dial intent and the "called" mark stored by the backend, the mailto intent, and the shared text.
 * Each test runs against its own BackendServer, whose URL LaunchApp uses. Results are read from
 * the activity shadow's started intents and from the backend's store.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.view.View
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.SearchHost
import com.dralerex.truckloads.host.LogIn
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
import org.robolectric.annotation.LooperMode

/**
 * Call on a load's details dials the broker and marks the load called (tl/loads/v2); Email broker shows the
 * address, which opens the e-mail app to write to it; Share hands the share sheet the load in words.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShipmentStateRepositoryTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun callsTheBroker() {
        LogIn.withPassword()
        val activity = SearchHost.openLoad("1001")
        assertTrue("call button", LaunchApp.idleUntil { activity.findViewById<View>(R.id.only_call_button)?.isShown == true })
        // Checks that only one Call control is on screen: call_button stays hidden while
        // only_call_button shows.
        assertFalse("one Call: the book and bid row stays hidden", activity.findViewById<View>(R.id.call_button).isShown)
        activity.findViewById<View>(R.id.only_call_button).performClick()

        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial?.action)
        assertTrue(dial.data.toString(), dial.data.toString().contains("2145550199"))
        // The mark is polled with idleUntil rather than read once. A record counts only if it has
        // both shipment_id 1001 and status "called".
        assertTrue("marked called", LaunchApp.idleUntil {
            backend.store().all("marks").any { it["shipment_id"].asLong == 1001L && it["status"].asString == "called" }
        })
    }

    @Test fun emailsAndSharesTheLoad() {
        LogIn.withPassword()
        val activity = SearchHost.openLoad("1001")
        assertTrue("email broker", LaunchApp.idleUntil { activity.findViewById<View>(R.id.email_broker)?.isShown == true })
        tap(activity, R.id.email_broker)
        // The first tap reveals the broker's address in email_text_2; tapping that address starts
        // the SENDTO intent.
        tap(activity, R.id.email_text_2)
        val email = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email?.action)
        assertEquals("mailto:maria@lonestar.test", email.data.toString())

        tap(activity, R.id.status_icon_three)
        // The share sheet is a chooser intent, so the shared intent is unwrapped from its
        // EXTRA_INTENT.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Only the text up to the first "pickup " is compared. Whatever follows it is cut off, and
        // "pickup " is appended back so the expected string ends the same way.
        assertEquals("Van Full 42000 lbs load from Dallas, TX to Atlanta, GA $1,850, pickup ",
            share.getStringExtra(Intent.EXTRA_TEXT)!!.substringBefore("pickup ") + "pickup ")
    }

    /** Taps the control [id] as a user does: it shows, with a size to tap. */
    private fun tap(activity: Activity, id: Int) {
        val v = activity.findViewById<View>(id)
        // Waits until the view is shown with a non-zero width and height. The resource entry name
        // labels the assertion if it fails.
        assertTrue(v.resources.getResourceEntryName(id), LaunchApp.idleUntil { v.isShown && v.width > 0 && v.height > 0 })
        v.performClick()
    }
}
