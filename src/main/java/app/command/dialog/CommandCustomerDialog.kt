/*
 * Shows a DriverSelectCustomerDialog for the given customers as a child of the calling fragment.
 */
package app.command.dialog

import androidx.fragment.app.Fragment
import com.dralerex.truckloads.model.command.CommandCustomer
import java.util.ArrayList

fun Fragment.showCustomerSelectDialog(selectedCustomers: ArrayList<CommandCustomer>) {
    DriverSelectCustomerDialog(selectedCustomers).show(childFragmentManager, null)
}
