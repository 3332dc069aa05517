package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName

/**
 * The user's own equipment.
 */
class MeEquipmentListResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<MeEquipmentItem>?
)
