package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * The facility found at a stop's location, if any; lat is null when none was found.
 */
class QueryLocationResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: QueryLocation?
) {
    class QueryLocation(
        @SerializedName("lat") val lat: Double?,
        @SerializedName("lng") val lng: Double?
    )
}
