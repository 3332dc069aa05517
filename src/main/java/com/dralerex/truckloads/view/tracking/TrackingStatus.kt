package com.dralerex.truckloads.view.tracking

/**
 * The stop of a tracked load that a BOL upload confirms; value is the status the tracking call
 * sends.
 */
enum class TrackingStatus(val value: String) {
    PickUp("pickup"),
    Delivered("delivered")
}
