/*
 * Creates an alert from a shipment in the list and opens the alert screen. On invoke it records
 * the action with the load-list menu position. It then derives a Filter from the shipment and
 * picks a source label from the fragment's search type. Finally it starts AlertActivity with the
 * built alert, the first equipment and the source as extras.
 */
package loads.list

import android.content.Intent
import app.util.AppUtils
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.FilterUtils
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.tools.AlertActivity

class AlertFilterAction(private val listFragment: ShipmentListFragment,
                        private val position: Int,
                        private val shipment: Shipment) : () -> Unit {
    override fun invoke() {
        ShipmentListFragment.ListActions.trackLoadAction(listFragment, "Alert From Load",
                position, shipment, AppUtils.getLoadListMenuPosition())
        // Only the plain shipment list merges the fragment's current filter into the alert filter;
        // other search types build it from the shipment alone.
        val filter: Filter = if (listFragment.searchType == LoadsSearchView.SearchType.SHIPMENT_LIST) {
            FilterUtils.getAlertFilter(shipment, listFragment.currentFilter)
        } else {
            FilterUtils.getAlertFilter(shipment)
        }
        var sourceParam: String? = null
        // The saved-broker type is tested before isMyLoadsType, so it keeps its own label even if
        // it also counts as a my-loads type.
        sourceParam = if (listFragment.searchType == LoadsSearchView.SearchType.MY_BROKERS_SAVED) {
            "favoritebroker list"
        } else if (listFragment.searchType.isMyLoadsType) {
            "myloads"
        } else {
            "loadlist"
        }
        val intent = Intent(listFragment.context, AlertActivity::class.java)
        intent.putExtra("add_alert", AppUtils.buildAlertFromFilter(listFragment.context!!, filter))
        // firstOrNull puts a null extra when the filter has no equipment.
        intent.putExtra("equipment",
                filter.equipmentList.firstOrNull())
        intent.putExtra("source", sourceParam)
        listFragment.startActivity(intent)
    }
}
