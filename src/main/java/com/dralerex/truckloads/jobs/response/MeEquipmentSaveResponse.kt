package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * The equipment as stored, with its id.
 */
class MeEquipmentSaveResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: MeEquipmentItem?
)
