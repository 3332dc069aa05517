/*
 * Holds one origin-to-destination lane parsed from JSON: city and state names and coordinates for
 * each end, plus a load count. As a Serializable data class, it compares by value and can go
 * through Java serialization.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PlentifulLoads(
    @SerializedName("fromState")
    val fromState: String,
    @SerializedName("fromCity")
    val fromCity: String,
    @SerializedName("toState")
    val toState: String,
    @SerializedName("toCity")
    val toCity: String,
    @SerializedName("fromLatitude")
    val fromLatitude: Double,
    @SerializedName("fromLongitude")
    val fromLongitude: Double,
    @SerializedName("toLatitude")
    val toLatitude: Double,
    @SerializedName("toLongitude")
    val toLongitude: Double,
    @SerializedName("loadCount")
    val loadCount: Int
) : Serializable
