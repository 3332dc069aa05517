package response

import com.dralerex.truckloads.model.command.CommandLoadTeamDriver
import com.google.gson.annotations.SerializedName

/**
 * Drivers that can join a team.
 */
class DriverListResponse2(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<CommandLoadTeamDriver>?
)
