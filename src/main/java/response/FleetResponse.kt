package response

import com.dralerex.truckloads.model.command.CommandOperatorInfo
import com.google.gson.annotations.SerializedName

/**
 * The signed-in fleet operator.
 */
class FleetResponse(
    @SerializedName("code") val status_code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: CommandOperatorInfo?
)
