/*
 * Response envelope: integer code defaulting to 0, an optional message and a CapacityData payload.
 */
package app.model

import com.google.gson.annotations.SerializedName

class RateBarResponse {
    @SerializedName("code")
    val code: Int = 0

    @SerializedName("message")
    val message: String? = null

    @SerializedName("data")
    val data: CapacityData? = null
}
