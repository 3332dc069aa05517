package app.loaddetail

import com.dralerex.truckloads.model.realm.ShipmentState
import io.realm.e1_2

internal object ShipmentStateFilter : (e1_2<ShipmentState>) -> Boolean {
    override fun invoke(states: e1_2<ShipmentState>): Boolean {
        // All three checks must hold; an empty result is rejected.
        return states.i() && states.d() && !states.isEmpty()
    }
}
