/*
 * Logs the seeded user in through LogIn.withPassword, once with an email and once with a phone
 * number. Each time it checks that the login page finished and which user the session holds.
 */
package app.auth

import backend.BackendServer
import com.dralerex.truckloads.application.TruckloadsApplication
import app.session.TokenManager
import app.session.UserSession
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

/** The login page in TerminalActivity logs the seeded user in with email or phone number and password. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoginFragment2Test {
    private lateinit var backend: BackendServer
    @Before fun start() {
        backend = BackendServer.start(0); LaunchApp.pointAt(backend.url())
        // The app's singletons outlive a test class in this JVM: start logged out, as after a fresh install.
        TruckloadsApplication.logout(); LaunchApp.idleUntil { !UserSession.isLoggedIn() }
    }
    @After fun stop() { backend.stop() }

    @Test
    fun logsInWithEmailAndPassword() {
        val activity = LogIn.withPassword("dana@fleet.test", "truck1234")

        assertTrue("the login page closed", activity.isFinishing)
        assertEquals("dana@fleet.test", UserSession.getCurrentUser()?.email)
        val dana = backend.store().userByLogin("dana@fleet.test")
        // The access token the app now holds must map, in the backend's store, to the same user id
        // as the account that logged in.
        assertEquals(dana.get("id").asLong, backend.store().userForToken(TokenManager.getAccessToken())?.get("id")?.asLong)
        // This is waited for instead of asserted at once because the device report can arrive
        // after the login page closes.
        assertTrue("the device was reported", LaunchApp.idleUntil { dana.has("device_id") })
    }

    @Test
    fun logsInWithPhoneNumber() {
        // A phone number in the login field reaches the same account as the email does, as the
        // user check below shows.
        val activity = LogIn.withPassword("2145550101", "truck1234")

        assertTrue("the login page closed", activity.isFinishing)
        assertEquals("dana@fleet.test", UserSession.getCurrentUser()?.email)
    }
}
