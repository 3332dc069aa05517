/*
 * Opens SelectFinancialSingleFragment as an untagged child dialog of this fragment.
 */
package app.command.dialog

import androidx.fragment.app.Fragment

fun Fragment.showSelectFinancialDialog() {
    SelectFinancialSingleFragment().show(childFragmentManager, null)
}
