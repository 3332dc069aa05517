package com.dralerex.truckloads.preferences

import app.prefs.BasePrefs

/**
 * Settings of the freight tracking service: whether tracking is on, and the id of the last event
 * that was uploaded with success (kept in Realm so it can be sent again).
 */
object TrackingPreferences : BasePrefs("tracking_settings") {

    fun isTrackingEnabled(): Boolean {
        return getBoolean("tracking_enabled")
    }

    fun getLastEventId(): Long {
        return getStringWithDefault("last_event_id", null)?.toLongOrNull() ?: -1L
    }

    fun setLastEventId(id: Long) {
        putString("last_event_id", id.toString())
    }
}
