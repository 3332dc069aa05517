package loads.list

import com.dralerex.truckloads.model.realm.ShipmentState
import io.realm.e1_2

/**
 * True only when both checks hold and the collection is not empty.
 */
private val ReadyStateFilter = { it: e1_2<ShipmentState> -> it.i() && it.d() && !it.isEmpty() }
