package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * One page of the user's own questions or answers, with the user's question and answer counts.
 */
class QuestionListResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: QuestionData?
)
