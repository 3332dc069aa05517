/*
 * Pairs each document menu action with a drawable resource and a fixed English label. Both are
 * private vars, so only the enum's own code can read or change them.
 */
package app.document

import com.dralerex.truckloads.R

enum class DocumentMenuItem(private var iconRes: Int, private var title: String) {
    Info(R.drawable.quri_info, "Document info"),
    Download(R.drawable.quri_download, "Download"),
    Edit(R.drawable.quri_edit, "Edit"),
    Email(R.drawable.quri_email, "Email"),
    Reassign(R.drawable.quri_reassign, "Reassign owner"),
    Delete(R.drawable.quri_delete, "Delete")

}
