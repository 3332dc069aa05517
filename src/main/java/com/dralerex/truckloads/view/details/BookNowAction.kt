/*
 * Book-now click handler that logs the action first, then hands the shipment and analytics params
 * to the fragment's booking submit.
 */
package com.dralerex.truckloads.view.details

import com.dralerex.truckloads.booking.BookingAnalyticsParams
import com.dralerex.truckloads.model.shipment.Shipment

internal class BookNowAction(
    private val fragment: ShipmentDetailsFragment,
    private val shipment: Shipment,
    private val params: BookingAnalyticsParams
) : () -> Unit {
    override fun invoke() {
        fragment.logShipmentAction("book it now", shipment)
        fragment.submitBook(shipment, params)
    }
}
