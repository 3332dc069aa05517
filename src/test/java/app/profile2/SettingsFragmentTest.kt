package app.profile2

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.session.TokenManager
import app.session.UserSession
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.application.TruckloadsApplication
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.host.SignIn
import com.dralerex.truckloads.view.common.TabContainerActivity
import com.dralerex.truckloads.view.webview.BaseWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * In Settings (as the drawer opens it), switching "receive load offers" is stored on the account.
 * Settings' "delete account" opens the server's page; "log out", confirmed in the dialog, ends the
 * session (on the server too) and closes the page.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsFragmentTest {
    private lateinit var backend: BackendServer
    @Before fun start() {
        backend = BackendServer.start(0); LaunchApp.pointAt(backend.url())
        // The app's singletons outlive a test class in this JVM: start logged out, as after a fresh install.
        TruckloadsApplication.logout(); LaunchApp.idleUntil { !UserSession.isLoggedIn() }
    }
    @After fun stop() { backend.stop() }

    @Test
    fun logsOut() {
        LaunchApp.startApp(backend.url()) // the launch registers the installation that logging out lets go
        LogIn.withPassword("dana@fleet.test", "truck1234")
        assertTrue(UserSession.isLoggedIn())
        val token = TokenManager.getAccessToken()!!
        // The drawer's "settings" row opens the page as LeftDrawerFragment does.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        TabContainerActivity.start(caller, SettingsFragment::class.java)
        val settings = Robolectric.buildActivity(TabContainerActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get() as FragmentActivity
        LaunchApp.idleUntil { settings.findViewById<View>(R.id.txt_last)?.isShown == true }
        // "delete account" opens the server's page (the settings' delete_user_url) with the session's token
        settings.findViewById<View>(R.id.label_two_3).performClick()
        val page = shadowOf(settings).nextStartedActivityForResult.intent
        assertEquals(BaseWebViewActivity::class.java.name, page.component?.className)
        assertTrue(page.getStringExtra("URL_H5")!!.startsWith(backend.url() + "/h5/delete-account?token=$token"))
        settings.findViewById<View>(R.id.txt_last).performClick()
        LaunchApp.idleUntil { settings.supportFragmentManager.findFragmentByTag("AlertDialogFragment") != null }
        val confirm = settings.supportFragmentManager.findFragmentByTag("AlertDialogFragment") as DialogFragment
        val logOut = (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Log Out", logOut.text.toString())
        logOut.performClick()

        assertTrue("logged out", LaunchApp.idleUntil { !UserSession.isLoggedIn() })
        assertNull(TokenManager.getAccessToken())
        assertTrue("the settings page closed", LaunchApp.idleUntil { settings.isFinishing })
        // DeleteInstallationJob ends the session on the server with the token it was handed
        assertTrue("the old token is refused", LaunchApp.idleUntil { runCatching { backend.store().userForToken(token) }.isFailure })
    }

    @Test fun switchesReceiveLoadOffers() {
        LogIn.withPassword()
        val app = RuntimeEnvironment.getApplication()
        val activity = SignIn.open(TabContainerActivity::class.java, TabContainerActivity.createIntent(app, SettingsFragment::class.java, null))
        val toggle = { activity.findViewById<SwitchCompat>(R.id.allbtn) }
        assertTrue(LaunchApp.idleUntil { toggle()?.isShown == true })
        val wanted = !toggle().isChecked
        toggle().performClick()

        val stored = { backend.store().find("users", 1).getAsJsonObject("flags")?.get("showContactInfo")?.asBoolean }
        assertTrue(LaunchApp.idleUntil { stored() == wanted })
        assertTrue(toggle().isChecked == wanted)
    }
}
