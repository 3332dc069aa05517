package response

import com.google.gson.annotations.SerializedName

/**
 * The route of a fleet load.
 */
class DocumentResponse(
    @SerializedName("code") val statusCode: Int?,
    @SerializedName("message") val errorMessage: String?,
    @SerializedName("data") val data: ResultData?
)
