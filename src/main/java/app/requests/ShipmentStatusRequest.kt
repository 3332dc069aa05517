/*
 * Gson body carrying a status for a shipment described by equipment, interval and pickup and
 * drop-off address strings; only message may be null.
 */
package app.requests

import com.google.gson.annotations.SerializedName

class ShipmentStatusRequest(
    @SerializedName("equipment") private val equipment: String,
    @SerializedName("interval") private val interval: String,
    @SerializedName("pickUpAddress") private val pickUpAddress: String,
    @SerializedName("dropOffAddress") private val dropOffAddress: String,
    @SerializedName("status") private val status: String,
    @SerializedName("message") private val message: String?
)
