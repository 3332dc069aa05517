package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to sending an e-mail verification code; data is true when the code was sent.
 */
class SendEmailCodeResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: Boolean
)
