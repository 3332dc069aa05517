package app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import app.core.AppContextHolder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Scales photos down before they are uploaded or sent, turning them upright from their EXIF
 * orientation.
 */
object ImageCompressor {

    /**
     * Writes the image at sourcePath, within maxWidth x maxHeight, to a new file named
     * prefix_<time> in cacheDir and returns it.
     */
    @Throws(IOException::class)
    fun compressToTempFile(
        maxWidth: Int,
        maxHeight: Int,
        quality: Int,
        sourcePath: String,
        cacheDir: File = AppContextHolder.getContext().cacheDir,
        compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        prefix: String = "compressed"
    ): File {
        val bitmap = decodeRotatedBitmap(sourcePath, maxWidth, maxHeight)
        cacheDir.mkdirs()
        val extension = if (compressFormat == Bitmap.CompressFormat.PNG) "png" else "jpg"
        val file = File(cacheDir, "${prefix}_${System.currentTimeMillis()}.$extension")
        FileOutputStream(file).use { bitmap.compress(compressFormat, quality, it) }
        bitmap.recycle()
        return file
    }

    /**
     * Decodes the image sampled down to about maxWidth x maxHeight, then scaled to fit and
     * turned upright.
     */
    @Throws(IOException::class)
    fun decodeRotatedBitmap(path: String, maxWidth: Int, maxHeight: Int): Bitmap {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IOException("Cannot decode $path")
        var sampleSize = 1
        while (bounds.outWidth / (sampleSize * 2) >= maxWidth && bounds.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2
        }
        val decoded = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            ?: throw IOException("Cannot decode $path")
        val rotation = ExifInterface(path).rotationDegrees
        val sideways = rotation % 180 != 0
        val uprightWidth = if (sideways) decoded.height else decoded.width
        val uprightHeight = if (sideways) decoded.width else decoded.height
        val scale = minOf(1f, maxWidth.toFloat() / uprightWidth, maxHeight.toFloat() / uprightHeight)
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        matrix.postRotate(rotation.toFloat())
        val result = Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
        if (result != decoded) decoded.recycle()
        return result
    }

    /**
     * Writes the image behind the uri, within maxWidth x maxHeight, as a JPEG to outputPath. The
     * uri's bytes are first copied to a cache file, so the orientation and the pixels can be read
     * from one file.
     */
    @Throws(IOException::class)
    fun compress(uri: Uri, maxWidth: Int, maxHeight: Int, quality: Int, outputPath: String) {
        val context = AppContextHolder.getContext()
        val source = File(context.cacheDir, "source_${System.currentTimeMillis()}")
        try {
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(source).use { input.copyTo(it) }
            } ?: throw IOException("Cannot open $uri")
            val bitmap = decodeRotatedBitmap(source.path, maxWidth, maxHeight)
            FileOutputStream(outputPath).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            bitmap.recycle()
        } finally {
            source.delete()
        }
    }

    // Removes the compressed copies made with this prefix.
    fun deleteCachedFiles(cacheDir: File, prefix: String) {
        cacheDir.listFiles { file -> file.name.startsWith(prefix) }?.forEach { it.delete() }
    }
}
