package response

import com.dralerex.truckloads.model.command.DriverRateTerm
import com.google.gson.annotations.SerializedName

/**
 * The payment terms of a team.
 */
class DriverTerminalResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val terms: List<DriverRateTerm>?
)
