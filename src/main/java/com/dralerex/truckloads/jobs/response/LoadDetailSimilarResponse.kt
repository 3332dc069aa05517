package com.dralerex.truckloads.jobs.response

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Similar loads as raw JSON; callers parse the array with ShipmentStateRepository.parseValidShipments
 * so that one malformed load does not fail the list.
 */
class LoadDetailSimilarResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: JsonElement
)
