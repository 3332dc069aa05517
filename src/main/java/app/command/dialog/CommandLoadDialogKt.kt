/*
 * Opens a ConfirmDeleteLoadDialog for the given load as a child dialog of the calling fragment.
 */
package app.command.dialog

import androidx.fragment.app.Fragment
import com.dralerex.truckloads.model.command.CommandLoad

fun Fragment.showCommandLoadDialog(load: CommandLoad) {
    ConfirmDeleteLoadDialog(load).show(childFragmentManager, null)
}
