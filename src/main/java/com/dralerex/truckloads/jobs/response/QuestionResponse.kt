package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * One question with its answers.
 */
class QuestionResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: Question?
)
