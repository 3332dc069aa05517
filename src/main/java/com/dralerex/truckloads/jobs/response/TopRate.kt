/*
 * Holds one origin-to-destination lane read by Gson: city and state at each end, their
 * coordinates, and a rate, and it is Serializable so it can be passed whole.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All nine values are non-null in Kotlin's types, so callers read them without null checks.
 */
data class TopRate(
        @SerializedName("fromState") val fromState: String,
        @SerializedName("fromCity") val fromCity: String,
        @SerializedName("toState") val toState: String,
        @SerializedName("toCity") val toCity: String,
        @SerializedName("fromLatitude") val fromLatitude: Double,
        @SerializedName("fromLongitude") val fromLongitude: Double,
        @SerializedName("toLatitude") val toLatitude: Double,
        @SerializedName("toLongitude") val toLongitude: Double,
        @SerializedName("rate") val rate: Double
):Serializable
