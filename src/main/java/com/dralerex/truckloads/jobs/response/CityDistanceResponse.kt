/*
 * Holds a city distance reply: the distance is read from the data key as a Double, alongside a
 * code and a status string.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class CityDistanceResponse (
    @SerializedName("code")
    val code: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("data")
    val distance: Double
)
