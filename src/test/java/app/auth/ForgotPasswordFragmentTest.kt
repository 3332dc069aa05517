/*
 * Opens the forgot-password page for an email and taps its counter control. It then checks that
 * the page finishes and that the backend's outbox holds one mail to that address.
 */
package app.auth

import android.app.Activity
import android.view.View
import backend.BackendServer
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.view.common.TerminalActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** "forgot password" sends a reset mail to the typed email and closes the page. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ForgotPasswordFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test
    fun sendsAResetMail() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The page gets the email only through createArguments and nothing is typed, so the
        // recipient checked below can come only from these arguments.
        TerminalActivity.start(caller, ForgotPasswordFragment::class.java, ForgotPasswordFragment.createArguments("dana@fleet.test", false))
        val activity = Robolectric.buildActivity(TerminalActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        LaunchApp.idleUntil { activity.findViewById<View>(com.dralerex.truckloads.R.id.counter) != null }
        activity.findViewById<View>(com.dralerex.truckloads.R.id.counter).performClick()

        assertTrue("the page closed", LaunchApp.idleUntil { activity.isFinishing })
        val mails = backend.store().all("outbox")
        // Exactly one mail is expected; a second mail fails this check even if it went to the same
        // address.
        assertEquals(1, mails.size)
        assertEquals("dana@fleet.test", mails[0].get("to").asString)
    }
}
