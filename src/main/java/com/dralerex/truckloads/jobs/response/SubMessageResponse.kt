package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * One page of the messages of a catalog.
 */
class SubMessageResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: SubMessageList
)
