/*
 * Opens SelectCustomerDialog2 as a child of this fragment over the given customers, passing the
 * current customer only when there is one.
 */
package app.command.dialog

import androidx.fragment.app.Fragment
import com.dralerex.truckloads.model.command.CommandCustomer
import com.dralerex.truckloads.model.command.CommandCustomers

fun Fragment.showCustomerDialog(customers: List<CommandCustomer>, customer: CommandCustomer?) {
    // A null customer uses the dialog's one-argument constructor, so no customer is preselected.
    if (customer != null) {
        SelectCustomerDialog2(CommandCustomers(customers), customer).show(childFragmentManager, null)
    } else {
        SelectCustomerDialog2(CommandCustomers(customers)).show(childFragmentManager, null)
    }
}
