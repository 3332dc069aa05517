package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * The eight states with the most loads for an equipment type, with their load counts.
 */
class TopStatesResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<StateInfo>?
)
