/*
 * Opens the fuel calculator for a shipment from its card menu. It tracks the action and builds a
 * filter from the shipment and the fragment's current filter. It then derives a source label from
 * the search type and navigates from a fragment chosen by that same search type.
 */
package loads.list

import app.navigation.Navigator
import app.tools.FuelCalculatorFragment
import app.util.AppUtils
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.FilterUtils
import com.dralerex.truckloads.model.shipment.Shipment

class FuelSurchargeAction(var listFragment: ShipmentListFragment,
                          var position: Int,
                          var shipment: Shipment) : () -> Unit {
    override fun invoke() {
        ShipmentListFragment.ListActions.trackLoadAction(listFragment, "Check Fuel Surcharge",
                position, shipment, AppUtils.getLoadListMenuPosition())
        val filter: Filter = FilterUtils.getFilter(shipment, listFragment.currentFilter)
        val source: String = if (listFragment.searchType == LoadsSearchView.SearchType.MY_BROKERS_SAVED) {
            "favoritebroker list"
        } else if (listFragment.searchType.isMyLoadsType) {
            "myloads"
        } else {
            "loadlist"
        }
        // Saved-broker lists navigate from the list fragment itself. Every other type navigates
        // from its parent, so parentFragment!! throws when there is none.
        if (listFragment.searchType == LoadsSearchView.SearchType.MY_BROKERS_SAVED) {
            // distanceTotal is used first, falling back to distance when it is null.
            Navigator.navigate(listFragment, FuelCalculatorFragment.newInstance(source, filter,
                    shipment.distanceTotal ?: shipment.distance, true))
        } else {
            Navigator.navigate(listFragment.parentFragment!!,
                    FuelCalculatorFragment.newInstance(source, filter,
                            shipment.distanceTotal ?: shipment.distance, true))
        }
    }
}
