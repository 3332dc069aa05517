package response

import com.dralerex.truckloads.model.command.PaymentTerm
import com.google.gson.annotations.SerializedName

/**
 * A driver's payment terms: rate terms, pay schedules and deductions.
 */
class DriverResponse(
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: PaymentTerm?
)
