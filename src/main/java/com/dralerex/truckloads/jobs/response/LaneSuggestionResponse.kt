package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * Lane suggestions stored for the search that was sent.
 */
class LaneSuggestionResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: LaneSuggestionData?
)
