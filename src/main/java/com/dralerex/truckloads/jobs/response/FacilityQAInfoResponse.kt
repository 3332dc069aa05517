package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * The facility's most viewed question with its top answer, and the question counts.
 */
class FacilityQAInfoResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: FacilityQAInfo?
)
