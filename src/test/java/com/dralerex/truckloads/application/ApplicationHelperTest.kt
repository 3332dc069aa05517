package com.dralerex.truckloads.application

import android.app.Activity
import app.session.AdvertisingIdProvider
import app.session.InstallationManager
import backend.BackendServer
import com.dralerex.truckloads.host.LaunchApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Once Play services answer the advertising id the installation is registered (tp/newinstallations) and a
 * session starts; the app going to the background and back (ApplicationHelper) reports
 * session-finished and session-started (events), sent with the installation's id.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ApplicationHelperTest {
    private lateinit var backend: BackendServer
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    /**
     * Only event types starting with "session-" are kept, in the order the store returns them.
     */
    private fun sessionEvents() = backend.store().all("events")
        .map { it.getAsJsonObject("event").get("type").asString }
        .filter { it.startsWith("session-") }

    @Test fun reportsTheInstallationAndItsSessions() {
        LaunchApp.givePlayServices()
        AdvertisingIdProvider.load()
        assertTrue(LaunchApp.idleUntil { InstallationManager.getInstallationId() != null })
        val installation = backend.store().all("installations").single()
        assertEquals(installation.get("id").asString, InstallationManager.getInstallationId())
        assertEquals(AdvertisingIdProvider.getAdvertisingId(), installation.getAsJsonObject("device").get("udid").asString)
        // One session-started is reported before any activity exists.
        assertTrue(LaunchApp.idleUntil { sessionEvents() == listOf("session-started") })

        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        screen.pause().stop()
        assertTrue(LaunchApp.idleUntil { sessionEvents().size == 3 })
        screen.start()
        assertTrue(LaunchApp.idleUntil { sessionEvents().size == 4 })
        assertEquals(listOf("session-started", "session-started", "session-finished", "session-started"), sessionEvents())
        // Every stored event, not only the session ones, must carry the registered installation's
        // id.
        assertTrue(backend.store().all("events").all { it.get("installation").asString == installation.get("id").asString })
    }
}
