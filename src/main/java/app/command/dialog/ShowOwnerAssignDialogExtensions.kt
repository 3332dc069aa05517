/*
 * Opens the owner picker as a child dialog, passing the current owner only when there is one. With
 * a null owner the argument is never written, so no row gets the check mark.
 */
package app.command.dialog

import androidx.fragment.app.Fragment
import com.dralerex.truckloads.model.command.CommandOperator

fun Fragment.showOwnerAssignDialog(currentOwner: CommandOperator?) {
    if (currentOwner != null) {
        SearchDriverOwnerAssignDialog(currentOwner).show(childFragmentManager, null)
    } else {
        SearchDriverOwnerAssignDialog().show(childFragmentManager, null)
    }
}
