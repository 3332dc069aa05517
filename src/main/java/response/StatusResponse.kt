package response

import com.google.gson.annotations.SerializedName

/**
 * Reply of a fleet action; data is the text the action returns (such as a new load id), location
 * the address of an ELD truck.
 */
class StatusResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: String?
) {
    @SerializedName("location")
    val location: String? = null
}
