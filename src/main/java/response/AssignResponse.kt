package response

import com.dralerex.truckloads.model.command.LoadHistory
import com.google.gson.annotations.SerializedName

/**
 * The loads a driver has carried.
 */
class AssignResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<LoadHistory>?
)
