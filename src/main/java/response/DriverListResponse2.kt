package response

import com.dralerex.truckloads.network.command.response.DriverInfo
import com.google.gson.annotations.SerializedName

/**
 * Drivers that can join a team.
 */
class DriverListResponse2(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val drivers: List<DriverInfo>?
)
