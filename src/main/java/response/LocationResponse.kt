package response

import com.dralerex.truckloads.model.command.CommandLocationAddress
import com.google.gson.annotations.SerializedName

/**
 * Addresses matching typed text.
 */
class LocationResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<CommandLocationAddress>?
)
