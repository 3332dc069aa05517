package response

import com.dralerex.truckloads.network.command.response.DriverInfo
import com.google.gson.annotations.SerializedName

/**
 * Accounts found for driver e-mail addresses; each says whether it can be added and whether it has
 * a password.
 */
class DriversByIdsResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val drivers: List<DriverInfo?>?
)
