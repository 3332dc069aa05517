/*
 * Opens the customer and contact selection dialogs as children of this fragment, so it receives
 * their results. A null current choice selects the constructor without it.
 */
package app.command.dialog

import androidx.fragment.app.Fragment
import com.dralerex.truckloads.model.command.CommandContactPerson
import com.dralerex.truckloads.model.command.CommandContacts
import com.dralerex.truckloads.model.command.CommandCustomer

fun Fragment.showCustomerDialog(customer: CommandCustomer?) {
    if (customer != null) SelectBusinessDialog(customer).show(childFragmentManager, null)
    else SelectBusinessDialog().show(childFragmentManager, null)
}

fun Fragment.showContactsDialog(contacts: List<CommandContactPerson>, contact: CommandContactPerson?) {
    // The raw list is wrapped in CommandContacts before it is handed to the dialog.
    if (contact != null) SelectContactDialog(CommandContacts(contacts), contact).show(childFragmentManager, null)
    else SelectContactDialog(CommandContacts(contacts)).show(childFragmentManager, null)
}
