/*
 * Consumer that takes a Realm result set of shipment states and does nothing with it, loaded or
 * not.
 */
package com.dralerex.truckloads.view.details

import com.dralerex.truckloads.model.realm.ShipmentState

import io.realm.RealmResults

internal object IgnoreRealmResultsConsumer : (RealmResults<ShipmentState>) -> Unit {
    override fun invoke(p1: RealmResults<ShipmentState>) {
        // ignore
    }
}
