/*
 * Gson body naming equipment plus required pickup and drop-off GeoAddress points.
 */
package app.requests

import com.google.gson.annotations.SerializedName

class TripRequest(
    @SerializedName("equipment") private val equipment: String,
    @SerializedName("dropOff") private val dropOff: GeoAddress,
    @SerializedName("pickUp") private val pickUp: GeoAddress
)
