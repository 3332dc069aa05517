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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * B6, the API side of an invalid session: a revoked session's next call clears the stored tokens.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TokenErrorsTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    /** Settings' "receive load offers" switch, a call through TruckloadsApi; returns the value asked for. */
    private fun switchOffers(): Boolean {
        val app = RuntimeEnvironment.getApplication()
        val activity = SignIn.open(TabContainerActivity::class.java, TabContainerActivity.createIntent(app, SettingsFragment::class.java, null))
        val toggle = { activity.findViewById<SwitchCompat>(R.id.allbtn) }
        assertTrue(LaunchApp.idleUntil { toggle()?.isShown == true })
        val wanted = !toggle().isChecked
        toggle().performClick()
        return wanted
    }

    @Test fun revokedSessionClearsTheTokens() {
        LogIn.withPassword()
        backend.store().revoke(1)
        switchOffers()

        assertTrue("tokens cleared", LaunchApp.idleUntil { TokenManager.getAccessToken() == null })
    }
}
