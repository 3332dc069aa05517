/*
 * Shows SearchLocationDialog, with no title, as a child of this fragment.
 */
package app.command.dialog

import androidx.fragment.app.Fragment

fun Fragment.showSearchLocationDialog() {
    SearchLocationDialog().show(childFragmentManager, null)
}
