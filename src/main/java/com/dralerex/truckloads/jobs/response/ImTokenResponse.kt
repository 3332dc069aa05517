package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * The user's chat account and token.
 */
class ImTokenResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: ImTokenData?
)
