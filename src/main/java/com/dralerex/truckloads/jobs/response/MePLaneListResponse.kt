package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * The user's preferred lanes.
 */
class MePLaneListResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<MePLaneItem>?
)
