package response

import com.dralerex.truckloads.model.command.CommandCustomer
import com.google.gson.annotations.SerializedName

/**
 * The fleet's customers (shippers and brokers).
 */
class CustomerListResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<CommandCustomer>?
)
