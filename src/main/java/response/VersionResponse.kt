package response

import com.dralerex.truckloads.model.command.CommandBrokerRC
import com.google.gson.annotations.SerializedName

/**
 * The rate confirmation templates of known brokers, used when reading an uploaded PDF.
 */
class VersionResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<CommandBrokerRC>?
)
