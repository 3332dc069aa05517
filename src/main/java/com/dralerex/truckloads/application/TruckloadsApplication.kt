package com.dralerex.truckloads.application

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

import analytics.AnalyticsTracker2

import app.chat2.NimManager
import app.core.AppContextHolder
import app.job.JobScheduler
import app.session.AppVersionChecker
import app.session.InstallationManager
import app.session.LocationProvider
import app.session.TokenManager
import com.dralerex.truckloads.session.SessionManager
import app.util.AppLogger
import app.util.ToastHelper
import com.facebook.FacebookSdk
import io.reactivex.plugins.RxJavaPlugins
import io.realm.Realm

/**
 * The application: holds the single instance and starts the app-wide services.
 */
class TruckloadsApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppContextHolder.init(this)
        // Rx errors that no subscriber handles (CallbackObserver, the coroutine bridge) reach
        // RxJavaPlugins.onError, which crashes the app unless a handler is set: they are logged.
        RxJavaPlugins.setErrorHandler(AppLogger::logException)
        // Activity start/stop drives the foreground and background work of ApplicationHelper.
        registerActivityLifecycleCallbacks(ApplicationHelper)
        SessionManager.initialize(SessionManager.SessionConfig())
        SessionManager.instance.setup(this, null)
        Realm.init(this)
        LocationProvider.initialize(this)
        AnalyticsTracker2.initialize(this)
        // Touching NimManager registers its chat status and conversation observers.
        NimManager.getStatus()
        JobScheduler.init(this)
        // PushReceiver posts every push on this channel, which must exist from Android 8 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("tl_tracking_channel", "Notifications", NotificationManager.IMPORTANCE_DEFAULT)
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
        // Toasts go through Toaster, which shows nothing until it has the application.
        ToastHelper.initToast(this)
        // Facebook Login needs the SDK set up (app id from the manifest) before LoginManager is used.
        FacebookSdk.sdkInitialize(this)
        // Before the splash: an upgrade since the last start posts the VersionChangedEvent the splash
        // migrates on, and the checker is then registered for the SystemInfoResult that offers updates.
        AppVersionChecker.checkForUpdate()
    }

    companion object {
        private lateinit var instance: TruckloadsApplication

        @JvmStatic
        fun getInstance(): TruckloadsApplication = instance

        /**
         * The installation is let go on the server with the session's token (DeleteInstallationJob
         * sends the token it is given, as the current one is cleared by then, and the server ends
         * that session). Clearing the tokens posts TokenEvent, on which UserSession drops the user
         * and the chat login.
         */
        @JvmStatic
        fun logout() {
            TokenManager.getAccessToken()?.let { InstallationManager.sendMessage(it) }
            TokenManager.clearTokens()
        }
    }
}
