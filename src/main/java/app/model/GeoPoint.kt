/*
 * Latitude and longitude read from JSON "lat" and "lng"; either may be null.
 */
package app.model

import com.google.gson.annotations.SerializedName

class GeoPoint {
    @SerializedName("lat")
    val lat: Double? = null

    @SerializedName("lng")
    val lng: Double? = null
}
