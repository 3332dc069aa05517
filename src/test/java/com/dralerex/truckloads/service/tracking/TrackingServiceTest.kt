/*
 * Checks location tracking for a logged-in user against a BackendServer started fresh for each
 * test. The first test sets the tracking preference and the location shadows, starts the service
 * that SyncScheduler asks for, and feeds it one fix. It then runs the single pending upload job by
 * hand and checks both the backend's stored row and the local event's sent state. The second test
 * runs the upload job with nothing recorded. In both tests, login and the preference come before
 * any service or job runs.
 */
package com.dralerex.truckloads.service.tracking

import android.Manifest
import android.app.job.JobScheduler
import android.content.Context
import android.location.Location
import android.location.LocationManager
import backend.BackendServer
import com.dralerex.truckloads.host.LaunchApp
import com.dralerex.truckloads.host.LogIn
import com.dralerex.truckloads.model.realm.TrackingEvent
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowPowerManager

/**
 * With tracking on, the TrackingService that SyncScheduler starts records a location fix as a
 * TrackingEvent and schedules the upload job; TrackingEventsUploadJobService sends it to
 * tl/tracking/events and keeps it as the last sent event.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TrackingServiceTest {
    private lateinit var backend: BackendServer
    /**
     * Port 0 lets the server pick a free port, and pointAt must run before any step reaches the
     * network.
     */
    @Before fun start() { backend = BackendServer.start(0); LaunchApp.pointAt(backend.url()) }
    @After fun stop() { backend.stop() }

    @Test fun uploadsARecordedFix() {
        // The upload below is checked for user_id 1, so a logged-in session has to exist before
        // anything is recorded.
        LogIn.withPassword()
        val app = RuntimeEnvironment.getApplication()
        // the tracking switch's setting (TrackingPreferences) and a device with location on
        app.getSharedPreferences("tracking_settings", Context.MODE_PRIVATE).edit().putBoolean("tracking_enabled", true).commit()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)

        SyncScheduler.startTrackingService()
        // The shadow only records the start intent and does not run the service, so the next lines
        // build it from that same intent.
        val started = shadowOf(app).nextStartedService
        assertEquals(TrackingService::class.java.name, started.component!!.className)
        Robolectric.buildService(TrackingService::class.java, started).create().startCommand(0, 1)
        // A condition that is never true just runs the paused looper for the full 1 000 ms, giving
        // the service time to register for updates before the fix arrives.
        LaunchApp.idleUntil(1_000) { false }
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 32.776664; longitude = -96.796988; time = System.currentTimeMillis() }
        shadowOf(locationManager).simulateLocation(fix)
        // The query runs again on each poll, so rows written after this line are seen.
        val events = { Realm.getDefaultInstance().where(TrackingEvent::class.java).findAll() }
        assertTrue(LaunchApp.idleUntil { events().size == 1 })

        // single() fails on zero or several jobs, so recording one fix must schedule exactly one
        // job.
        val job = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.single()
        assertEquals(TrackingEventsUploadJobService::class.java.name, job.service.className)
        // The job is started directly, with null parameters, rather than by the scheduler.
        Robolectric.buildService(TrackingEventsUploadJobService::class.java).create().get().onStartJob(null)
        val uploaded = { backend.store().all("tracking_events") }
        // Waiting on both conditions ensures the local isSent update has landed as well as the
        // backend row.
        assertTrue(LaunchApp.idleUntil { uploaded().isNotEmpty() && events().single().isSent })
        // Running another second lets a repeated upload show up in the count below.
        LaunchApp.idleUntil(1_000) { false }
        assertEquals("sent once", 1, uploaded().size)
        assertEquals(32.776664, uploaded().single().get("lat").asDouble, 1e-6)
        assertEquals(1L, uploaded().single().get("user_id").asLong)
        // The last event id preference must match the one recorded event.
        assertEquals(events().single().id, com.dralerex.truckloads.preferences.TrackingPreferences.getLastEventId())
    }

    /** With no unsent event the upload job ends at once and lets go of its wake lock. */
    @Test fun finishesAJobWithNothingToSend() {
        LogIn.withPassword()
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("tracking_settings", Context.MODE_PRIVATE).edit().putBoolean("tracking_enabled", true).commit()
        val job = Robolectric.buildService(TrackingEventsUploadJobService::class.java).create().get()
        // No event was recorded in this test, so the job has nothing to upload.
        job.onStartJob(null)
        // isJobFinished turns true once the service reports the job finished.
        assertTrue("the job finished", LaunchApp.idleUntil { shadowOf(job).isJobFinished })
        assertFalse("the wake lock is released", ShadowPowerManager.getLatestWakeLock().isHeld)
    }
}
