package com.dralerex.truckloads.session

import android.app.Activity
import android.app.Application
import app.util.ValueHolder
import io.reactivex.Observable

/**
 * Follows the app's sessions: set up once with the application, it tells when the app comes to
 * the foreground and with which activity.
 */
interface SessionObserver {
    fun setup(application: Application, activityClass: Class<out Activity>?)
    fun observeAppInForeground(): Observable<ValueHolder<Activity>>
}
