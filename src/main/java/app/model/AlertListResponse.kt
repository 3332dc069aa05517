/*
 * Gson maps a response body onto this: Alert results plus the push_available flag.
 */
package app.model

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.view.tools.response.Alert

data class AlertListResponse(
    @SerializedName("push_available") private val pushAvailable: Boolean,
    @SerializedName("results") val results: ArrayList<Alert>
)
