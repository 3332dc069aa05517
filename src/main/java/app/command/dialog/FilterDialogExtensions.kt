/*
 * Extension helpers that open either the driver filter dialog or the team status filter dialog
 * over a fragment. The current selections and the blurry value go straight to the dialog's
 * constructor.
 */
package app.command.dialog

import androidx.fragment.app.Fragment
import app.loads.AvailabilityStatus
import com.dralerex.truckloads.model.command.DriverTerminal

fun Fragment.showFilterDialog(
    selectedStatuses: ArrayList<AvailabilityStatus>,
    selectTerminals: ArrayList<DriverTerminal>,
    blurry: String
) {
    CommandDriverFilterDialog(selectedStatuses, selectTerminals, blurry).show(childFragmentManager, null)
}

fun Fragment.showStatusDialog(selectedStatuses: ArrayList<AvailabilityStatus>, blurry: String) {
    CommandTeamFilterDialog(selectedStatuses, blurry).show(childFragmentManager, null)
}
