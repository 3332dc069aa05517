package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * The preferred lane as stored, with its id.
 */
class MePLaneSaveResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: MePLaneItem?
)
