/*
 * Pairs pickup and dropoff GeoAddress values with an equipment list; none of the three is
 * nullable.
 */
package com.dralerex.truckloads.jobs.request

import com.google.gson.annotations.SerializedName
import app.requests.GeoAddress

class RateCheckAllRequest (
    @SerializedName("pickUp") val pickUp: GeoAddress,
    @SerializedName("dropOff") val dropOff: GeoAddress,
    @SerializedName("equipment") val equipment: List<String>
)
