package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * All questions asked about a facility, with the preset questions offered to ask.
 */
class FacilityQAListResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: QuestionListData?
)
