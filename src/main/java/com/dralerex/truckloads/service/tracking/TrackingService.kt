/*
 * Runs as a foreground service that periodically asks the fused location client for a single fix
 * and records each fix it gets as a tracking event, then schedules a sync. onCreate posts the
 * ongoing notification and obtains the client. onStartCommand takes a wake lock and either keeps
 * the running timer or starts a new cycle. Each cycle chooses a source from the location mode,
 * requests one update and arms a timer whose tick starts the next cycle. Fixes arrive in
 * locationCallback and go through handleLocations to recordLocationEvent. onDestroy disposes the
 * timer, removes the callback and releases the wake lock.
 */
package com.dralerex.truckloads.service.tracking

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.location.Location
import android.os.BatteryManager
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager

import androidx.core.app.NotificationCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.dralerex.truckloads.R
import com.dralerex.truckloads.application.ApplicationHelper
import com.dralerex.truckloads.application.TruckloadsApplication
import com.dralerex.truckloads.database.TrackingEvents
import com.dralerex.truckloads.managers.LocationModeProvider
import app.session.SettingsCache
import com.dralerex.truckloads.wakelock.WakeLockHelper
import app.util.NetworkUtils
import app.format.LocationUtils
import app.util.round
import com.dralerex.truckloads.view.tabs.TLTabActivity

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

class TrackingService : Service() {

    // true until the service is started again or a location has been recorded.
    private var serviceColdStart: Boolean = true
    /**
     * Handle returned by WakeLockHelper.acquire, kept so the same lock can be released on the next
     * start or on destroy.
     */
    private var wakeLockId: Int = 0

    /**
     * Pending one-shot timer for the next cycle; while it is not disposed, a cycle is considered
     * active.
     */
    private var locationTimer: Disposable? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Set from the start intent and reset after fixes are handled; while true, a start replaces
     * the running timer instead of keeping it.
     */
    private var forceLocation: Boolean = false

    companion object {
        fun log(msg: String) {
            // logging is disabled
        }

        /**
         * Interval in seconds, falling back to 300 (5 minutes) when settings or the key are
         * missing.
         */
        private fun readLocationInterval(): Long {
            return SettingsCache.infoSettings?.freightTracking
                    ?.get("get_location_interval") ?: 300
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Receives the single update asked for by requestLocation; empty or null results are ignored.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationAvailability(locationAvailability: LocationAvailability?) {
            TrackingService.log("onLocationAvailability: ${locationAvailability?.isLocationAvailable}")
        }

        override fun onLocationResult(result: LocationResult?) {
            val locations = result?.locations
            TrackingService.log("location found: $locations")
            if (locations?.isNotEmpty() == true) {
                handleLocations(locations)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        log("service created")
        // Called from onCreate so the service is in the foreground before any start command is
        // handled.
        startForegroundNotification()

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
    }

    /**
     * Stops the timer chain first so no new request is made after the callback is removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        locationTimer?.dispose()
        fusedLocationClient.removeLocationUpdates(locationCallback)
        WakeLockHelper.release(wakeLockId)
        log("service destroyed")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        log("onStartCommand: $startId")
        // Releases the lock from the previous start before acquiring a new one, so only one id is
        // held at a time.
        WakeLockHelper.release(wakeLockId)
        // The lock is requested for up to 100 days and is held until the next start or until
        // onDestroy.
        wakeLockId = WakeLockHelper.acquire(TimeUnit.DAYS.toMillis(100))
        // A startId above 1 means this is not the first start since creation, so the run is no
        // longer a cold start.
        if (startId > 1) {
            serviceColdStart = false
        }
        intent?.getStringExtra("source")
        forceLocation = intent?.getBooleanExtra("force_location", false) ?: false
        log("force_location: $forceLocation")
        // Without force, an existing timer is kept so that repeated starts do not stack extra
        // cycles. With force, the timer is disposed and a location is requested at once.
        if (!forceLocation && locationTimer?.isDisposed == false) {
            return Service.START_STICKY
        }
        locationTimer?.dispose()
        scheduleLocationUpdates()
        return Service.START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        log("onTaskRemoved")
    }

    private fun startForegroundNotification() {
        log("startForeground")
        val icon = BitmapFactory.decodeResource(this.resources, R.drawable.ic_launcher_truckloads)

        val notificationIntent = Intent(applicationContext, TLTabActivity::class.java)

        val pendingIntent = PendingIntent.getActivity(applicationContext,
                1 /* Request code */,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT)

        val notificationManager = TruckloadsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The channel must exist on API 26+ before the notification that uses the id
        // "tracking_gps" is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_LOW
            val notificationChannel = NotificationChannel("tracking_gps", "Tracking", importance)
            notificationChannel.description = "Notification for GPS"
            notificationChannel.setShowBadge(false)

            notificationManager.createNotificationChannel(notificationChannel)
        }
        val contentText = "Tracking is active"
        val builder = NotificationCompat.Builder(this, "tracking_gps")
                .setContentTitle("Truckloads")
                .setContentText(contentText)
                .setSmallIcon(R.drawable.ic_launcher_truckloads)
                .setLargeIcon(icon)
                .setTicker(contentText)
                .setOngoing(true)
                .setContentIntent(pendingIntent)

        val notification = builder.build()

        startForeground(1, notification)
    }

