/*
 * Starts the login page from a blank caller activity and taps its icon_11 control. It then answers
 * the Facebook login activity that opens with a cancelled result, and checks the toast and that no
 * user is logged in.
 */
package app.auth

import android.app.Activity
import android.view.View
import app.session.UserSession
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.application.TruckloadsApplication
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.view.common.TerminalActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/** "sign in with Facebook" opens Facebook's login; Facebook answers with no account (cancelled) and the page says so. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FacebookSignInTest {
    private lateinit var backend: BackendServer
    @Before fun start() {
        backend = BackendServer.start(0); LaunchApp.pointAt(backend.url())
        // The session lives beyond one test in this JVM, so it is cleared and the test waits until
        // it reads logged out.
        TruckloadsApplication.logout(); LaunchApp.idleUntil { !UserSession.isLoggedIn() }
    }
    @After fun stop() { backend.stop() }

    @Test fun cancelledFacebookLogin() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        LoginFragment2.launch(caller, "me")
        // The login page runs in the TerminalActivity the caller asked for, built here from the
        // intent the caller started.
        val activity = Robolectric.buildActivity(TerminalActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        LaunchApp.idleUntil { activity.findViewById<View>(R.id.icon_11) != null }
        activity.findViewById<View>(R.id.icon_11).performClick()
        val facebook = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.facebook.FacebookActivity", facebook.intent.component?.className)

        shadowOf(activity).receiveResult(facebook.intent, Activity.RESULT_CANCELED, null)
        // The condition never holds, so this call only lets queued work, such as showing the
        // toast, run until the 1_000 limit runs out.
        LaunchApp.idleUntil(1_000) { false }
        assertEquals("facebook login cancel", ShadowToast.getTextOfLatestToast())
        assertFalse(UserSession.isLoggedIn())
    }
}
