/*
 * Creates the customer-selection dialog, copies both lists into it, and shows it as a child, so
 * this fragment must implement SelectionListener.
 */
package app.dialog3

import androidx.fragment.app.Fragment
import com.dralerex.truckloads.model.command.CommandOperator

fun Fragment.showCustomerSelect(allItems: List<CommandOperator>, selectedItems: List<CommandOperator>) {
    CommandSelectCustomerFragment().apply {
        this.allItems.addAll(allItems)
        this.selectedItems.addAll(selectedItems)
    }.show(childFragmentManager, null)
}
