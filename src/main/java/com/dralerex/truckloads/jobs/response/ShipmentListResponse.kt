package com.dralerex.truckloads.jobs.response

import com.dralerex.truckloads.model.shipment.Shipment
import com.google.gson.annotations.SerializedName

/**
 * A list of loads, for example the loads of a capacity-ratio state or the batch-bid suggestions.
 */
class ShipmentListResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: List<Shipment>?
)
