package com.dralerex.truckloads.jobs.response

import com.dralerex.truckloads.model.shipment.Shipment
import com.google.gson.annotations.SerializedName

/**
 * Reply to opening a load's details: the call records the view and returns the load itself.
 */
class ShipmentViewedResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("shipment") val shipment: Shipment?
)
