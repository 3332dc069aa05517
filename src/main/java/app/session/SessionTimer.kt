package app.session

import android.content.Context
import android.os.SystemClock
import app.core.AppContextHolder
import app.eventbus.EventBus
import app.result.BaseEvent
import java.util.concurrent.TimeUnit

/**
 * Measures the time the app spends in the foreground and counts sessions. A session starts when
 * the app comes to the foreground after more than [SESSION_GAP_MILLIS] in the background (or for
 * the first time); the count is kept in preferences across launches.
 */
object SessionTimer {

    private val SESSION_GAP_MILLIS = TimeUnit.MINUTES.toMillis(30)
    private const val PREFS = "session_timer"
    private const val KEY_SESSION_COUNT = "session_count"

    /** Posted when a new session starts. */
    class SessionStartEvent : BaseEvent()

    private var foregroundSince = SystemClock.elapsedRealtime()
    /** -1 before the first session, 0 while in the foreground, else when the app went to the background. */
    private var backgroundSince = -1L

    private fun prefs() = AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Milliseconds in the foreground since the current session started. */
    val sessionDurationMillis: Long
        get() = SystemClock.elapsedRealtime() - foregroundSince

    fun getSessionCount(): Int = prefs().getInt(KEY_SESSION_COUNT, 0)

    fun onForeground() {
        val now = SystemClock.elapsedRealtime()
        if (backgroundSince < 0L || (backgroundSince > 0L && now - backgroundSince > SESSION_GAP_MILLIS)) {
            foregroundSince = now
            prefs().edit().putInt(KEY_SESSION_COUNT, getSessionCount() + 1).apply()
            EventBus.post(SessionStartEvent())
        } else if (backgroundSince > 0L) {
            foregroundSince += now - backgroundSince
        }
        backgroundSince = 0L
    }

    /** Marks the moment the app went to the background. */
    fun markActive() {
        backgroundSince = SystemClock.elapsedRealtime()
    }
}
