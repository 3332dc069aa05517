package app.util

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns

fun ContentResolver.getDisplayName(fileUri: Uri): String {

    // The query, since it only applies to a single document, will only return
    // one row. There's no need to filter, sort, or select fields, since we want
    // all fields for one document.
    var displayName = ""
    val cursor: Cursor? = this.query(fileUri, null, null, null, null)

    if (cursor != null) {
        val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        if (columnIndex >= 0 && cursor.moveToFirst()) {
            displayName = cursor.getString(columnIndex) ?: ""
        }
        cursor.close()
    }
    return displayName
}

fun ContentResolver.getFileSize(uri: Uri): Long {
    try {
        val cursor = this.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
        cursor?.use {
            if (cursor.moveToFirst()) {
                val sizeIndex: Int = cursor.getColumnIndex(OpenableColumns.SIZE)
                return cursor.getLong(sizeIndex)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return -1
}
