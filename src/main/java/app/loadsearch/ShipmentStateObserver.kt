/*
 * Streams the stored states of shipments and their sub-shipments as the Realm data changes.
 * observeStates collects every complexId, then wraps an async Realm query in Flowable.using, so
 * the default Realm opens on subscription and closes on disposal. Each emission is copied into a
 * plain ArrayList.
 */
package app.loadsearch

import app.util.ShipmentStateRepository
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment
import io.reactivex.Flowable
import io.realm.Realm

class ShipmentStateObserver {

    private var realm: Realm? = null

    fun observeStates(shipments: List<Shipment>): Flowable<List<ShipmentState>> {
        val shipmentIds = ArrayList<String>()
        for (shipment in shipments) {
            // Top-level and nested ids go into one list, and only one level of nesting is read,
            // since the sub-shipments' own lists are not walked.
            shipmentIds.add(shipment.complexId)
            val shipmentList = shipment.shipmentList
            if (shipmentList != null) {
                for (subShipment in shipmentList) {
                    shipmentIds.add(subShipment.complexId)
                }
            }
        }

        return Flowable.using({ openRealm() }, {
            ShipmentStateRepository
                .findStatesAsync(realm!!, shipmentIds)
                .asFlowable()
                .map { shipmentStates ->
                    val shipmentStatesList = ArrayList<ShipmentState>()
                    shipmentStatesList.addAll(shipmentStates)
                    shipmentStatesList
                }
        }, { realm?.close() })
    }

    private fun openRealm() {
        realm = Realm.getDefaultInstance()
    }
}
