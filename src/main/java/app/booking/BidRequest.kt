package app.booking

import com.google.gson.annotations.SerializedName

/**
 * Bids on several loads at once (batch bidding on similar loads), each with its own price and
 * message.
 */
class BidRequest(
    @SerializedName("bids") val bids: List<Bid>,
    @SerializedName("source") val source: String?
) {
    class Bid(
        @SerializedName("shipment_id") val shipmentId: Long,
        @SerializedName("price_dollar") val priceDollar: Long,
        @SerializedName("message") val message: String?
    )
}
