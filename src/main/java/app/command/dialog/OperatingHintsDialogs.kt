/*
 * Builds an OperatingHintsDialog from the given values and shows it, untagged, in the calling
 * fragment's child fragment manager.
 */
package app.command.dialog

import androidx.fragment.app.Fragment
import app.loads.RowAction

fun Fragment.showOperatingHintsDialog(
    onClick: (direction: Boolean) -> Unit,
    commandMenu: RowAction,
    isBtnTwo: Boolean,
    status: String
) {
    OperatingHintsDialog(
        onClick = onClick,
        commandMenu = commandMenu,
        isBtnTwo = isBtnTwo,
        status = status
    ).show(
        childFragmentManager,
        null
    )
}
