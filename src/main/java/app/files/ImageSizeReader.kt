package app.files

import android.graphics.BitmapFactory
import java.io.File

object ImageSizeReader {

    /**
     * Width and height of the image file, read without decoding it; null when it is no image.
     */
    fun getImageSize(file: File): IntArray? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) return null
        return intArrayOf(options.outWidth, options.outHeight)
    }
}
