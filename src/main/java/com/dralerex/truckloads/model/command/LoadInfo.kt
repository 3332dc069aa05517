/*
 * Carries a nullable pickup latitude and longitude that Gson maps to matching JSON keys.
 */
package com.dralerex.truckloads.model.command

import com.google.gson.annotations.SerializedName

data class LoadInfo(

    @SerializedName("pickupLat")
    val pickupLat: Double?,
    @SerializedName("pickupLon")
    val pickupLon: Double?,

    )
