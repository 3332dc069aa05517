/*
 * Builds a RenameDocumentDialog from the given values and shows it as this fragment's child.
 */
package app.dialog3

import androidx.fragment.app.Fragment

fun Fragment.showExtensionDialog(name: String, extension: String, position: Int) {
    val dialog = RenameDocumentDialog(name, extension, position)
    dialog.show(childFragmentManager, null)
}
