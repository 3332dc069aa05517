package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * The chat team created for a load's broker conversation.
 */
class CreateNimGroupResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: CreateNimGroupData?
)
