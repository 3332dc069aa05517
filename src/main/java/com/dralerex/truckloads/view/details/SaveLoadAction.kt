/*
 * Toggles a shipment's saved state. It logs "unsave load" or "save load" with the list position,
 * then asks the repository to toggle the save and forwards the result to the listener.
 */
package com.dralerex.truckloads.view.details

import com.dralerex.truckloads.model.shipment.Shipment

import app.util.AppUtils
import app.util.ShipmentStateRepository

internal class SaveLoadAction(
    private val shipment: Shipment,
    private val fragment: ShipmentDetailsFragment,
    private val position: Int
) : ((Boolean, String, Boolean) -> Unit) -> Unit {

    override fun invoke(listener: (Boolean, String, Boolean) -> Unit) {
        // A value of 1 marks the load as currently saved, so the click is logged as an unsave; any
        // other value logs a save.
        if (shipment.isSaveLoads == 1) {
            fragment.logSimilarLoadClick(
                "unsave load",
                position = position,
                shipment = shipment,
                listType = AppUtils.getLoadListMenuPosition()
            )
        } else {
            fragment.logSimilarLoadClick(
                "save load",
                position = position,
                shipment = shipment,
                listType = AppUtils.getLoadListMenuPosition()
            )
        }
        // The repository's message may be null; orEmpty turns it into an empty string so the
        // listener always gets a String. requireActivity throws if the fragment has no activity.
        ShipmentStateRepository.toggleSaveShipment(shipment, fragment.requireActivity()) { success, message, saved -> listener(success, message.orEmpty(), saved) }
    }
}
