/*
 * Logs in through the partner page of the login screen against a local BackendServer, once with
 * the seeded user's password and once with a wrong one. Each test starts logged out and runs the
 * same steps in logInAsPartner: launch the login screen from a bare activity, switch to
 * TpLoginFragment, type the login and password, and submit. The helper returns the activity and a
 * lambda that looks up the page again, so each test can watch the page close or show its error.
 */
package app.pickup.location

import android.app.Activity
import android.view.View
import app.auth.LoginFragment2
import app.session.TokenManager
import app.session.UserSession
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.application.TruckloadsApplication
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.view.common.TerminalActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The login page's partner ("DraleRex") button opens TpLoginFragment, which logs the seeded user in, or shows a wrong password. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TpLoginFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() {
        backend = BackendServer.start(0); LaunchApp.pointAt(backend.url())
        // The session is cleared and the test waits until the app reports it logged out, so a
        // login left by an earlier test cannot satisfy the checks.
        TruckloadsApplication.logout(); LaunchApp.idleUntil { !UserSession.isLoggedIn() }
    }
    @After fun stop() { backend.stop() }

    /** The login page's partner button, then the login and password typed and sent; returns the login activity and the page. */
    private fun logInAsPartner(password: String): Pair<TerminalActivity, () -> View?> {
        // A plain Activity only serves as the caller for LoginFragment2.launch; the intent it
        // starts is captured and used to build the real TerminalActivity.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        LoginFragment2.launch(caller, "me")
        val activity = Robolectric.buildActivity(TerminalActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        LaunchApp.idleUntil { activity.findViewById<View>(R.id.swap) != null }
        // swap is the button that replaces the login form with the partner page.
        activity.findViewById<View>(R.id.swap).performClick()
        // The page is looked up among the fragment manager's fragments on every call, so it gives
        // null once TpLoginFragment is gone.
        val page = { activity.supportFragmentManager.fragments.filterIsInstance<TpLoginFragment>().firstOrNull()?.view }
        assertTrue(LaunchApp.idleUntil { page()?.findViewById<View>(R.id.first_input_layout) != null })
        page()!!.findViewById<TextInputLayout>(R.id.first_input_layout).editText!!.setText("sam@haul.test")
        page()!!.findViewById<TextInputLayout>(R.id.password_input).editText!!.setText(password)
        // hint_text_2 sends the typed login and password.
        page()!!.findViewById<View>(R.id.hint_text_2).performClick()
        return Pair(activity, page)
    }

    @Test fun logsInWithThePartnerAccount() {
        val (activity, page) = logInAsPartner("road5678")

        assertTrue("logged in", LaunchApp.idleUntil { UserSession.isLoggedIn() })
        assertEquals("sam@haul.test", UserSession.getCurrentUser()?.email)
        // The access token saved by the app must belong to the seeded user with id 2, which shows
        // the session came from this server.
        assertEquals(2L, backend.store().userForToken(TokenManager.getAccessToken())?.get("id")?.asLong)
        // Either sign of closing is accepted: the fragment removed, or the whole activity
        // finishing.
        assertTrue("the partner page closed", LaunchApp.idleUntil { page() == null || activity.isFinishing })
    }

    /** A wrong password is answered 403, which the page shows on the password field. */
    @Test fun showsAWrongPassword() {
        val (activity, page) = logInAsPartner("road0000")
        val password = { page()!!.findViewById<TextInputLayout>(R.id.password_input) }
        // The error is set only after the server answers, so the test waits for it.
        assertTrue(LaunchApp.idleUntil { password().error != null })
        // The shown error is compared with the app's own password-mismatch string.
        assertEquals(activity.getString(R.string.input_error_password_match), password().error.toString())
        assertFalse(UserSession.isLoggedIn())
    }
}
