/*
 * Shows the load history filter as a child dialog, so this fragment must implement its Parent.
 */
package app.command.dialog

import androidx.fragment.app.Fragment

fun Fragment.showLoadHistoryFilter() {
    DriverLoadHistoryFilterDialog().show(childFragmentManager, null)
}
