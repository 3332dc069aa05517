package com.dralerex.truckloads.view.dev

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.prefs.DevSettings
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.host.LaunchApp
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.net.ServerSocket

/**
 * With the backend unreachable the splash shows its retry panel and the dev server picker;
 * typing the backend stand-in's address there and retrying leads on to the New Search page, every
 * call going to the new address. The onboarding is passed by the dev option that skips it.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ServerSwitchTest {

    private var backend: BackendServer? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    @Test
    fun switchesToTheTypedServerFromTheSplash() {
        DevSettings.setSkipOnboarding(true)
        val deadPort = ServerSocket(0).use { it.localPort }
        val activity = LaunchApp.startApp("http://127.0.0.1:$deadPort", timeoutMs = 15_000).get() as FragmentActivity
        assertTrue("the retry panel is shown", LaunchApp.splashErrorShown(activity))

        val server = BackendServer.start(0)
        backend = server
        val picker = LaunchApp.find(activity) { it is ServerSpinnerFragment }!!
        picker.requireView().findViewById<EditText>(R.id.editText).setText(server.url())
        activity.findViewById<View>(R.id.re_request_btn).performClick()

        LaunchApp.idleUntil { !LaunchApp.isFirstLaunch(activity) }
        assertFalse("the splash finished", LaunchApp.isFirstLaunch(activity))
        val homePage = LaunchApp.find(activity) { it.javaClass.name == "app.filter.home.HomePageFragment" && it.isResumed }
        assertNotNull("HomePageFragment is shown in the Search tab", homePage)
    }
}
