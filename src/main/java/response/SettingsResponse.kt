package response

import com.google.gson.annotations.SerializedName

/**
 * Document settings: the document types to choose from.
 */
class SettingsResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: DriverSummary?
)
