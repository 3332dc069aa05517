package response

import com.google.gson.annotations.SerializedName

/**
 * Reply of a fleet load action; data tells whether it was done.
 */
class LoadsResponse(
    @SerializedName("code") val statusCode: Int?,
    @SerializedName("message") val errorMessage: String?,
    @SerializedName("data") val data: Boolean?
)
