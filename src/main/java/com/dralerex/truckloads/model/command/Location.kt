/*
 * Gson-mapped coordinate pair; the lng property reads JSON key lon.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("lon")
    val lng: Double?,
    @SerializedName("lat")
    val lat: Double?
)
