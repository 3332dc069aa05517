/*
 * Bid handler that receives the bid amount and logs the "make a bid" action. It then submits the
 * offer with the shipment, the analytics params and the bid.
 */
package com.dralerex.truckloads.view.details

import com.dralerex.truckloads.booking.BookingAnalyticsParams
import com.dralerex.truckloads.model.shipment.Shipment

internal class MakeBidAction(
    private val fragment: ShipmentDetailsFragment,
    private val shipment: Shipment,
    private val params: BookingAnalyticsParams
) : (Long) -> Unit {
    override fun invoke(bid: Long) {
        fragment.logShipmentAction("make a bid", shipment)
        fragment.submitOffer(shipment, params, bid)
    }
}
