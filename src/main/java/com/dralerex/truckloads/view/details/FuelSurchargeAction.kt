/*
 * Opens the fuel calculator for a shipment. It logs the click, builds a search filter from the
 * shipment, then navigates the fragment to the calculator screen with that filter and a distance.
 */
package com.dralerex.truckloads.view.details

import app.tools.FuelCalculatorFragment

import com.dralerex.truckloads.model.filter.FilterUtils
import com.dralerex.truckloads.model.shipment.Shipment

import app.util.AppUtils

import app.navigation.Navigator

internal class FuelSurchargeAction(
    private val fragment: ShipmentDetailsFragment,
    private val position: Int,
    private val shipment: Shipment
) : () -> Unit {
    override fun invoke() {
        fragment.logSimilarLoadClick(
            "Check Fuel Surcharge",
            position = position,
            shipment = shipment,
            listType = AppUtils.getLoadListMenuPosition()
        )
        val filter = FilterUtils.getFilter(shipment)
        val distance = shipment.distanceTotal
        val newInstance = FuelCalculatorFragment.newInstance(
            "loadlist",
            filter,
            distance ?: shipment.distance,
            true
        )
        Navigator.navigate(
            fragment,
            newInstance
        )
    }
}
