package response

import com.dralerex.truckloads.model.command.CommandOperator
import com.google.gson.annotations.SerializedName

/**
 * The fleet's operators (owners and dispatchers).
 */
class DriverNamesResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<CommandOperator>?
)
