package com.dralerex.truckloads.service.tracking

import android.location.LocationManager

import com.google.android.gms.location.LocationRequest

/**
 * The ways the tracking service asks for a fix; mode is what LocationModeProvider reports.
 */
enum class LocationSource(val mode: String, val providerName: String, val priority: Int) {
    GPS("gps", LocationManager.GPS_PROVIDER, LocationRequest.PRIORITY_HIGH_ACCURACY),
    CELL("cell", LocationManager.NETWORK_PROVIDER, LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY),
    FUSED("fused", "fused", LocationRequest.PRIORITY_HIGH_ACCURACY)
}
