package app.filter.pickupdate

import com.dralerex.truckloads.model.shipment.Equipment

/**
 * The equipment choice of a search, passed to and back from EquipmentSelectFragment as JSON.
 */
class EquipmentArgs(val equipmentList: List<Equipment>)