    /**
     * A mode that matches none of the three sources stops the service.
     */
    private fun scheduleLocationUpdates() {
        val provider = LocationModeProvider.getLocationMode()

        when (provider) {
            LocationSource.CELL.mode -> requestLocation(LocationSource.CELL)
            LocationSource.GPS.mode -> requestLocation(LocationSource.GPS)
            LocationSource.FUSED.mode -> requestLocation(LocationSource.FUSED)
            else -> stopSelf()
        }

        // request again after the configured interval
        locationTimer = Observable.timer(readLocationInterval(), TimeUnit.SECONDS)
                .subscribe(this::onTimerTick)
    }

    private fun onTimerTick(timer: Long) {
        scheduleLocationUpdates()
    }

    /**
     * Returns without requesting when location services are off; the timer still drives the next
     * attempt.
     */
    private fun requestLocation(source: LocationSource) {
        if (!LocationUtils.isLocationEnabled(this)) {
            return
        }

        TrackingService.log("requesting location. provider: ${source.providerName} ...")
        logDeviceState()

        // numUpdates = 1 makes each request end after one fix, and the 1 s intervals let that fix
        // arrive as soon as it is available.
        val locationRequest = LocationRequest.create().apply {
            interval = TimeUnit.SECONDS.toMillis(1)
            priority = source.priority
            fastestInterval = TimeUnit.SECONDS.toMillis(1)
            numUpdates = 1
        }

        // Results are delivered on the main looper, so the handling of fixes happens on the main
        // thread.
        @Suppress("DEPRECATION")
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    private fun logDeviceState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TrackingService.log("we have android marshmallow or greater. checking doze mode...")
            TrackingService.log("doze mode: $isDozeMode")
        }
        TrackingService.log("network enabled: ${NetworkUtils.isNetworkAvailable()}")
        TrackingService.log("gps enabled: ${LocationUtils.isGpsEnabled(this)}")
    }

    /**
     * Every fix is stored with its own provider name and with a resolve time of 0.
     */
    private fun handleLocations(locations: List<Location>) {
        for (loc in locations) {
            recordLocationEvent(0, loc.provider, loc)
        }

        // check whether to force sync or not
        if (forceLocation || locations.isNotEmpty()) {
            SyncScheduler.scheduleSync()
        }

        // Both flags are cleared so the next events are reported as not forced and not cold-start.
        forceLocation = false
        serviceColdStart = false
    }

    private val isDozeMode: Boolean
        get() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true
            }

            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
            @Suppress("DEPRECATION")
            return pm.isDeviceIdleMode
        }

    /**
     * A null location produces an "error" event with accuracy 0, no coordinates and the current
     * time as the event time.
     */
    private fun recordLocationEvent(timeToResolve: Long, locationType: String, loc: Location?) {
        TrackingEvents.record { event ->
            if (loc == null) {
                event.result = "error"
            } else {
                // Coordinates are passed through round(6) before they are stored.
                event.lat = loc.latitude.round(6)
                event.lng = loc.longitude.round(6)
                event.result = "success"
            }

            event.accuracy = loc?.accuracy ?: 0f
            event.locationType = locationType
            // The value is converted from milliseconds to seconds, for example 2500 becomes 2.
            event.timeToResolve = timeToResolve / 1000
            // Capacity is a percentage, so 85 is stored as 0.85.
            event.batteryLevel = batteryLevel / 100f
            event.dateLocal = Date(loc?.time ?: System.currentTimeMillis())
            event.isInternetAvailable = NetworkUtils.isNetworkAvailable()
            event.appState = (if (ApplicationHelper.isAppInForeground()) "foreground" else "background")
            event.isServiceColdStart = serviceColdStart
            event.uuid = UUID.randomUUID().toString()
        }
    }

    /**
     * Reads the battery capacity percentage on API 21+ and returns 0 on older versions.
     */
    private val batteryLevel: Int
        get() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val batteryManager = getSystemService(Context.BATTERY_SERVICE) as BatteryManager

                return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            }

            return 0
        }

}
