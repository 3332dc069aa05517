/*
 * Recreates the account being used on another device. After a password login, the test overwrites
 * the device_id the backend stored for the user, then sends the broadcast the app listens for on
 * returning to the foreground. The device check that follows ends the session, which the test
 * confirms through UserSession and TokenManager. The relogin dialog's login button must then start
 * TerminalActivity hosting LoginFragment2 with a forced-logout source. Each test gets a fresh
 * backend and starts logged out.
 */
package com.dralerex.truckloads.view.tabs

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.auth.LoginFragment2
import app.session.TokenManager
import app.session.UserSession
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.application.TruckloadsApplication
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.view.common.TerminalActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The account was logged in on another device; when the app comes back to the foreground the
 * device check answers 300, the session ends and the relogin dialog leads to the login page.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ReloginTest {
    private lateinit var backend: BackendServer
    @Before fun start() {
        backend = BackendServer.start(0); LaunchApp.pointAt(backend.url())
        TruckloadsApplication.logout(); LaunchApp.idleUntil { !UserSession.isLoggedIn() }
    }
    @After fun stop() { backend.stop() }

    @Test fun logsOutWhenUsedOnAnotherDevice() {
        val tabs = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        // The login waits until the splash has finished, so it runs on the tabs activity that
        // later hosts the relogin dialog.
        assertTrue(LaunchApp.idleUntil { !LaunchApp.isFirstLaunch(tabs) })
        LogIn.withPassword("dana@fleet.test", "truck1234")
        val dana = backend.store().userByLogin("dana@fleet.test")
        // Waiting for device_id makes the overwrite below replace the value the app sent, instead
        // of landing before it.
        assertTrue(LaunchApp.idleUntil { dana.has("device_id") })
        // A stored device_id that differs from the app's own is what the backend's device check
        // answers 300 for.
        dana.addProperty("device_id", "another-phone")

        // ApplicationHelper's broadcast when the app returns to the foreground
        RuntimeEnvironment.getApplication().sendBroadcast(Intent("App is froeground from background"))
        // Looked up afresh on each call, because the dialog fragment appears only after the
        // broadcast is handled.
        val dialog = { tabs.supportFragmentManager.findFragmentByTag("ReLoginDialog") as DialogFragment? }
        assertTrue("relogin dialog", LaunchApp.idleUntil { dialog()?.dialog?.isShowing == true })
        assertTrue(!UserSession.isLoggedIn())
        assertNull(TokenManager.getAccessToken())

        dialog()!!.dialog!!.findViewById<View>(R.id.tv_login).performClick()
        // The click's intent is read from the activity's shadow; Robolectric records it without
        // opening the login screen.
        val login = shadowOf(tabs).nextStartedActivity
        assertEquals(TerminalActivity::class.java.name, login.component?.className)
        assertEquals(LoginFragment2::class.java.name, login.getStringExtra("fragment_name"))
        // The source is carried inside the fragment_args bundle, not as a top-level extra.
        assertEquals("login_forcedlogout", login.getBundleExtra("fragment_args")?.getString("source"))
    }
}
