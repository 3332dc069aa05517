/*
 * Same lat and lng shape as Location, used by PlaceX for its location.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class LocationX(
    @SerializedName("lat") val lat: Double?,
    @SerializedName("lng") val lng: Double?
)
