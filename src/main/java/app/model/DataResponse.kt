/*
 * Response envelope: integer code defaulting to 0, an optional message and a RouteSummary payload
 * under "data".
 */
package app.model

import com.google.gson.annotations.SerializedName

class DataResponse {
    @SerializedName("code")
    val code: Int = 0

    @SerializedName("message")
    val message: String? = null

    @SerializedName("data")
    val data: RouteSummary? = null
}
