package response

import com.google.gson.annotations.SerializedName

/**
 * Fleet load counts per status.
 */
class UserResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<LoadItem>?
)
