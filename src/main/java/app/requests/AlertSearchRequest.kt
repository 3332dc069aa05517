/*
 * Gson body for an alert search: equipment, interval, and required GeoAddress points for pickup
 * and drop-off.
 */
package app.requests

import com.google.gson.annotations.SerializedName

class AlertSearchRequest(
    @SerializedName("equipment")
    private val equipment: String,
    @SerializedName("interval")
    private val interval: String,
    @SerializedName("pickUp")
    private val pickup: GeoAddress,
    @SerializedName("dropOff")
    private val dropOff: GeoAddress
)
