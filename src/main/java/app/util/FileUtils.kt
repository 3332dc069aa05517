/*
 * Gathers file helpers: deleting by path, formatting byte counts in 1024-based units, splitting
 * names at the last dot, building shareable Uris and saving a stream to shared storage. SizeUnit
 * feeds both formatSize and toBytes, and Auto is resolved to a concrete unit only when formatting.
 * saveToDownloads first picks a target Uri by extension and API level, then writes every case
 * through one ContentResolver output stream.
 */
package app.util

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.dralerex.truckloads.application.TruckloadsApplication
import app.core.AppContextHolder
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Locale

object FileUtils {

    /**
     * Returns true when there is nothing to delete, such as a null or empty path or a missing
     * file, so false means only that deleting an existing file failed.
     */
    fun deleteFile(path: String?): Boolean {
        return if (TextUtils.isEmpty(path))
            true
        else {
            val file = File(path)
            if (file.exists()) file.delete() else true
        }
    }

    enum class SizeUnit {
        Byte, KB, MB, GB, TB, Auto
    }

    fun formatAutoSize(sizeInBytes: Long): String? {
        return formatSize(sizeInBytes, SizeUnit.Auto)
    }

    /**
     * Negative sizes give null. Auto picks the largest unit the size reaches: 1536 bytes is below
     * 1024*1024, so it resolves to KB and prints "1.50KB". Byte prints the whole count, such as
     * "500B". Locale.US keeps the dot as the decimal separator.
     */
    fun formatSize(sizeInBytes: Long, unit: SizeUnit): String? {
        val size = sizeInBytes
        if (size < 0) {
            return null
        }

        val kb = 1024L
        val mb = kb * kb
        val gb = mb * kb
        val tb = gb * kb
        var resolvedUnit = unit
        if (resolvedUnit == SizeUnit.Auto) {
            resolvedUnit = if (size < kb) SizeUnit.Byte
            else if (size < mb) SizeUnit.KB
            else if (size < gb) SizeUnit.MB
            else if (size < tb) SizeUnit.GB
            else SizeUnit.TB
        }

        var result: String?
        when (resolvedUnit) {
            SizeUnit.Byte -> result = String.format(Locale.US, "%dB", size)
            SizeUnit.KB -> {
                result = String.format(Locale.US, "%.2fKB", size.toDouble() / kb)
            }
            SizeUnit.MB -> {
                result = String.format(Locale.US, "%.2fMB", size.toDouble() / mb)
            }
            SizeUnit.GB -> {
                result =
                    String.format(Locale.US, "%.2fGB", size.toDouble() / gb)
            }
            SizeUnit.TB -> {
                result =
                    String.format(Locale.US, "%.2fTB", size.toDouble() / tb)
            }
            else -> result = size.toString() + "B"
        }

        return result
    }

    /**
     * Returns "" when there is no dot or the dot is the last character: "report.pdf" gives
     * "report", while "report", "report." and ".gitignore" all give "".
     */
    fun getFileNameWithoutExtension(fileNameWithExtension: String?): String {
        var result = ""
        if (fileNameWithExtension != null && fileNameWithExtension.isNotEmpty()) {
            val lastPointIndex = fileNameWithExtension.lastIndexOf('.')
            if (lastPointIndex > -1 && lastPointIndex < fileNameWithExtension.length - 1) {
                result = fileNameWithExtension.substring(0, lastPointIndex)
            }
        }
        return result
    }

    /**
     * Uses the last dot, so "a.tar.gz" gives "gz". A name with no dot or a trailing dot gives "".
     */
    fun getFileExtension(fileNameWithExtension: String?): String {
        var result = ""
        if (fileNameWithExtension != null && fileNameWithExtension.isNotEmpty()) {
            val lastPointIndex = fileNameWithExtension.lastIndexOf('.')
            if (lastPointIndex > -1 && lastPointIndex < fileNameWithExtension.length - 1) {
                result = fileNameWithExtension.substring(lastPointIndex + 1)
            }
        }
        return result
    }

    /**
     * Auto counts as bytes here. For example, 2 with MB gives 2*1024*1024 = 2097152.
     */
    fun toBytes(`val`: Long, unit: SizeUnit): Long {
        val bytes: Long = when (unit) {
            SizeUnit.Byte, SizeUnit.Auto -> `val`
            SizeUnit.KB -> `val` * 1024
            SizeUnit.MB -> `val` * 1024 * 1024
            SizeUnit.GB -> `val` * 1024 * 1024 * 1024
            SizeUnit.TB -> `val` * 1024 * 1024 * 1024 * 1024
        }
        return bytes
    }

    fun getUriForFile(localFile: File): Uri {
        var uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val context: Context = TruckloadsApplication.getInstance().applicationContext
            uri = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                localFile
            )
        } else {
            uri = Uri.fromFile(localFile)
        }
        return uri
    }

    @Throws(IOException::class)
    fun saveToDownloads(ins: InputStream, fileName: String) {
        val contentResolver: ContentResolver = AppContextHolder.getContext().contentResolver
        // The extension after the last dot is matched case-sensitively, so "JPG" or a name without
        // a dot goes to the downloads branch.
        val fileExtension = fileName.substringAfterLast('.', "")
        var uri: Uri? = null

        when (fileExtension) {
            "jpg", "png", "jpeg" -> {
                val images = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                } else {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }

                val contentValues = ContentValues()
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                // DATE_MODIFIED is in seconds, hence the division of milliseconds by 1000.
                contentValues.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000)

                uri = contentResolver.insert(images, contentValues)
            }

            else -> {
                uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val downloads = MediaStore.Downloads.EXTERNAL_CONTENT_URI

                    val contentValues = ContentValues()
                    contentValues.put(MediaStore.Downloads.DISPLAY_NAME, fileName)

                    contentResolver.insert(downloads, contentValues)
                } else {
                    // Below Android R the file goes directly into the public Downloads directory,
                    // which is created first if it is missing.
                    val downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    if (!downloadsPath.exists()) {
                        downloadsPath.mkdirs()
                    }

                    val file = File(downloadsPath, fileName)
                    Uri.fromFile(file)
                }
            }
        }

        // A null Uri from insert makes !! throw here. The input stream is never closed in this
        // method, so the caller owns it. The output stream is closed even when the copy throws.
        val outs = contentResolver.openOutputStream(uri!!)
        try {
            StreamUtils.copy(ins, outs)
        } finally {
            outs?.close()
        }
    }

}
