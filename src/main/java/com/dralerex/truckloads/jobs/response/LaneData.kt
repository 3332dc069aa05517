/*
 * Names a lane from one city and state to another, with an optional title and the latitude and
 * longitude of each end as doubles. Every field is nullable, so both coordinates of an end must be
 * checked before that point is used.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class LaneData constructor(
    @SerializedName("title") val title: String?,
    @SerializedName("fromState") val fromState: String?,
    @SerializedName("fromCity") val fromCity: String?,
    @SerializedName("toState") val toState: String?,
    @SerializedName("toCity") val toCity: String?,
    @SerializedName("fromLatitude") val fromLatitude: Double?,
    @SerializedName("fromLongitude") val fromLongitude: Double?,
    @SerializedName("toLatitude") val toLatitude: Double?,
    @SerializedName("toLongitude") val toLongitude: Double?
)
