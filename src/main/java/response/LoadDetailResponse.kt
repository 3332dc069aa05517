package response

import com.google.gson.annotations.SerializedName

/**
 * The ELD log of a fleet load.
 */
class LoadDetailResponse(
    @SerializedName("code") val statusCode: Int?,
    @SerializedName("message") val errorMessage: String?,
    @SerializedName("data") val data: EldLog?
)
