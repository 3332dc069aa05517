package response

import com.dralerex.truckloads.model.command.DriverList
import com.google.gson.annotations.SerializedName

/**
 * One page of the fleet's drivers.
 */
class DriverListResponse3(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: DriverList?,
    @SerializedName("meta") val meta: String? = null
)
