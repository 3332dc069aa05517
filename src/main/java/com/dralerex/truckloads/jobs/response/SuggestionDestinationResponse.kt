/*
 * Response envelope holding a message, a status code and nullable destination-suggestion data.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

class SuggestionDestinationResponse(
    @SerializedName("message") val message: String,
    @SerializedName("code") val code: Int,
    @SerializedName("data") val data: SuggestionDestinationData?
)
