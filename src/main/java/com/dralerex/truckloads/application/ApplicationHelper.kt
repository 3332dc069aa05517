package com.dralerex.truckloads.application

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle

import com.dralerex.truckloads.analytics.ScreenSource
import com.dralerex.truckloads.model.ServerEventType
import com.dralerex.truckloads.view.tabs.TLTabActivity

import app.job.JobScheduler
import app.job.ServerEventJob

import app.util.AppUtils
import app.util.AppLogger

import common.ConnectivityReceiver

import app.ads.NativeAdManager

import app.session.AlertManager
import app.session.InstallationManager
import app.session.LocationProvider
import app.session.SessionTimer

import app.booking.cache.BookingManager

import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import analytics.AppLifecycleState

import app.bidding.offer.BidOfferManager

/**
 * Handles activity lifecycle callbacks and app state management
 */
object ApplicationHelper : Application.ActivityLifecycleCallbacks {

    /**
     * Kept in step with activityStack: set only when the stack grows from empty to one and cleared
     * when it drops back to zero.
     */
    private var appInForeground = false

    /**
     * One instance for the object's lifetime, so each foreground registers and each background
     * unregisters the same receiver.
     */
    private val connectivityReceiver = ConnectivityReceiver()
    /**
     * Index 0 is the most recently started activity; getTopActivity reads from there.
     */
    private val activityStack: ArrayList<Activity> = ArrayList()

    private fun registerConnectivityReceiver() {
        // Register network connectivity receiver
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        TruckloadsApplication.getInstance().registerReceiver(connectivityReceiver, filter)
    }

    /**
     * Nothing is queued until an installation id exists, so session events from before that point
     * are dropped, not deferred.
     */
    private fun reportSessionEvent(eventType: ServerEventType) {
        // Send session event to server
        if (InstallationManager.getInstallationId() != null) {
            JobScheduler.addJob(ServerEventJob(eventType))
        }
    }

    /**
     * The exception is logged and swallowed, so a receiver that was never registered does not
     * crash the backgrounding path.
     */
    private fun unregisterConnectivityReceiver() {
        // Unregister network connectivity receiver
        try {
            TruckloadsApplication.getInstance().unregisterReceiver(connectivityReceiver)
        } catch (e: Exception) {
            AppLogger.logThrowable(e)
        }
    }

    /**
     * Lifecycle callback methods from Application.ActivityLifecycleCallbacks
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only a first launch of the tab activity counts as a fresh start; recreations of it and
        // other activities skip this.
        if (activity is TLTabActivity && activity.firstLaunch) {
            // Track session start
            SessionTimer.onForeground()
            AnalyticsTracker2.getInstance().currentScreen = ScreenSource.Splash
            AnalyticsTracker2.getInstance().onAppStateChanged(AppLifecycleState.FreshStart)
        }
    }

    /**
     * Started counts are used instead of resumed so that moving between two activities never
     * empties the stack and never fires a background/foreground pair.
     */
    override fun onActivityStarted(activity: Activity) {
        // Track activity in stack
        activityStack.add(0, activity)
        // Size 1 right after an add means the stack was empty, so this runs once per return to the
        // foreground.
        if (activityStack.size == 1) {
            appInForeground = true
            onApplicationBecomeForeground()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // No action required - tracking happens in onActivityStarted
    }

    override fun onActivityPaused(activity: Activity) {
        // No action required - tracking happens in onActivityStopped
    }

    /**
     * remove does nothing for an activity that was never added, so the size check still holds.
     */
    override fun onActivityStopped(activity: Activity) {
        activityStack.remove(activity)
        if (activityStack.size == 0) {
            appInForeground = false
            onApplicationBecomeBackground()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // No action required
    }

    override fun onActivityDestroyed(activity: Activity) {
        // No action required
    }

    /**
     * Handle application entering background state
     */
    fun onApplicationBecomeBackground() {
        AppLogger.logDebug("onApplicationBecomeBackground")
        SessionTimer.markActive()

        // Stop tracking location
        LocationProvider.getInstance().stopLocationUpdates()

        // Track session end
        AnalyticsHelper.trackApplicationEnd(AppLifecycleState.Suspend)

        // Report to server
        reportSessionEvent(ServerEventType.SESSION_FINISHED)

        // Unregister receivers
        unregisterConnectivityReceiver()

        // Dispose booking subscription
        BookingManager.disposeSubscription()

        // Flush analytics data
        AnalyticsHelper.flushShipmentViewport()

        // Flush native ad stats
        NativeAdManager.instance.flushStats()
    }

    /**
     * Handle application entering foreground state
     */
    fun onApplicationBecomeForeground() {
        // Registration of the connectivity receiver here is paired with its removal in
        // onApplicationBecomeBackground; both run once per transition.
        AppLogger.logDebug("onApplicationBecomeForeground")

        // Reset session timer
        SessionTimer.onForeground()

        // Re-initialize analytics
        val app = TruckloadsApplication.getInstance()
        AnalyticsTracker2.initialize(app)

        // Start location tracking
        LocationProvider.getInstance().startLocationUpdates()

        // Update user cohort and age
        AnalyticsTracker2.getInstance().updateCohortAndAge()

        // Track session start
        AnalyticsTracker2.getInstance().onAppStateChanged(AppLifecycleState.Resume)

        // Report to server
        reportSessionEvent(ServerEventType.SESSION_STARTED)

        // Register network receiver
        registerConnectivityReceiver()

        // Show pending counter offer dialog
        BidOfferManager.showPendingCounterOfferDialog()

        // Reset booking manager
        BookingManager.reset()

        // Refresh alerts
        AlertManager.refreshAlerts()

        // Send foreground broadcast
        sendForegroundBroadcast()

        // Update crash reporting keys
        AppUtils.updateFirebaseCrashlyticsKeys()
    }

    private fun sendForegroundBroadcast() {
        // Receivers match on this exact action string, so it must not change without changing them
        // as well.
        val intent = Intent("App is froeground from background")
        TruckloadsApplication.getInstance().sendBroadcast(intent)
    }

    /**
     * Get the current foreground activity
     */
    fun getTopActivity(): Activity? {
        // Null when no activity is started, for example while the app is in the background.
        return activityStack.getOrNull(0)
    }

    /**
     * Check if app is currently in foreground
     */
    fun isAppInForeground(): Boolean {
        return appInForeground
    }
}
