/*
 * Forwards a suggested-destination choice, which may be null, to the fragment's presenter.
 */
package loads.list

import analytics.AnalyticsTracker2
import com.dralerex.truckloads.jobs.response.DestinationData

class DestinationSelectHandler(private val listFragment: ShipmentListFragment) : (DestinationData?) -> Unit {
    override fun invoke(destination: DestinationData?) {
        listFragment.presenter.onDestinationSelected(destination)
        // The presenter also receives null, but analytics are sent only for a real destination.
        if (destination != null) {
            AnalyticsTracker2.getInstance().trackLoadListAction("List", "suggested destination")
        }
    }
}
