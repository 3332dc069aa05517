package response

import com.dralerex.truckloads.network.command.response.CommandTeamInfo
import com.google.gson.annotations.SerializedName

/**
 * One team with its drivers and terms.
 */
class TeamResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val team: CommandTeamInfo?
)
