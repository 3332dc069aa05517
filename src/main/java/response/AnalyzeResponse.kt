package response

import com.dralerex.truckloads.model.command.CommandLoad
import com.google.gson.annotations.SerializedName

/**
 * The load read from an uploaded rate confirmation.
 */
class AnalyzeResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: CommandLoad?
)
