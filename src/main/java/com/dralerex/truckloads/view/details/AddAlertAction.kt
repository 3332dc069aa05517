/*
 * Opens the alert screen prefilled from a shipment. On invoke it logs the click against the list
 * position and derives an alert filter from the shipment. It then puts the built alert, the
 * filter's first equipment entry and a fixed source tag into the intent extras.
 */
package com.dralerex.truckloads.view.details

import android.content.Intent

import com.dralerex.truckloads.model.filter.FilterUtils
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.tools.AlertActivity

import app.util.AppUtils

internal class AddAlertAction(
    private val fragment: ShipmentDetailsFragment,
    private val position: Int,
    private val shipment: Shipment
) : () -> Unit {
    override fun invoke() {
        fragment.logSimilarLoadClick(
            "Alert From Load",
            position = position,
            shipment = shipment,
            listType = AppUtils.getLoadListMenuPosition()
        )
        val filter = FilterUtils.getAlertFilter(shipment)
        val intent = Intent(fragment.context, AlertActivity::class.java)
        // fragment.context!! throws if the fragment has no context when this runs.
        intent.putExtra("add_alert", AppUtils.buildAlertFromFilter(fragment.context!!, filter))
        // firstOrNull puts null in the extra when the filter has no equipment.
        intent.putExtra("equipment", filter.equipmentList.firstOrNull())
        intent.putExtra("source", "loadlist")
        fragment.startActivity(intent)
    }
}
