package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * The details of one facility.
 */
class FacilityResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: FacilityData?
)
