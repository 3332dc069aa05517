package response

import com.dralerex.truckloads.model.command.CommandDriverBasicInfo
import com.google.gson.annotations.SerializedName

/**
 * A driver's details with hours of service.
 */
class DriverHosResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: CommandDriverBasicInfo?
)
