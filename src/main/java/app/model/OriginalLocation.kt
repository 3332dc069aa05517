/*
 * Nullable lat and lng pair that Place stores as its original location.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class OriginalLocation(
    @SerializedName("lat") val lat: Double?,
    @SerializedName("lng") val lng: Double?
)
