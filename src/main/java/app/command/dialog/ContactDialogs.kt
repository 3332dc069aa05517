/*
 * Opens PhoneOrEmailDialog for the given type and contact in this fragment's child fragment
 * manager, with no tag.
 */
package app.command.dialog

import androidx.fragment.app.Fragment

fun Fragment.showContactDialog(type: Int, contact: String) {
  val dialog = PhoneOrEmailDialog.create(type,contact)
  dialog.show(childFragmentManager, null)
}
