/*
 * Shows the upload-action dialog for DocumentKind.EMPTY as a child dialog.
 */
package app.dialog3

import androidx.fragment.app.Fragment
import app.document.DocumentKind

fun Fragment.showEmptyList() {
    DocumentUploadActionDialog(
        DocumentKind.EMPTY
    ).show(childFragmentManager, null)
}
