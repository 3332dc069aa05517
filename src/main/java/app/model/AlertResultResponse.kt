/*
 * Response envelope with a code, a message and an AlertResultList payload under data.
 */
package app.model

import com.google.gson.annotations.SerializedName

class AlertResultResponse {
    @SerializedName("code")
    val code = 0

    @SerializedName("message")
    val message: String? = null

    @SerializedName("data")
    val data: AlertResultList? = null
}
