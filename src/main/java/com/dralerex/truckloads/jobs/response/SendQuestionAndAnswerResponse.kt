package com.dralerex.truckloads.jobs.response

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Reply to asking a question or adding or changing an answer; data is the stored entry.
 */
class SendQuestionAndAnswerResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: JsonObject?
)
