/*
 * Shows one scanned page in a host activity, lets the user rotate, crop, filter, adjust or add
 * pages, and finally hands either a PDF path or the list of scanned pages back to the caller. The
 * page arrives through the fragment arguments. showPage draws its original image, may append it to
 * the shared ScanSession.documents list, and then enhance processes the page on an IO coroutine
 * and redraws the processed image on the main thread. Results from the camera, edit and export
 * screens come back through three activity-result launchers, which replace the page or forward the
 * result. Submitting or exporting ends the host activity with setResult.
 */
package app.scan

import android.app.Activity
import android.graphics.BitmapFactory
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zalmerex.core.FilterType
import com.zalmerex.core.ZalmeRex
import com.zalmerex.core.RotationAngle
import com.zalmerex.pdf.PDFGeneratorError
import com.zalmerex.ui.BorderDetectionImageView
import com.zalmerex.ui.MagnifierBorderDetectionListener
import com.zalmerex.ui.MagnifierView
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.scan.model.DispatchDocumentEntity
import com.dralerex.truckloads.view.scan.model.ScanPage
import app.scan.processing.ScanPageProcessor
import app.session.ScanSession
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.PdfMaker
import app.util.ToastHelper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScanSmartFragment : Fragment(R.layout.scan_smart_grid) {

    companion object {
        /**
         * The same key carries a single ScanPage in arguments and scan results, and an ArrayList
         * of ScanPage in the intents this fragment returns.
         */
        private const val EXTRA_SCAN_PAGE = "scan_page"
        private const val EXTRA_ADD_PAGE = "add_page"
        private const val EXTRA_NEED_GENERATE_PDF = "needGeneratePDF"
        /**
         * Packs the page and both flags into a Bundle under the keys that onViewCreated reads
         * back, and wraps it in a TerminalActivity intent.
         */
        fun newIntent(
            context: Context,
            page: ScanPage,
            addpage: Boolean,
            needGeneratePDF: Boolean
        ): Intent {
            val params = Bundle()
            params.putParcelable(EXTRA_SCAN_PAGE, page)
            params.putBoolean(EXTRA_ADD_PAGE, addpage)
            params.putBoolean(
                EXTRA_NEED_GENERATE_PDF,
                needGeneratePDF
            )
            return TerminalActivity.createIntent(context, ScanSmartFragment::class.java, params)
        }
    }

    /**
     * Assigned in onViewCreated before onResume first reads it, and later replaced by camera or
     * edit results.
     */
    private lateinit var page: ScanPage
    /**
     * When true, the next showPage appends the current page to ScanSession.documents once and
     * resets the flag, so later resumes don't add the page again.
     */
    private var addPage = false
    private var needGeneratePdf = false
    /**
     * Set anew by each generatePdf call; the success callback in exportPdf reads outputFilePath.
     */
    private lateinit var outputFile: File
    private lateinit var outputFilePath: String
    /**
     * Written after the callback runs, so it holds the outcome of the most recent generation.
     */
    private var pdfSucceeded = false

    /**
     * Shared by the filter and adjust screens; onPageEdited swaps in the returned page only if one
     * is present.
     */
    private val pageEditLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onPageEdited(result)
    }

    private val pdfLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onPdfResult(result)
    }

    /**
     * Used both for adding a new page and for re-capturing the current one.
     */
    private val scanLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onScanResult(result)
    }

    @Suppress("DEPRECATION")
    private fun onScanResult(result: ActivityResult) {
        // A cancelled capture leaves page and addPage as they were.
        if (result.resultCode != Activity.RESULT_OK) return

        // The !! throws if a RESULT_OK intent lacks the page extra.
        page = result.data?.getParcelableExtra<ScanPage>(EXTRA_SCAN_PAGE)!!
        addPage = result.data?.getBooleanExtra(EXTRA_ADD_PAGE, false) ?: false
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! requires the page extra, which newIntent always puts in.
        page = arguments?.getParcelable<ScanPage>(EXTRA_SCAN_PAGE)!!
        // Comparing with true turns missing arguments into false.
        addPage = arguments?.getBoolean(EXTRA_ADD_PAGE, false) == true
        needGeneratePdf = arguments?.getBoolean(EXTRA_NEED_GENERATE_PDF, false) == true

        ViewUtils.setStatusBarColor(activity!!.window, -0xe1e1e2)

        // Initialize button click listeners
        requireView().findViewById<TextView>(R.id.addPageButton).setOnClickListener { onAddPageClick(it) }
        requireView().findViewById<android.widget.ImageView>(R.id.closeButton).setOnClickListener { onCloseClick(it) }
        requireView().findViewById<TextView>(R.id.editButton).setOnClickListener { onEditClick(it) }

        // Set up border detection image view
        requireView().findViewById<BorderDetectionImageView>(R.id.borderDetectionImageView).apply {
            setOverlayColorResource(R.color.borderOverlay)
            // The border view reports through a listener bound to the magnifier view, so both must
            // be in the layout.
            setListener(MagnifierBorderDetectionListener(requireView().findViewById<MagnifierView>(R.id.magnifierView)))
        }

        requireView().findViewById<TextView>(R.id.submitButton).setOnClickListener { onSubmitClick(it) }
        requireView().findViewById<LinearLayout>(R.id.filterButton).setOnClickListener { onFilterClick(it) }
        requireView().findViewById<LinearLayout>(R.id.rotateButton).setOnClickListener { onRotateClick(it) }
        requireView().findViewById<LinearLayout>(R.id.adjustButton).setOnClickListener { onAdjustClick(it) }
        requireView().findViewById<FrameLayout>(R.id.exportButton).setOnClickListener { onExportClick(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // A pending reload takes the page of the last session document: with 3 documents, index 2.
        if (ScanSession.pendingReload == true) {
            if (ScanSession.documents.isNotEmpty()){
                page = ScanSession.documents[ScanSession.documents.size-1].page
            }
            showPage()
            ScanSession.pendingReload = false
        } else if (page.filterType != FilterType.COLOR || page.quadrangle != null) {
            showPage()
        }
    }

    private fun showPage() {
        // show image
        val options = BitmapFactory.Options()
        // Decodes at half width and height, a quarter of the pixels: a 4000x3000 file becomes
        // 2000x1500.
        options.inSampleSize = 2
        val bm =
            BitmapFactory.decodeFile(page.originalImage.getFilePath(requireContext()), options)
        requireView().findViewById<BorderDetectionImageView>(R.id.borderDetectionImageView).setImageBitmap(bm)
        requireView().findViewById<MagnifierView>(R.id.magnifierView).setBitmap(bm)
        requireView().findViewById<android.widget.ImageView>(R.id.previewImageView).setImageBitmap(bm)
        requireView().findViewById<android.widget.ImageView>(R.id.previewImageView).invalidate()

        // A missing filter falls back to COLOR; a stored one is written back unchanged.
        val storedFilter = page.filterType
        if (storedFilter == null) {
            page.filterType = FilterType.COLOR
        } else {
            page.filterType = storedFilter
        }

        // add page to active document
        if (addPage) {
            // Month-day-year then hours, minutes and seconds, with US locale so digits do not
            // depend on the device language.
            val timestamp = SimpleDateFormat("MM-dd-yyyy-HHmmss", Locale.US).format(Date())
            val dispatchDocumentEntity = DispatchDocumentEntity()
            // Two pages added within the same millisecond would get the same id.
            dispatchDocumentEntity.id = System.currentTimeMillis()
            dispatchDocumentEntity.fileName = "TL_document_$timestamp"
            // Stores the processed image path, not the original; exportPdf feeds these paths to
            // the PDF maker.
            dispatchDocumentEntity.url = page.image.getFilePath(requireContext())
            dispatchDocumentEntity.uploaded = false
            dispatchDocumentEntity.page = page
            ScanSession.documents?.add(dispatchDocumentEntity)

            addPage = false
            // This dialog is closed by hideProgressDialog3 at the end of enhance.
            AppDialogs.showProgressDialog(this)
        }
        // Shows the session size after any append made just above.
        requireView().findViewById<TextView>(R.id.pageCountText).text =
            "${ScanSession.documents.size}"
        enhance()
    }

    private fun onAddPageClick(view: View) {
        // The limit is read from ScanSession.count, not from documents.size.
        if (ScanSession.count >= 10) {
            ToastHelper.showToastText(
                requireContext(),
                "You can only scan 10 images in one time."
            )
            return
        }

        // A null page asks the camera screen for a fresh capture.
        val captureIntent = ScanCameraFragment.createIntentForPage(
            requireContext(),
            null
        )
        scanLauncher.launch(captureIntent)
    }

    private fun onCloseClick(view: View) {
        activity?.finish()
    }

    @Suppress("DEPRECATION")
    private fun onPageEdited(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return

        val updated = result.data?.getParcelableExtra<ScanPage>(EXTRA_SCAN_PAGE)
        if (updated != null) {
            page = updated
        }
    }

    private fun onEditClick(view: View) {
        // The quadrangle is cleared before the page goes back to the camera screen, so the
        // re-capture starts without the old crop.
        page.quadrangle = null
        val captureIntent = ScanCameraFragment.createIntentForPage(
            requireContext(),
            page
        )
        scanLauncher.launch(captureIntent)
    }

    private fun onFilterClick(view: View) {
        val intent = ScanBorderDetectionFragment.newIntent(requireContext(), page)
        pageEditLauncher.launch(intent)
    }

    private fun onRotateClick(view: View) {
        // Each tap turns the page 90 degrees clockwise; four taps bring it back to the start.
        rotate(RotationAngle.ROTATION_90_CW)
    }

    private fun onAdjustClick(view: View) {
        val processingIntent = ScanImageProcessingFragment.createIntent(requireContext(), page)
        pageEditLauncher.launch(processingIntent)
    }

    private fun onExportClick(view: View) {
        // Cleared before leaving, so onResume reloads only if the flag is set again while the
        // export screen is open.
        ScanSession.pendingReload = false
        val exportIntent = ScanImageListEditFragment.createIntent(requireContext(), needGeneratePdf)
        pdfLauncher.launch(exportIntent)
    }

    @Suppress("DEPRECATION")
    private fun onPdfResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return

        // PDF is generated - return PDF path
        val pdfPath = result.data?.getStringExtra("pdf_page")
        if (pdfPath != null) {
            val returnIntent = Intent()
            returnIntent.putExtra("pdf_page", pdfPath)
            activity?.setResult(Activity.RESULT_OK, returnIntent)
            activity?.finish()
        }

        // Scan list is updated - return updated scan list
        val updatedScanList: java.util.ArrayList<ScanPage>? =
            result.data?.getParcelableArrayListExtra<ScanPage>(EXTRA_SCAN_PAGE)
        if (updatedScanList != null) {
            val returnIntent = Intent()
            returnIntent.putExtra(EXTRA_SCAN_PAGE, updatedScanList)
            activity?.setResult(Activity.RESULT_OK, returnIntent)
            activity?.finish()
        }
    }

    private fun onSubmitClick(view: View) {
        submit(needGeneratePdf)
    }

    private fun submit(needGeneratePdf: Boolean) {
        AppDialogs.hideProgressDialog3(this)

        // With true the session documents become one PDF and the activity finishes in the success
        // callback; otherwise the pages are returned directly.
        if (needGeneratePdf) {
            exportPdf(ScanSession.documents, true)
        } else {
            val updatedScanList: ArrayList<ScanPage> = ArrayList()
            updatedScanList.clear()
            // Copies each document's page in session order.
            for (dispatchDocument in ScanSession.documents.orEmpty()) {
                updatedScanList.add(dispatchDocument.page)
            }
            // The session is emptied only after its pages are copied, so the next scan session
            // starts with no documents.
            ScanSession.documents.clear()

            // Scan list is updated - return updated scan list
            val returnIntent = Intent()
            returnIntent.putExtra(EXTRA_SCAN_PAGE, updatedScanList)
            activity?.setResult(Activity.RESULT_OK, returnIntent)
            activity?.finish()
        }
    }

    private fun enhance(
        showProgress: Boolean = false,
    ) {

        // Page processing runs on IO; the processed image is then decoded and shown on the main
        // thread.
        lifecycleScope.launch(Dispatchers.IO) {
            var error: Exception? = null
            try {
                val processor = ScanPageProcessor()
                // If the fragment is detached, requireContext throws, and that exception is caught
                // like any processing failure.
                processor.processPage(requireContext(), page)
            } catch (e: Exception) {
                error = e
            }

            val finalError = error
            withContext(Dispatchers.Main) {
                if (finalError != null) {
                    // The toast shows the exception message, which may be null.
                    ToastHelper.showToastText(requireContext(), finalError.message)
                }
                // refresh view in gui thread
                val options = BitmapFactory.Options()
                options.inSampleSize = 2
                val bm = BitmapFactory.decodeFile(
                    page.image.getFilePath(requireContext()),
                    options
                )
                requireView().findViewById<BorderDetectionImageView>(R.id.borderDetectionImageView).setImageBitmap(bm)
                requireView().findViewById<BorderDetectionImageView>(R.id.borderDetectionImageView).invalidate()
                // Runs whether or not processing failed, closing the dialog opened in showPage or
                // rotate.
                AppDialogs.hideProgressDialog3(this@ScanSmartFragment)
            }
        }
    }

    /**
     * Collects each document's url in list order; a null list gives an empty page list.
     */
    fun exportPdf(documents: List<DispatchDocumentEntity>?, synch: Boolean) {
        val pages: ArrayList<String> = ArrayList()
        pages.clear()
        documents?.forEach { doc ->
            pages.add(doc.url)
        }
        generatePdf(object : ScanImageListEditFragment.PdfCallback {
            override fun onSuccess() {
                // The session is cleared only on success; on failure the documents stay for
                // another attempt.
                ScanSession.documents.clear()
                val returnIntent = Intent()
                returnIntent.putExtra("pdf_page", outputFilePath)
                activity?.setResult(Activity.RESULT_OK, returnIntent)
                activity?.finish()
            }
            // Default implementations from interface
        }, pages)
    }

    private fun generatePdf(
        callback: ScanImageListEditFragment.PdfCallback,
        pages: List<String>,
    ) {
        val scanTmpFolder =
            File(requireContext().getExternalFilesDir(null), "scan_tmp")
        // A random UUID in the name keeps repeated exports from overwriting each other.
        outputFile = File(scanTmpFolder, "TL_document_${UUID.randomUUID()}.pdf")
        outputFilePath = outputFile.absolutePath

        // Runs in the fragment's lifecycle scope on IO; the callbacks run on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            // PdfMaker returns a PDFGeneratorError, where SUCCESS marks a finished file.
            val status = PdfMaker.generatePdf(
                pages, outputFilePath, outputFile.name
            )
            withContext(Dispatchers.Main) {
                if (status == PDFGeneratorError.SUCCESS) {
                    callback.onSuccess()
                    pdfSucceeded = true
                } else {
                    // On failure the callback receives the status name as its message.
                    callback.onError(status.name)
                    pdfSucceeded = false
                }
            }
        }
    }

    // Rotація
    private fun rotate(angle: RotationAngle) {
        // The dialog stays up through both coroutines and is closed when enhance finishes.
        AppDialogs.showProgressDialog(this)

        lifecycleScope.launch(Dispatchers.IO) {
            var error: Exception? = null
            try {
                // update rotation angle
                val nda = page.quadrangle
                if (nda != null) {
                    page.quadrangle = nda.rotate(angle)
                }

                // rotate original image
                val oi = page.originalImage
                // Overwrites the original file in place, so successive rotations accumulate in it.
                ZalmeRex.rotateImage(
                    oi.getFilePath(requireContext()),
                    oi.getFilePath(requireContext()), // write to same file
                    angle
                )

                val processor = ScanPageProcessor()
                processor.processPage(requireContext(), page)
            } catch (e: Exception) {
                error = e
            }

            val finalError = error
            withContext(Dispatchers.Main) {
                if (finalError != null) {
                    ToastHelper.showToastText(requireContext(), finalError.message)
                }
                // refresh view in gui thread
                enhance()
            }
        }
    }
}
