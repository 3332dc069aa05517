package app.facility

import androidx.appcompat.widget.SwitchCompat
import app.profile2.SettingsFragment
import app.session.TokenManager
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SignIn
import com.dralerex.truckloads.view.common.TabContainerActivity
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The API side of an invalid session: an expired token is refreshed once and the call retried
 * (TokenRefreshRetry); a revoked session's next call clears the stored tokens.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TokenErrorsTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    /**
     * Settings' "receive load offers" switch, a call through TruckloadsApi; returns the value asked for.
     * [beforeTap] runs once the page's start-up calls are done, so the switch's call is the only one in flight.
     */
    private fun switchOffers(beforeTap: () -> Unit = {}): Boolean {
        val app = RuntimeEnvironment.getApplication()
        val activity = SignIn.open(TabContainerActivity::class.java, TabContainerActivity.createIntent(app, SettingsFragment::class.java, null))
        val toggle = { activity.findViewById<SwitchCompat>(R.id.allbtn) }
        assertTrue(LaunchApp.idleUntil { toggle()?.isShown == true })
        LaunchApp.idleUntil(2_000) { false }
        beforeTap()
        val wanted = !toggle().isChecked
        toggle().performClick()
        return wanted
    }

    @Test fun expiredTokenIsRefreshedAndTheCallRetried() {
        LogIn.withPassword()
        val old = TokenManager.getAccessToken()!!
        val wanted = switchOffers { backend.store().expire(old) }

        val stored = { backend.store().find("users", 1).getAsJsonObject("flags")?.get("showContactInfo")?.asBoolean }
        assertTrue("stored after the retry", LaunchApp.idleUntil { stored() == wanted })
        assertNotNull(TokenManager.getAccessToken())
        assertNotEquals(old, TokenManager.getAccessToken())
    }

    @Test fun revokedSessionClearsTheTokens() {
        LogIn.withPassword()
        switchOffers { backend.store().revoke(1) }

        assertTrue("tokens cleared", LaunchApp.idleUntil { TokenManager.getAccessToken() == null })
    }
}
