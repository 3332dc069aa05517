package response

import com.dralerex.truckloads.model.command.DriverActivity
import com.google.gson.annotations.SerializedName

/**
 * A driver's activity (duty status) entries.
 */
class DriverActivityResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<DriverActivity>?
)
