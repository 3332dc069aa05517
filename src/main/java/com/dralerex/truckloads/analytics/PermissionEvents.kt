package com.dralerex.truckloads.analytics

import analytics.AnalyticsTracker2
import org.json.JSONObject

/**
 * Analytics of the location permission flow: the step reached, the answer to the permission
 * request and the choice made on the location settings dialog, each sent as a "Location
 * Permission" event.
 */
class PermissionEvents {

    fun logStep(step: String) = send("step", step)

    fun logPermissionResult(granted: Boolean) = send("permission result", if (granted) "allow" else "deny")

    fun logEvent(action: String) = send("location settings", action)

    private fun send(key: String, value: String) {
        AnalyticsTracker2.getInstance().sendEvent("Location Permission", JSONObject().put(key, value))
    }
}
