/*
 * Response envelope carrying a single Alert under data, alongside the usual code and message
 * fields.
 */
package app.model

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.view.tools.response.Alert

class SingleAlertResponse {
    @SerializedName("code")
    val code = 0

    @SerializedName("message")
    val message: String? = null

    @SerializedName("data")
    val data: Alert? = null
}
