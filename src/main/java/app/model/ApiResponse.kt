/*
 * Response envelope whose data holds LocationSummary entries; code stays 0 when the key is
 * missing.
 */
package app.model

import com.google.gson.annotations.SerializedName

class ApiResponse {
    @SerializedName("code")
    val code = 0

    @SerializedName("message")
    private val message: String? = null

    @SerializedName("data")
    val data: List<LocationSummary>? = null
}
