/*
 * Immutable nullable latitude and longitude pair that Place uses as its location.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("lat") val lat: Double?,
    @SerializedName("lng") val lng: Double?
)
