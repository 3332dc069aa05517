/*
 * Opens SelectCommandDormeNia as a child dialog with the given truck info, which may be null.
 */
package app.command.dialog

import androidx.fragment.app.Fragment
import com.dralerex.truckloads.model.command.CommandTruckInfo

fun Fragment.showTruckInfo(info: CommandTruckInfo?) {
    SelectCommandDormeNia(info).show(childFragmentManager, null)
}
