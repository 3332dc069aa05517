package response

import com.google.gson.annotations.SerializedName

/**
 * The values a document attribute can take.
 */
class CheckNameResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: CheckNameData?
)
