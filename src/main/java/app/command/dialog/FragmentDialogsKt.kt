/*
 * Opens a SelectCustomerTypeDialog as a child dialog showing the given text.
 */
package app.command.dialog

import androidx.fragment.app.Fragment

fun Fragment.showTextDialog(text: String?) {
    SelectCustomerTypeDialog(text ?: "").show(childFragmentManager, null)
}
