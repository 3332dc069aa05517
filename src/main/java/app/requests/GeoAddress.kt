/*
 * Gson coordinate pair with its address text, nested as pickup or drop-off points.
 */
package app.requests

import com.google.gson.annotations.SerializedName

class GeoAddress(
    @SerializedName("lng")
    private val lng: Double,
    @SerializedName("lat")
    private val lat: Double,
    @SerializedName("address")
    private val address: String,
)
