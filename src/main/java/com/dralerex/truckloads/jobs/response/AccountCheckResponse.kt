/*
 * Response envelope in which data, code and message are all nullable, so any of them may be
 * absent.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

data class AccountCheckResponse(
    @SerializedName("data") val data: Data?,
    @SerializedName("code") val code: Int?,
    @SerializedName("message") val message: String?,
)
