/*
 * Holds a request body with a Broker, a joinmode integer and a GroupCustom object; Gson writes
 * each one under its annotated key.
 */
package com.dralerex.truckloads.jobs.response

import com.google.gson.annotations.SerializedName
import com.dralerex.truckloads.model.shipment.Broker

class CreateNimGroupRequest(
    @SerializedName("broker")
    val broker: Broker,
    @SerializedName("joinmode")
    val joinMode: Int,
    @SerializedName("custom")
    val custom: GroupCustom
)
