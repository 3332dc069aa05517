package response

import com.dralerex.truckloads.model.command.CommandContactPerson
import com.google.gson.annotations.SerializedName

/**
 * The contact persons of a customer.
 */
class ContactResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<CommandContactPerson>?
)
