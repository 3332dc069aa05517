/*
 * Wraps the list fragment's unsaveSearch as a one-argument function value that takes an Alert.
 */
package loads.list

import com.dralerex.truckloads.view.tools.response.Alert

class DeleteSaveSearchRef(private val listFragment: ShipmentListFragment) : Function1<Alert, Unit> {
    override fun invoke(alert: Alert) {
        listFragment.unsaveSearch(alert)
    }

}
