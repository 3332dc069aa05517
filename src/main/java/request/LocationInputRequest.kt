/*
 * Gson body for location input: text plus coordinates, with lng serialized as "lon" and
 * triggerAction defaulting to "Input".
 */
package request

import com.google.gson.annotations.SerializedName

class LocationInputRequest(
    @field:SerializedName("input")
    val input: String?,

    @field:SerializedName("lat")
    val lat: Double?,

    @field:SerializedName("lon")
    val lng: Double?,

    @field:SerializedName("triggerAction")
    val triggerAction: String = "Input"
)
