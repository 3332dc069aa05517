/*
 * A route with its id and the list of Section legs that make it up.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Route(
    @SerializedName("id") private val id: String?,
    @SerializedName("sections") val sections: List<Section>?
)
