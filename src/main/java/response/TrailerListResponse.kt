package response

import com.dralerex.truckloads.model.command.CommandTruckInfo
import com.google.gson.annotations.SerializedName

/**
 * The fleet's ELD trucks or trailers.
 */
class TrailerListResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<CommandTruckInfo>?
)
