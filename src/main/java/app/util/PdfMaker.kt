package app.util

import android.graphics.BitmapFactory
import android.graphics.pdf.PdfDocument
import com.zalmerex.pdf.PDFGeneratorError
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Puts page images into one PDF, one image a page at the image's size.
 */
object PdfMaker {

    /**
     * Blocks while it writes; callers run it off the main thread. name (the PDF's file name)
     * goes into the failure log.
     */
    fun generatePdf(imagePaths: List<String>, outputPath: String, name: String): PDFGeneratorError {
        if (imagePaths.isEmpty()) return PDFGeneratorError.INVALID_PARAMETER
        val document = PdfDocument()
        try {
            imagePaths.forEachIndexed { index, path ->
                val bitmap = ImageCompressor.decodeRotatedBitmap(path, 1440, 1440)
                val pageInfo = PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, index + 1).create()
                val page = document.startPage(pageInfo)
                page.canvas.drawBitmap(bitmap, 0f, 0f, null)
                document.finishPage(page)
                bitmap.recycle()
            }
            File(outputPath).parentFile?.mkdirs()
            FileOutputStream(outputPath).use { document.writeTo(it) }
            return PDFGeneratorError.SUCCESS
        } catch (e: IOException) {
            AppLogger.debug("PdfMaker", "failed to write $name")
            AppLogger.logThrowable(e)
            return PDFGeneratorError.INVALID_PARAMETER
        } finally {
            document.close()
        }
    }
}
