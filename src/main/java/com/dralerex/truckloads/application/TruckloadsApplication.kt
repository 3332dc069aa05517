package com.dralerex.truckloads.application

import android.app.Application
import android.content.res.Resources
import androidx.annotation.StringRes

import analytics.AnalyticsTracker2

import app.chat2.NimManager
import app.core.AppContextHolder
import app.job.JobScheduler
import app.session.AppVersionChecker
import app.session.LocationProvider
import app.session.TokenManager
import io.realm.Realm

/**
 * The application: holds the single instance and starts the app-wide services.
 */
class TruckloadsApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppContextHolder.init(this)
        // Activity start/stop drives the foreground and background work of ApplicationHelper.
        registerActivityLifecycleCallbacks(ApplicationHelper)
        Realm.init(this)
        LocationProvider.initialize(this)
        AnalyticsTracker2.initialize(this)
        // Touching NimManager registers its chat status and conversation observers.
        NimManager.getStatus()
        JobScheduler.init(this)
        // Before the splash: an upgrade since the last start posts the VersionChangedEvent the splash
        // migrates on, and the checker is then registered for the SystemInfoResult that offers updates.
        AppVersionChecker.checkForUpdate()
    }

    companion object {
        private lateinit var instance: TruckloadsApplication

        @JvmStatic
        fun getInstance(): TruckloadsApplication = instance

        /**
         * Clearing the tokens posts TokenEvent, on which UserSession drops the user and the chat login.
         */
        @JvmStatic
        fun logout() {
            TokenManager.clearTokens()
        }
    }
}

fun getAppResources(): Resources = AppContextHolder.getResources()

fun getString(@StringRes resId: Int): String = AppContextHolder.getString(resId)
