package app.util

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

class UriFileCopier {
    fun copyUriToCache(context: Context, uri: Uri): File? {
        // Get the file descriptor from the Uri
        val parcelFileDescriptor = context.contentResolver.openFileDescriptor(uri, "r", null)
        if (parcelFileDescriptor != null) {
            try {
                // Open an input stream from the file descriptor
                val fileDescriptor = parcelFileDescriptor.fileDescriptor
                val inputStream: InputStream = FileInputStream(fileDescriptor)

                // Create a file in the cache directory named after the Uri's display name
                val cacheDir = context.cacheDir
                // Only the last name part of the display name is kept, which drops any directory
                // parts it contains.
                val tempFile = File(cacheDir, File(context.contentResolver.getDisplayName(uri)).name)
                // A name that would resolve outside the cache directory, such as "..", is rejected
                // with null.
                if (!tempFile.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
                    return null
                }

                // Copy the contents of the input stream to the file
                val outputStream: OutputStream = FileOutputStream(tempFile)
                inputStream.use { input -> outputStream.use { input.copyTo(it) } }

                return tempFile
            } catch (e: Exception) {
                return null
            } finally {
                parcelFileDescriptor.close()
            }
        }
        return null
    }
}
