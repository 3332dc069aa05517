/*
 * Pairs a shipment with a mutable selection flag and offered price text.
 */
package app.shipment.offer

import com.dralerex.truckloads.model.shipment.Shipment

class BidShipmentItem(val shipment: Shipment, var isSelect: Boolean, var offerPrice: String)
