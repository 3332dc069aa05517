package com.dralerex.truckloads.managers

import android.content.Context
import android.location.LocationManager

import app.core.AppContextHolder
import com.dralerex.truckloads.service.tracking.LocationSource

/**
 * Reads which location providers the user has turned on and names the source the tracking
 * service should use: both → fused, GPS only → gps, network only → cell, none → "off".
 */
object LocationModeProvider {

    fun getLocationMode(): String {
        val manager = AppContextHolder.getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return when {
            gps && network -> LocationSource.FUSED.mode
            gps -> LocationSource.GPS.mode
            network -> LocationSource.CELL.mode
            else -> "off"
        }
    }
}
