/*
 * Lets the user pick an enhancement filter for one scanned page, previews the processed image and
 * returns the page to the calling activity. createIntent packs the page into arguments for a
 * TerminalActivity host, and onViewCreated reads it back, wires the buttons, highlights the tab
 * for the page's current filter and starts a first enhancement. Each filter tap changes
 * page.filterType and calls enhancePage, which runs ScanPageProcessor off the main thread. Back on
 * the main thread, it hides the progress dialog and draws page.enhancedImage through showImage.
 * The flags filterApplied and confirmed, together with pendingEnhancements, decide when Done sets
 * RESULT_OK with the page and finishes.
 */
package app.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.scan.processing.ScanPageProcessor
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.ToastHelper
import com.zalmerex.core.FilterType
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.scan.model.ScanImage
import com.dralerex.truckloads.view.scan.model.ScanPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScanImageProcessingFragment : Fragment(R.layout.fragment_scan_process) {

    private var isPreviewing = false
    /**
     * Set by any filter tap. Once it is true, Done returns the page at once instead of starting
     * another enhancement.
     */
    private var filterApplied = false
    /**
     * Set by Done. showImage finishes the activity only when this is true, no filter was tapped
     * and no enhancement is pending.
     */
    private var confirmed = false
    private var enhanceJob: Job? = null
    /**
     * Counts enhancements started but not yet ended. It rises in enhancePage and falls on the main
     * thread as each job ends, whether it succeeded or failed.
     */
    private var pendingEnhancements = 0

    private lateinit var page: ScanPage

    companion object {
        private const val ARG_PAGE = "scan_page"

        fun createIntent(context: Context, page: ScanPage): Intent {
            val args = Bundle()
            // The result intent built by Done reuses this key, so the caller reads the page back
            // under ARG_PAGE.
            args.putParcelable(ARG_PAGE, page)
            return TerminalActivity.createIntent(
                context,
                ScanImageProcessingFragment::class.java,
                args
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws when the arguments hold no page, so the fragment has to be opened through
        // createIntent.
        page = arguments?.getParcelable(ARG_PAGE)!!

        // The hex literal is outside Int range, so Kotlin types it as a Long. toInt() keeps its
        // low 32 bits as the ARGB Int that the call takes.
        ViewUtils.setStatusBarColor(activity!!.window, 0xFF1E1E1E.toInt())

        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener(::handleBackClick)
        view.findViewById<TextView>(R.id.tv_close).setOnClickListener(::handleCloseClick)

        view.findViewById<LinearLayout>(R.id.ll_filter_none).setOnClickListener(::handleNoFilterClick)
        view.findViewById<LinearLayout>(R.id.ll_filter_photo).setOnClickListener(::handlePhotoFilterClick)
        view.findViewById<LinearLayout>(R.id.ll_filter_color).setOnClickListener(::handleColorFilterClick)
        view.findViewById<LinearLayout>(R.id.ll_filter_black_white).setOnClickListener(::handleBlackWhiteFilterClick)

        // Tab numbers are 1 for none, 2 for photo, 3 for color and 4 for black and white. COLOR,
        // and any other filter type, falls to tab 3.
        when (page.filterType) {
            FilterType.NONE -> {
                selectFilterTab(1)
            }
            FilterType.PHOTO -> {
                selectFilterTab(2)
            }
            FilterType.BLACK_WHITE -> {
                selectFilterTab(4)
            }
            else -> {
                selectFilterTab(3)
            }
        }

        view.findViewById<TextView>(R.id.tv_done).setOnClickListener(::handleDoneClick)

        // Runs once on open, so the first preview shows the page processed with its current
        // filter.
        enhancePage()
    }

    /**
     * Each call starts a new job that waits for the previous one, so jobs on the same page run
     * one at a time and the last one started decides the image shown.
     */
    private fun enhancePage() {
        // Each call shows the dialog, and each finished job hides it once, in finishAfterEnhance.
        AppDialogs.showProgressDialog(this)
        pendingEnhancements++
        val previous = enhanceJob
        // lifecycleScope belongs to the fragment, so jobs still running are cancelled when the
        // fragment is destroyed.
        enhanceJob = lifecycleScope.launch(Dispatchers.IO) {
            // Example: three quick taps start jobs A, B and C and raise pendingEnhancements to 3.
            // B waits for A and C waits for B, so each job processes page.filterType as it stands
            // when that job runs. The count returns to 0 only after C ends.
            previous?.join()
            var error: Exception? = null
            // Any Exception from processing is caught and kept, so the count still falls and the
            // dialog is still hidden below.
            try {
                val pageProcessor = ScanPageProcessor()
                pageProcessor.processPage(requireContext(), page)
            } catch (exp: Exception) {
                error = exp
            }
            withContext(Dispatchers.Main) {
                if (error != null) {
                    // After the message is shown, the image reloaded is whatever
                    // page.enhancedImage holds after the failure.
                    ToastHelper.showToastText(requireContext(), error?.message)
                }
                pendingEnhancements--
                finishAfterEnhance()
            }
        }
    }

    private fun finishAfterEnhance() {
        AppDialogs.hideProgressDialog3(this)
        loadEnhancedImage()
    }

    private fun loadEnhancedImage() {
        // When there is no enhanced image, nothing is drawn, and this job never reaches the
        // confirmation check in showImage.
        val image = page.enhancedImage ?: return
        showImage(image)
    }

    private fun showImage(image: ScanImage) {
        val bitmapOptions: BitmapFactory.Options = BitmapFactory.Options()
        // Decodes at half the width and half the height, a quarter of the pixels; a 4000x3000 file
        // becomes a 2000x1500 bitmap.
        bitmapOptions.inSampleSize = 2
        // decodeFile returns null when the file cannot be decoded, and the ImageView is then left
        // empty.
        val bitmap: Bitmap? =
            BitmapFactory.decodeFile(image.getFilePath(requireContext()), bitmapOptions)
        requireView().findViewById<ImageView>(R.id.iv_scan_image).setImageBitmap(bitmap)
        requireView().findViewById<ImageView>(R.id.iv_scan_image).invalidate()

        // Completes the Done path that had no filter tap. Done forced COLOR and queued an
        // enhancement, and the job that ends with the count back at 0 returns the page here.
        if (confirmed && pendingEnhancements == 0) {
            if (!filterApplied) {
                activity?.apply {
                    setResult(Activity.RESULT_OK, Intent().also { it.putExtra(ARG_PAGE, page) })
                }
                activity?.finish()
            }
        }
    }

    /**
     * Back and Close both finish without setting a result.
     */
    private fun handleBackClick(view: View) {
        activity?.finish()
    }

    private fun handleCloseClick(view: View) {
        activity?.finish()
    }

    //Filters
    private fun handleNoFilterClick(view: View) {
        // Every filter handler follows the same order: mark a filter as chosen, set
        // page.filterType before enhancePage so the new job processes it, then highlight the tab.
        filterApplied = true
        isPreviewing = false
        page.filterType = FilterType.NONE
        enhancePage()
        selectFilterTab(1)
    }

    private fun handlePhotoFilterClick(view: View) {
        filterApplied = true
        isPreviewing = false
        page.filterType = FilterType.PHOTO
        enhancePage()
        selectFilterTab(2)
    }

    private fun handleColorFilterClick(view: View) {
        filterApplied = true
        isPreviewing = false
        page.filterType = FilterType.COLOR
        enhancePage()
        selectFilterTab(3)
    }

    private fun handleBlackWhiteFilterClick(view: View) {
        filterApplied = true
        isPreviewing = false
        page.filterType = FilterType.BLACK_WHITE
        enhancePage()
        selectFilterTab(4)
    }

    private fun handleDoneClick(view: View) {
        confirmed = true
        // After any filter tap, the page is returned at once in its current state. Otherwise COLOR
        // is applied, and showImage finishes the activity once no job is pending.
        if (filterApplied) {
            activity?.apply {
                setResult(Activity.RESULT_OK, Intent().also { it.putExtra(ARG_PAGE, page) })
            }
            activity?.finish()
        } else {
            isPreviewing = false
            page.filterType = FilterType.COLOR
            enhancePage()
        }
    }

    private fun selectFilterTab(tab: Int) {
        // Marks the chosen tab's text and icon as selected and the other six views as unselected.
        // A value outside 1 to 4 changes nothing.
        when (tab) {
            1 -> {
                requireView().findViewById<TextView>(R.id.tv_filter_none).isSelected = true
                requireView().findViewById<ImageView>(R.id.iv_filter_none).isSelected = true
                requireView().findViewById<TextView>(R.id.tv_filter_photo).isSelected = false
                requireView().findViewById<ImageView>(R.id.iv_filter_photo).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_filter_color).isSelected = false
                requireView().findViewById<ImageView>(R.id.iv_filter_color).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_filter_black_white).isSelected = false
                requireView().findViewById<ImageView>(R.id.iv_filter_black_white).isSelected = false
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.tv_filter_none).isSelected = false
                requireView().findViewById<ImageView>(R.id.iv_filter_none).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_filter_photo).isSelected = true
                requireView().findViewById<ImageView>(R.id.iv_filter_photo).isSelected = true
                requireView().findViewById<TextView>(R.id.tv_filter_color).isSelected = false
                requireView().findViewById<ImageView>(R.id.iv_filter_color).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_filter_black_white).isSelected = false
                requireView().findViewById<ImageView>(R.id.iv_filter_black_white).isSelected = false
            }
            3 -> {
                requireView().findViewById<TextView>(R.id.tv_filter_none).isSelected = false
                requireView().findViewById<ImageView>(R.id.iv_filter_none).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_filter_photo).isSelected = false
                requireView().findViewById<ImageView>(R.id.iv_filter_photo).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_filter_color).isSelected = true
                requireView().findViewById<ImageView>(R.id.iv_filter_color).isSelected = true
                requireView().findViewById<TextView>(R.id.tv_filter_black_white).isSelected = false
                requireView().findViewById<ImageView>(R.id.iv_filter_black_white).isSelected = false
            }
            4 -> {
                requireView().findViewById<TextView>(R.id.tv_filter_none).isSelected = false
                requireView().findViewById<ImageView>(R.id.iv_filter_none).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_filter_photo).isSelected = false
                requireView().findViewById<ImageView>(R.id.iv_filter_photo).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_filter_color).isSelected = false
                requireView().findViewById<ImageView>(R.id.iv_filter_color).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_filter_black_white).isSelected = true
                requireView().findViewById<ImageView>(R.id.iv_filter_black_white).isSelected = true
            }
        }
    }


    /**
     * Only defers to super. Views are looked up through requireView on each use, so no view field
     * needs clearing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
