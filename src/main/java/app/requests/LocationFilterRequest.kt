/*
 * Gson body for a location filter: equipment and a pickUp Place are required, while interval,
 * states and dropOff default to null.
 */
package app.requests

import com.google.gson.annotations.SerializedName

class LocationFilterRequest(
    @SerializedName("equipment") private val equipment: List<String>,
    @SerializedName("interval") private val interval: String? = null,
    @SerializedName("states") private val states: List<String>? = null,
    @SerializedName("dropOff") private val dropOff: Place? = null,
    @SerializedName("pickUp") private val pickUp: Place
) {
    /**
     * Nested point; only lat and lng are readable outside.
     */
    class Place(
        @SerializedName("lat") val lat: Double?,
        @SerializedName("lng") val lng: Double?,
        @SerializedName("address") private val address: String
    )
}
