/*
 * Predicate that is true only for loaded, valid, non-empty shipment state results.
 */
package loads.list

import com.dralerex.truckloads.model.realm.ShipmentState
import io.realm.RealmResults

private val ReadyStateFilter = { it: RealmResults<ShipmentState> -> it.isLoaded && it.isValid && !it.isEmpty() }
