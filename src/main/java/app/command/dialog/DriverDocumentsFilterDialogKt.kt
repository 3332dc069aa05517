/*
 * Shows the driver document filter through the calling fragment's child fragment manager, so the
 * caller becomes its parent and must implement DriverDocumentsFilterDialog.Parent.
 */
package app.command.dialog

import androidx.fragment.app.Fragment
import com.dralerex.truckloads.model.command.DocumentData

fun Fragment.showDriverDocumentsFilter(load: DocumentData) {
    DriverDocumentsFilterDialog(load).show(childFragmentManager, null)
}
