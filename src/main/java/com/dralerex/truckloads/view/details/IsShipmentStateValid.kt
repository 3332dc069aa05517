package com.dralerex.truckloads.view.details

import com.dralerex.truckloads.model.realm.ShipmentState

import io.realm.e1_2

/**
 * True only when all three checks pass and the results are not empty.
 */
internal object IsShipmentStateValid : (e1_2<ShipmentState>) -> Boolean {
    override fun invoke(it: e1_2<ShipmentState>): Boolean = it.i() && it.d() && !it.isEmpty()
}
