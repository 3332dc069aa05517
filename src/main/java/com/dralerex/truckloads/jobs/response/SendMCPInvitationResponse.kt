package com.dralerex.truckloads.jobs.response

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Reply to asking for the carrier verification e-mail; data holds the e-mail address and the new status.
 */
class SendMCPInvitationResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: JsonObject?
)
