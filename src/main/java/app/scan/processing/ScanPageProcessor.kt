package app.scan.processing

import android.content.Context
import com.zalmerex.core.LicenseException
import com.zalmerex.core.ProcessingException
import com.zalmerex.core.ScanProcessor
import com.dralerex.truckloads.view.scan.model.ScanPage

class ScanPageProcessor {

    /**
     * Runs synchronously, so calling it on the main thread blocks it.
     */
    @Throws(LicenseException::class, ProcessingException::class)
    fun processPage(context: Context, page: ScanPage) {
        val processedImageUri = page.processedImage.getFilePath(context)
        val originalImageUri = page.originalImage.getFilePath(context)

        val color = page.filterType
        // A page with no stored corners gets automatic detection; stored corners are reused so a
        // reprocess keeps the user's crop.
        val configuration = ScanProcessor.Configuration(
            if (page.quadrangle == null) {
                // Automatic detection of the page corners
                ScanProcessor.PerspectiveCorrection.automatic()
            } else {
                // Use the corners already stored on the page
                ScanProcessor.PerspectiveCorrection.withQuadrangle(page.quadrangle)
            },
            ScanProcessor.CurvatureCorrection.create(page.curvatureCorrectionEnabled),
            if (color == null) {
                // No color filter is applied to this page
                ScanProcessor.Enhancement.none()
            } else {
                // A color filter is applied to this page
                ScanProcessor.Enhancement.withFilter(color)
            }
        )

        val processor = ScanProcessor(context)
        val parameters = processor.process(originalImageUri, processedImageUri, configuration)
        // The corners and filter actually applied are stored back, so the next run reuses them
        // instead of detecting again.
        page.quadrangle = parameters.appliedQuadrangle
        page.filterType = parameters.appliedFilter
    }
}
