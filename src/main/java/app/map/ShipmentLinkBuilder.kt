/*
 * Builds a shareable link by appending the shipment's id to a fixed base address.
 */
package app.map

import com.dralerex.truckloads.model.shipment.Shipment

object ShipmentLinkBuilder {
    fun buildShareUrl(shipment: Shipment): String {
        return "https://freight.example/loads/" + shipment.id
    }
}
