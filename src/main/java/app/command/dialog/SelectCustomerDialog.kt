/*
 * Opens the creator selection dialog as a child, so the calling fragment must implement its Parent
 * callback.
 */
package app.command.dialog

import androidx.fragment.app.Fragment
import com.dralerex.truckloads.model.command.CreatorInfo

fun Fragment.showSelectCustomerDialog(listData: List<CreatorInfo>, selectedStatuses:ArrayList<CreatorInfo>) {
    DriverUploadBySelectDialog(listData, selectedStatuses).show(childFragmentManager, null)
}
