/*
 * Shipment states Gson reads from lowercase JSON strings, plus an unannotated UNKNOWN constant.
 */
package com.dralerex.truckloads.model.realm

import com.google.gson.annotations.SerializedName

enum class ShipmentStatus {

    @SerializedName("contracted")
    CONTRACTED,

    @SerializedName("shipping")
    SHIPPING,

    @SerializedName("delivered")
    DELIVERED,

    UNKNOWN

}
