package response

import com.dralerex.truckloads.network.command.response.CommandDriverProfile
import com.google.gson.annotations.SerializedName

/**
 * A driver's profile.
 */
class DriverLogsResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: CommandDriverProfile?
)
