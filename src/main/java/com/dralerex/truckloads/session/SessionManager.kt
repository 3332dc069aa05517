/*
 * Tracks whether the app is in the foreground by counting started activities, skipping one
 * nominated activity class. It also keeps a session number in the persisted model, which grows
 * when the app returns after being away longer than the configured duration. initialize creates
 * the single instance, and setup must then be called with the Application to load the model and
 * register the lifecycle callbacks. Foreground entries, session numbers and background events are
 * pushed into BehaviorSubjects, so a new subscriber receives the latest value.
 */
package com.dralerex.truckloads.session

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.dralerex.truckloads.service.storage.BaseModelRepository
import com.dralerex.truckloads.session.model.SessionModel
import app.util.ValueHolder

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable

import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Session manager supports session number and foreground/background SessionModel.
 */
class SessionManager(private val config: SessionConfig) :
        BaseModelRepository<SessionModel>(SessionModel::class.java), SessionObserver {

    /**
     * instance uses `!!`, so reading it before initialize throws a NullPointerException. Later
     * calls to initialize keep the first instance and ignore their config.
     */
    companion object SessionCompanion {

        private var currentInstance: SessionObserver? = null

        @JvmStatic
        val instance: SessionObserver
            get() = currentInstance!!

        @JvmStatic
        fun initialize(config: SessionConfig) {
            if (currentInstance == null) {
                currentInstance = SessionManager(config)
            }
        }

        /**
         * The handler is bound to the looper of the thread that first uses the companion, and the
         * decrements posted in onActivityStopped run there.
         */
        private val mainHandler = Handler(Looper.myLooper())
    }

    /**
     * Counts started activities that are not excluded; a change from 0 to 1 means foreground and a
     * change from 1 to 0 means background.
     */
    private var startedCount = 0

    private var currentActivityRef: WeakReference<Activity>? = null

    private var activityClass: Class<out Activity>? = null

    private val sessionNumberSubject: BehaviorSubject<Long> = BehaviorSubject.create()

    private val appInForegroundSubject: BehaviorSubject<ValueHolder<Activity>> = BehaviorSubject.create()

    private val backgroundSubject: BehaviorSubject<Unit> = BehaviorSubject.create()


    private fun onBecameBackground() {
        "onBecameBackground startedCount = $startedCount"
        // The background time is stored on the model so that the next foreground entry can measure
        // how long the app was away.
        model.backgroundDate = Date()
        backgroundSubject.onNext(Unit)
    }

    private fun onBecameForeground() {
        "onBecameForeground startedCount = $startedCount"
        val date = model.backgroundDate
        val backgroundMillis = date?.time ?: 0L
        // With no stored date the gap equals the whole current epoch time, so the first foreground
        // always starts a session. With the 5-minute default, a return after 6 minutes (360000 >
        // 300000 ms) starts a new session, while a return after 4 minutes does not.
        val isEnteredForeground = ((Date().time - backgroundMillis) > config.durationMillis)
        if (isEnteredForeground) {
            model.incrementSessionNumber()
            sessionNumberSubject.onNext(model.sessionNumber)
        }
        appInForegroundSubject.onNext(ValueHolder(currentActivityRef!!.get()))
    }

    override fun observeAppInForeground(): Observable<ValueHolder<Activity>> {
        return appInForegroundSubject.hide()
    }

    val currentActivity: Activity?
        get() = currentActivityRef?.get()

    /**
     * Compares exact classes, so subclasses of the nominated class are still counted. A null
     * activityClass matches nothing.
     */
    private fun matchesActivityClass(activity: Activity): Boolean {
        return if (activity.javaClass == activityClass) true else false
    }

    /**
     * Session manager must able to know whether the app entered in the foreground or not.
     * And nominated activities should not affect those states.
     */
    override fun setup(application: Application, activityClass: Class<out Activity>?) {
        super.init(application)
        this.activityClass = activityClass

        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                if (matchesActivityClass(activity)) return

                currentActivityRef = WeakReference(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                if (matchesActivityClass(activity)) return

                currentActivityRef = WeakReference(activity)
                // Only the first start after the count reaches zero fires the foreground event.
                startedCount++

                if (startedCount == 1) onBecameForeground()
            }

            // Resume applies the same class check, so an excluded activity never becomes the
            // current activity.
            override fun onActivityResumed(activity: Activity) {
                if (matchesActivityClass(activity)) return

                currentActivityRef = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                // no-op
            }

            override fun onActivityStopped(activity: Activity) {
                if (matchesActivityClass(activity)) return

                // The reference is cleared only when the stopping activity is the current one, so
                // a newer activity started in the meantime stays current.
                if (activity == currentActivity) {
                    currentActivityRef = null
                }
                // The decrement is deferred to a later message, so a start handled before it keeps
                // the count above zero and no background event fires.
                mainHandler.post {
                    startedCount--

                    if (startedCount == 0) onBecameBackground()
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle?) {
                if (matchesActivityClass(activity)) return

                if (activity == currentActivity) {
                    currentActivityRef = null
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                // no-op
            }
        })
    }

    /**
     * Gap in milliseconds that the app must spend in the background before a return counts as a
     * new session; the default is 5 minutes.
     */
    class SessionConfig(val durationMillis: Long = DEFAULT_DURATION) {
        companion object {
            @JvmField
            val DEFAULT_DURATION = TimeUnit.MINUTES.toMillis(5)
        }
    }

}
