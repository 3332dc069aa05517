package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * One page of a facility's reviews, with its score summary.
 */
class FacilityReviewsResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: FacilityReviewData?
)
