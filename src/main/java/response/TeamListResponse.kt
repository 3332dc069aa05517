package response

import com.dralerex.truckloads.model.command.TeamList
import com.google.gson.annotations.SerializedName

/**
 * One page of the fleet's teams.
 */
class TeamListResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: TeamList?,
    @SerializedName("meta") val meta: String? = null
)
