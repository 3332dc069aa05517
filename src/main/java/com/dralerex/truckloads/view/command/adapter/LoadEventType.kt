/*
 * Pairs each load event's service key with its display label. fromServiceKey scans the entries in
 * declaration order for an exact key match and falls back to STARTED. So "LOADED" gives LOADED,
 * but an unknown or misspelled key gives STARTED.
 */
package com.dralerex.truckloads.view.command.adapter

enum class LoadEventType(val serviceKey: String, val displayKey: String) {
    STARTED("START", "Started"),
    ARRIVED_AT_PICKUP("ARRIVED_PICKUP", "Arrived at Pickup"),
    LOADED("LOADED", "Loaded"),
    DEPARTED_FROM_PICKUP("DEPARTED", "Departed from Pickup"),
    ARRIVED_AT_STOP("STOP_POINT_ARRIVE", "Arrived at Stop"),
    DEPARTED_FROM_STOP("STOP_POINT_DEPART", "Departed from Stop"),
    ARRIVED_AT_DESTINATION("ARRIVED_DESTINATION", "Arrived at Destination"),
    DELIVERED("DELIVERED", "Delivered");

    companion object {
        fun fromServiceKey(serviceKey: String) =
            values().firstOrNull { it.serviceKey == serviceKey }
            // Default
                ?: STARTED
    }
}
