package app.dialog3

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Explains why the documents, scanner and chat screens need a permission the user refused, and
 * offers to open the app settings (yesListener) or to leave it (noListener).
 */
class DialogKind : DialogFragment() {

    enum class DocumentType(val title: String, val message: String) {
        ScanStoragePermission("Storage access needed", "Allow storage access in Settings to add and save documents."),
        ScanCameraPermission("Camera access needed", "Allow camera access in Settings to scan documents."),
        ScanDocumentPermission("Permissions needed", "Allow camera and storage access in Settings to scan documents.")
    }

    companion object {
        fun newInstance(type: DocumentType, noListener: () -> Unit, yesListener: () -> Unit): DialogKind {
            return DialogKind().apply {
                arguments = Bundle().apply { putSerializable("type", type) }
                this.noListener = noListener
                this.yesListener = yesListener
            }
        }
    }

    /**
     * The listeners are not kept across recreation; a recreated dialog only closes.
     */
    private var noListener: () -> Unit = {}
    private var yesListener: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val type = requireArguments().getSerializable("type") as DocumentType
        return AlertDialog.Builder(requireContext())
            .setTitle(type.title)
            .setMessage(type.message)
            .setNegativeButton("Not now") { _, _ -> noListener() }
            .setPositiveButton("Settings") { _, _ -> yesListener() }
            .create()
    }
}
