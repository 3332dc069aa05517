package com.dralerex.truckloads.view.details

import com.dralerex.truckloads.model.realm.ShipmentState

import io.realm.e1_2

/**
 * Consumer that discards the results it receives.
 */
internal object IgnoreRealmResultsConsumer : (e1_2<ShipmentState>) -> Unit {
    override fun invoke(p1: e1_2<ShipmentState>) {
        // ignore
    }
}
