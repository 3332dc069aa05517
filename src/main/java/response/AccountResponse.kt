package response

import com.google.gson.annotations.SerializedName

/**
 * The document attribute categories.
 */
class AccountResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val attributeNames: List<String>?
)
