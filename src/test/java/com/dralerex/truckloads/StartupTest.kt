package com.dralerex.truckloads

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.eventbus.EventBus
import app.prefs.AppPrefs
import app.prefs.DevSettings
import app.splash.SplashPresenter2
import app.session.SettingsCache
import app.session.InstallationManager
import app.ui.onboarding.ShownStatus
import backend.BackendServer
import com.dralerex.truckloads.jobs.response.info.Variant
import com.google.gson.JsonParser
import com.dralerex.truckloads.model.device.Device
import com.dralerex.truckloads.model.device.Installation
import com.dralerex.truckloads.host.LaunchApp
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.LooperMode
import java.net.ServerSocket

/**
 * Launch to the first screen: TLTabActivity runs the splash against the backend stand-in, goes
 * through the first-launch onboarding and lands on the Search tab's New Search page
 * (HomePageFragment). Screens are named, as in LaunchApp.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartupTest {

    private var backend: BackendServer? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    @Test
    fun startsOnTheNewSearchPage() {
        val server = BackendServer.start(0)
        backend = server
        val activity = LaunchApp.startApp(server.url()).get()

        assertFalse("the splash finished", LaunchApp.isFirstLaunch(activity))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.splash_layout).visibility)
        assertEquals("Search", activity.javaClass.getMethod("getCurrentTab").invoke(activity).toString())
        val homePage = LaunchApp.find(activity as FragmentActivity) { it.javaClass.name == "app.filter.home.HomePageFragment" && it.isResumed }
        assertNotNull("HomePageFragment is shown in the Search tab", homePage)
        assertTrue(homePage!!.requireView().isShown)
        // no call of a clean start fails (the inbox's catalogs are a guest's too)
        assertEquals(0, ShadowToast.shownToastCount())
    }

    /** An experiment list entry with a non-numeric amount is skipped; the other settings still load. */
    @Test
    fun startsWithAMalformedExperimentEntry() {
        val server = BackendServer.start(0)
        backend = server
        server.store().settings.add("experiment_days_to_pay", JsonParser.parseString("""[{"on": "x"}, {"control": 1}]"""))
        AppPrefs.setTutorialState(ShownStatus.ALREADY_SHOWN)
        LaunchApp.startApp(server.url())

        assertEquals(listOf(Variant("control", 1f)), SettingsCache.infoSettings?.daysToPay)
    }

    /** With the splash video off, the splash asks for the main screen once (the backend is down, so it stays up). */
    @Test
    fun splashWithoutVideoNavigatesOnce() {
        DevSettings.setVideoEnabled(false)
        val navigations = Navigations()
        EventBus.register(navigations)
        val port = ServerSocket(0).use { it.localPort }
        LaunchApp.startApp("http://127.0.0.1:$port", timeoutMs = 15_000)
        EventBus.unregister(navigations)

        assertEquals(1, navigations.count)
    }

    class Navigations { var count = 0; fun onEventMainThread(e: SplashPresenter2.SplashAdapter) { count++ } }

    @Test
    fun showsTheRetryPanelWhenTheBackendIsDown() {
        val port = ServerSocket(0).use { it.localPort }
        val activity = LaunchApp.startApp("http://127.0.0.1:$port", timeoutMs = 15_000).get()

        assertTrue("the splash is still up", LaunchApp.isFirstLaunch(activity))
        assertTrue("the retry panel is shown", LaunchApp.splashErrorShown(activity))
        assertTrue(activity.findViewById<View>(R.id.re_request_btn).isShown)
    }

    /** A returning user (installation stored) who starts offline gets the retry panel, not a crash. */
    @Test
    fun returningUserStartedOfflineSeesTheRetryPanel() {
        InstallationManager.setInstallation(Installation(Device("5f1c7a2e-3b9d-4e8a-9c61-2d7f0a4b8e13"), id = "1"))
        AppPrefs.setTutorialState(ShownStatus.ALREADY_SHOWN)
        val port = ServerSocket(0).use { it.localPort }
        val activity = LaunchApp.startApp("http://127.0.0.1:$port", timeoutMs = 15_000).get()

        assertTrue("the splash is still up", LaunchApp.isFirstLaunch(activity))
        assertTrue("the retry panel is shown", LaunchApp.splashErrorShown(activity))
    }
}
