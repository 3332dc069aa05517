/*
 * Shows UnSaveCommandDialog, untagged, in the calling fragment's child fragment manager.
 */
package app.command.dialog

import androidx.fragment.app.Fragment

fun Fragment.showUnSaveDialog() {
    UnSaveCommandDialog().show(childFragmentManager, null)
}
