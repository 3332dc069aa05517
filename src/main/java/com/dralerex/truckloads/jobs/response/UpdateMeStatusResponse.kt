package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * The user's verification state, read on the screens that show it.
 */
class UpdateMeStatusResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: MeVerificationStatus?
)
