package response

import com.dralerex.truckloads.model.command.CommandLoadTeamDriver
import com.google.gson.annotations.SerializedName

/**
 * Teams and drivers that loads can be assigned to, found by name.
 */
class DriverSearchByNameResponse(
    @SerializedName("code") val status: Int?,
    @SerializedName("message") val error: String?,
    @SerializedName("data") val data: List<CommandLoadTeamDriver>?,
    @SerializedName("meta") val meta: String? = null
)
