/*
 * Predicate that accepts a Realm shipment-state result set only when it is loaded, still valid and
 * holds at least one row.
 */
package com.dralerex.truckloads.view.details

import com.dralerex.truckloads.model.realm.ShipmentState

import io.realm.RealmResults

internal object IsShipmentStateValid : (RealmResults<ShipmentState>) -> Boolean {
    override fun invoke(it: RealmResults<ShipmentState>): Boolean = it.isLoaded && it.isValid && !it.isEmpty()
}
