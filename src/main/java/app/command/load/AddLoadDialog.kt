/*
 * Shows the add-load success sheet through this fragment's child manager, with back and outside
 * taps disabled.
 */
package app.command.load

import androidx.fragment.app.Fragment

fun Fragment.showAddLoadSuccess() = AddLoadSuccessDialog().let{
        it.isCancelable = false
        it.show(childFragmentManager, null)
}
