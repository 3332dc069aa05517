/*
 * Opens DriverTerminalSelectDialog in this fragment's child manager with the given terminal list,
 * making this fragment its parent.
 */
package app.command.dialog

import androidx.fragment.app.Fragment
import com.dralerex.truckloads.model.command.DriverTerminal
import java.util.ArrayList

fun Fragment.showDriverTerminalDialog(selectedStatuses: ArrayList<DriverTerminal>) {
    DriverTerminalSelectDialog(selectedStatuses).show(childFragmentManager, null)
}
