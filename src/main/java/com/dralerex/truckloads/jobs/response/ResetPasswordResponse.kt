package com.dralerex.truckloads.jobs.response

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Reply to a password reset request; code 200 means the reset e-mail was sent.
 */
class ResetPasswordResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: JsonObject?
)
