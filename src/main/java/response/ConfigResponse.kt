package response

import com.google.gson.annotations.SerializedName

/**
 * The fleet's plan: how many driver seats are free.
 */
class ConfigResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: Seats
) {
    class Seats(@SerializedName("seats") val seats: Int)
}
