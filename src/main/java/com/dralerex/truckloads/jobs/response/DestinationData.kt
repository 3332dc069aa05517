/*
 * Holds one destination option: the target state, city and coordinates, plus equipment, score,
 * load count and rate, all nullable.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * Coordinates are Double while rate is Float, so arithmetic that mixes them yields a Double.
 */
class DestinationData(
    @SerializedName("toState")
    val toState: String?,
    @SerializedName("toCity")
    val toCity: String?,
    @SerializedName("toLatitude")
    val toLatitude: Double?,
    @SerializedName("toLongitude")
    val toLongitude: Double?,
    @SerializedName("equipment")
    val equipment: String?,
    @SerializedName("score")
    val score: Int?,
    @SerializedName("loadCount")
    val loadCount: Int?,
    @SerializedName("rate")
    val rate: Float?
)
