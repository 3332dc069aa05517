/*
 * Three ways to add a document, each with a public display label and drawable resource id.
 */
package app.document

import com.dralerex.truckloads.R

enum class UploadSource(val title: String, val iconRes: Int) {
    UPLOAD_PHOTO("Upload photo", R.drawable.quri_upload_photo),
    UPLOAD_FILE("Choose from file", R.drawable.quri_file),
    SCAN("Scan document", R.drawable.quri_scan),
}
