package response

import com.dralerex.truckloads.model.command.SoloDriverList
import com.google.gson.annotations.SerializedName

/**
 * Drivers that loads can be assigned to.
 */
class DriverListResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: SoloDriverList?
)
