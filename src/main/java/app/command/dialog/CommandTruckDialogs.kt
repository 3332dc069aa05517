/*
 * Shows a dialog built from the optional truck info inside this fragment's child fragment manager.
 */
package app.command.dialog

import androidx.fragment.app.Fragment
import com.dralerex.truckloads.model.command.CommandTruckInfo

fun Fragment.showCommandDormeNia(info: CommandTruckInfo?) {
  val dialog = SelectCommandTrailerDialog(info)
  dialog.show(childFragmentManager, null)
}
