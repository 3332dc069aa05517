/*
 * Opens AssignDriverDialog in this fragment's child manager, so this fragment becomes its parent.
 * The bundle keys must match the dialog's private constants.
 */
package app.command.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.fragment.ext.putBundleValue

fun Fragment.showAssignDialog(
    assignType: String,
    loadId: Long
) {
    AssignDriverDialog().apply {
        arguments = Bundle().apply {
            putBundleValue("assign_type", assignType)
            putBundleValue("load_id", loadId)
        }
    }.show(childFragmentManager, null)
}
