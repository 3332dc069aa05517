/*
 * Opens the profit calculator for a shipment. It logs the click with its list position and the
 * current load-list menu position, then navigates the fragment to a calculator screen built from
 * the shipment alone.
 */
package com.dralerex.truckloads.view.details

import com.dralerex.truckloads.model.shipment.Shipment

import app.tools.ProfitCalculatorFragment

import app.util.AppUtils

import app.navigation.Navigator

internal class ProfitCalculatorAction(
    private val fragment: ShipmentDetailsFragment,
    private val position: Int,
    private val shipment: Shipment
) : () -> Unit {

    override fun invoke() {
        fragment.logSimilarLoadClick(
            "profit calculator",
            position = position,
            shipment = shipment,
            listType = AppUtils.getLoadListMenuPosition()
        )
        val newInstance = ProfitCalculatorFragment.newInstance(shipment)
        Navigator.navigate(fragment, newInstance)
    }
}
