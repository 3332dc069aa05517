package app.dialog3

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dralerex.truckloads.view.document.model.CommandListDocument

/**
 * Shows the details of one fleet document from the documents list row menu.
 */
class DocumentInfoDialog() : DialogFragment() {

    private var document: CommandListDocument? = null

    /**
     * The document is not put into arguments, so a recreated dialog closes itself.
     */
    constructor(document: CommandListDocument) : this() {
        this.document = document
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val doc = document
        if (doc == null) {
            dismissAllowingStateLoss()
            return super.onCreateDialog(savedInstanceState)
        }
        val message = listOf(
            "Name: ${doc.documentName.orEmpty()}",
            "File type: ${doc.fileType.orEmpty()}",
            "Visibility: ${if (doc.isPrivate == true) "Private" else "Shared"}"
        ).joinToString("\n")
        return AlertDialog.Builder(requireContext())
            .setTitle("Document Info")
            .setMessage(message)
            .setPositiveButton("OK", null)
            .create()
    }
}
