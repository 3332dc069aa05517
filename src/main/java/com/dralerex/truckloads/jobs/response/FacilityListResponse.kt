package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * Facilities found by a search or around a location.
 */
class FacilityListResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<FacilityData>?
)
