/*
 * Opens a CommandLoadFilterDialog for the given load group as a child dialog of this fragment.
 */
package app.command.dialog

import androidx.fragment.app.Fragment
import app.loads.LoadGroup

fun Fragment.showCommandMenuDialog(menu: LoadGroup) {
    CommandLoadFilterDialog(menu).show(childFragmentManager, null)
}
