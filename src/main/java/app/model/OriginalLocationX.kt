/*
 * Same lat and lng shape, used by PlaceX as its original location.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class OriginalLocationX(
    @SerializedName("lat") val lat: Double?,
    @SerializedName("lng") val lng: Double?
)
