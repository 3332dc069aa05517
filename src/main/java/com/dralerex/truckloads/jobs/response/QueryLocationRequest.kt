/*
 * Builds the request body for a location query: an address plus an optional nested lat/lng pair.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class QueryLocationRequest(
    @SerializedName("address")
    val address: String,
    @SerializedName("location")
    val location: Location?,
) {
    /**
     * Always builds a Location, so location is non-null here even when lat and lng are both null.
     */
    constructor(address: String, lat: Double?, lng: Double?) : this(
        address,
        Location(
            lat, lng
        )
    )

    class Location(
        @SerializedName("lat")
        val lat: Double?,
        @SerializedName("lng")
        val lng: Double?,
    )
}
