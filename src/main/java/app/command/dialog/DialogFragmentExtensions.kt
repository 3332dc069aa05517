package app.command.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.loads.EquipmentType

/**
 * Opens the equipment picker preselected with the given type, or with none when it is null.
 */
fun Fragment.showDialog(equipmentType: EquipmentType?) {
    equipmentType?.let {
        SelectEquipmentDialog(it)
        .show(childFragmentManager, null)
    } ?: run {
        SelectEquipmentDialog()
        .show(childFragmentManager, null)
    }
}

/**
 * Shows the dialog over this fragment, in its child fragment manager.
 */
fun Fragment.showDialog(dialog: DialogFragment) {
    dialog.show(childFragmentManager, null)
}
