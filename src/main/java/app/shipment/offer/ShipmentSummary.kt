/*
 * Gson-mapped shipment summary whose values come only from deserialization. Public getters have
 * private setters, and company name, bid id and booking id cannot be read from outside.
 */
package app.shipment.offer

import com.google.gson.annotations.SerializedName

class ShipmentSummary {
    @SerializedName("pickuptime")
    var pickupTime: String? = null
        private set
    @SerializedName("loadid")
    var loadId: String? = null
        private set
    @SerializedName("origin")
    var origin: String? = null
        private set
    @SerializedName("companyName")
    private var companyName: String? = null
    @SerializedName("bidid")
    private var bidId: String? = null
    @SerializedName("bookingId")
    private var bookingId: String? = null
    @SerializedName("status")
    var status: String? = null
        private set
}
