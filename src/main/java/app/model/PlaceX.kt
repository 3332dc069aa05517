/*
 * Same shape as Place but built from LocationX and OriginalLocationX, so values cannot be passed
 * between the two.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class PlaceX(
    @SerializedName("location") val location: LocationX?,
    @SerializedName("originalLocation") val originalLocation: OriginalLocationX?,
    @SerializedName("type") val type: String?
)
