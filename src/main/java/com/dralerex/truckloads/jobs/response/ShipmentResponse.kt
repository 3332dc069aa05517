package com.dralerex.truckloads.jobs.response

import com.dralerex.truckloads.model.shipment.Shipment
import com.google.gson.annotations.SerializedName

/**
 * One load; code 404 means the load is gone, and data may still carry what is left of it.
 */
class ShipmentResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: Shipment?
)
