package app.search

import com.dralerex.truckloads.model.shipment.Shipment

/**
 * Result of [LiveloadSearchJob.parseShipments]
 */
class ShipmentParseResult(val shipments: MutableList<Shipment>, val invalidShipments: MutableList<String>)
