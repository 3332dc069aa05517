/*
 * A typed place with a location and an original location, each a separate nullable lat and lng
 * type.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Place(
    @SerializedName("location") val location: Location?,
    @SerializedName("originalLocation") val originalLocation: OriginalLocation?,
    @SerializedName("type") val type: String?
)
