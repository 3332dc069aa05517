package app.loaddetail

import com.dralerex.truckloads.model.realm.ShipmentState
import io.realm.RealmResults

/**
 * Accepts a ShipmentState result only when it has loaded, is still valid and holds at least one
 * row.
 */
internal object ShipmentStateFilter : (RealmResults<ShipmentState>) -> Boolean {
    override fun invoke(states: RealmResults<ShipmentState>): Boolean {
        return states.isLoaded && states.isValid && !states.isEmpty()
    }
}
