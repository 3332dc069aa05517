/*
 * Records a throwable only after enable has been called. It remembers the reference in a weak set,
 * and when Facebook auto-logging of app events is on, it passes the throwable to ChatLauncher and
 * saves an AppConfig entry. It then hands the throwable to rethrowOnMain, which posts a rethrowing
 * runnable to the main thread only if shouldPostCrash allows it.
 */
package crash

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.facebook.FacebookSdk
import crashreport.AppConfig
import crashreport.ChatLauncher
import java.util.Collections
import java.util.WeakHashMap

object CrashShield {
    private var enabled = false
    // Objects that already crashed once; weakly held so they can still be collected
    private val trackedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun reportCrash(throwable: Throwable?, reference: Any) {
        // While disabled, nothing is tracked, logged or rethrown.
        if (!enabled) return
        trackedObjects.add(reference)

        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ChatLauncher.analyze(throwable)
            AppConfig.Factory.create(throwable, AppConfig.Type.CrashShield).save()
        }

        rethrowOnMain(throwable)
    }

    @VisibleForTesting
    @JvmStatic
    fun rethrowOnMain(throwable: Throwable?) {
        if (shouldPostCrash()) {
            Handler(Looper.getMainLooper()).post(object: Runnable {
                override fun run() {
                    // If this runnable is already in trackedObjects, it returns without reporting
                    // anything.
                    if (isTracked(this)) {
                        return
                    }

                    try {
                        // The throwable is wrapped and caught right away, so it is reported with
                        // the runnable as reference instead of escaping; reportCrash then calls
                        // rethrowOnMain again.
                        throw RuntimeException(throwable)
                    } catch (e: Throwable) {
                        reportCrash(e, this)
                    }
                }
            })
        }
    }

    @VisibleForTesting
    @JvmStatic
    fun shouldPostCrash(): Boolean {
        return false
    }

    @JvmStatic
    fun isTracked(reference: Any): Boolean {
        return trackedObjects.contains(reference)
    }
}
