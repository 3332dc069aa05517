/*
 * Tracks a profit calculator tap on a shipment card and opens the profit calculator for that
 * shipment with the loadlist source.
 */
package loads.list

import app.navigation.Navigator
import app.tools.ProfitCalculatorFragment
import app.util.AppUtils
import com.dralerex.truckloads.model.shipment.Shipment

class ProfitCalculatorAction(var listFragment: ShipmentListFragment,
                             var position: Int,
                             var shipment: Shipment) : () -> Unit {
    override fun invoke() {
        ShipmentListFragment.ListActions.trackLoadAction(listFragment, "profit calculator", position, shipment,
                AppUtils.getLoadListMenuPosition())
        // Navigation goes through the parent fragment, so this throws if the list has no parent.
        Navigator.navigate(listFragment.parentFragment!!,
                ProfitCalculatorFragment.newInstance(shipment, source = "loadlist"))
    }
}
