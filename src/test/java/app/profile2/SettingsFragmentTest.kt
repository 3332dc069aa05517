package app.profile2

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.SignIn
import com.dralerex.truckloads.view.common.TabContainerActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** K5: in Settings (as the drawer opens it), switching "receive load offers" is stored on the account. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun switchesReceiveLoadOffers() {
        SignIn.asDana()
        val app = RuntimeEnvironment.getApplication()
        val activity = SignIn.open(TabContainerActivity::class.java, TabContainerActivity.createIntent(app, SettingsFragment::class.java, null))
        val toggle = { activity.findViewById<SwitchCompat>(R.id.allbtn) }
        assertTrue(SignIn.idleUntil { toggle()?.isShown == true })
        val wanted = !toggle().isChecked
        toggle().performClick()

        val stored = { backend.store().find("users", 1).getAsJsonObject("flags")?.get("showContactInfo")?.asBoolean }
        assertTrue(SignIn.idleUntil { stored() == wanted })
        assertTrue(toggle().isChecked == wanted)
    }
}
