/*
 * Opens DocumentTypeSelectDialog as a child dialog with the current selections and selectStr.
 */
package app.command.dialog

import androidx.fragment.app.Fragment

fun Fragment.showStatusSelect(selectedStatuses: List<String>, selectStr: String) {
    DocumentTypeSelectDialog(selectedStatuses, selectStr).show(childFragmentManager, null)
}
