package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * The preset questions offered when asking about a facility.
 */
class FacilityPresetQuestionResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: PresetQuestionListData?
)
