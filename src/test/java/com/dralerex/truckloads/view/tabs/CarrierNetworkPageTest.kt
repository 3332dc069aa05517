package com.dralerex.truckloads.view.tabs

import androidx.fragment.app.FragmentActivity
import app.job.JobScheduler
import app.job.MeJob
import app.session.UserSession
import app.util.PrefUtils
import backend.BackendServer
import com.dralerex.truckloads.R
import com.dralerex.truckloads.application.TruckloadsApplication
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.view.webview.BaseWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.net.HttpURLConnection
import java.net.URL

/** The carrier-network page among the dialogs after launch (a class of its own: the app is launched once a JVM). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CarrierNetworkPageTest {
    private lateinit var backend: BackendServer
    @Before fun start() {
        backend = BackendServer.start(0); LaunchApp.pointAt(backend.url())
        TruckloadsApplication.logout(); LaunchApp.idleUntil { !UserSession.isLoggedIn() }
    }
    @After fun stop() { backend.stop() }

    /**
     * A user who has not yet answered the carrier-network page is offered it at launch; "Maybe later",
     * as the page's form sends it, records the answer, so the account no longer asks for the page.
     */
    @Test fun maybeLaterIsRecorded() {
        val dana = backend.store().userByLogin("dana@fleet.test")
        dana.getAsJsonObject("user_visible").apply {
            addProperty("tl_privacy_policy", true); addProperty("tl_carrier_network_h5", false)
            addProperty("tl_carrier_network_h5_url", backend.url() + "/h5/carrier-network?user=1")
        }
        LogIn.withPassword()
        PrefUtils.putInt3("need_open_carrier_network_h5", 2) // as an earlier start left it (UserSession.updateCarrierNetworkFlag)
        val tabs = LaunchApp.startApp(backend.url()).get() as FragmentActivity
        val page = generateSequence { shadowOf(tabs).nextStartedActivity }.first { it.component?.className == BaseWebViewActivity::class.java.name }
        assertEquals("carrierNetwork", page.getStringExtra("target"))

        val later = URL(page.getStringExtra("URL_H5")).openConnection() as HttpURLConnection
        later.requestMethod = "POST"; later.doOutput = true
        later.outputStream.use { it.write("choice=later".toByteArray()) }
        assertTrue(later.inputStream.bufferedReader().readText().contains(tabs.getString(R.string.c_success_page_url)))
        JobScheduler.addJob(MeJob())
        assertTrue("the answer is on the account", LaunchApp.idleUntil { UserSession.getCurrentUser()?.userVisible?.tlCarrierNetworkH5 == true })
    }
}
