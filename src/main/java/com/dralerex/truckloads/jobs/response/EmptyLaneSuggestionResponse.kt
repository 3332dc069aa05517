/*
 * Envelope carrying a message, a status code and optional lane suggestion data, which may be
 * absent.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class EmptyLaneSuggestionResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: EmptyLaneSuggestionData?
)
