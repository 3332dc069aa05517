/*
 * Lets the user check and adjust the four-corner border of one scanned page, then hands the page
 * back to the calling activity. newIntent packs the page into the arguments, and onViewCreated
 * reads it and wires up the buttons. onResume then decodes the image into the border view and the
 * magnifier. confirmPage reads the corners back from the view before finishing. Back and cancel
 * finish the activity without setting a result here.
 */
package app.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.ViewUtils
import com.zalmerex.core.DocumentDetector
import com.zalmerex.core.Quadrangle
import com.zalmerex.ui.BorderDetectionImageView
import com.zalmerex.ui.MagnifierBorderDetectionListener
import com.zalmerex.ui.MagnifierView
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.scan.model.ScanPage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScanBorderDetectionFragment : Fragment(R.layout.fragment_scan_border_detection) {

    /**
     * Set in onViewCreated, which runs before onResume reads it.
     */
    private lateinit var page: ScanPage
    /**
     * Stays uninitialized until detection finishes. After that, its presence stops later resumes
     * from detecting again.
     */
    private lateinit var quad: Quadrangle
    /**
     * Runs in the view lifecycle scope, so it is cancelled when the view is destroyed.
     */
    private var detectionJob: Job? = null

    /* -----------------------
       Quad Display
       ----------------------- */

    private fun showQuad(quad: Quadrangle) {
        // Called from the main-thread part of the detection coroutine, and invalidate makes the
        // view redraw with the new corners.
        val imageView = requireView().findViewById<BorderDetectionImageView>(R.id.border_detection_image)
        imageView.quad = quad
        imageView.invalidate()
    }

    /* -----------------------
       User Actions
       ----------------------- */

    private fun confirmPage() {
        // Reads the corners from the view, not from the quad field, so any corners the user
        // dragged are the ones saved.
        page.quadrangle = requireView().findViewById<BorderDetectionImageView>(R.id.border_detection_image).quad

        activity?.let {
            val data = Intent().apply {
                putExtra("scan_page", page)
            }
            // The result is set before finish, so the caller receives the page with its corners.
            // If no activity is attached, nothing is returned.
            it.setResult(Activity.RESULT_OK, data)
        }

        activity?.finish()
    }

    /* -----------------------
       Lifecycle Overrides
       ----------------------- */

    override fun onResume() {
        super.onResume()

        val filePath = page.image.getFilePath(requireContext())
        val options = BitmapFactory.Options().apply {
            // Decodes at half width and height, so a 4000x3000 photo becomes 2000x1500 and uses a
            // quarter of the pixel memory. Detection still reads the file itself.
            inSampleSize = 2
        }
        val bitmap = BitmapFactory.decodeFile(filePath, options)
        requireView().findViewById<BorderDetectionImageView>(R.id.border_detection_image).setImageBitmap(bitmap)
        requireView().findViewById<MagnifierView>(R.id.magnifier_view).setBitmap(bitmap)

        // Detects the document borders off the main thread once, then shows them on the main
        // thread; later resumes keep the corners the user adjusted.
        if (!::quad.isInitialized && detectionJob?.isActive != true) {
            val context = requireContext()
            val file = File(page.image.getFilePath(context))
            detectionJob = viewLifecycleOwner.lifecycleScope.launch {
                val detected = withContext(Dispatchers.Default) {
                    DocumentDetector.create(context).detectDocument(file)
                }
                quad = detected
                showQuad(quad)
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<Fragment>.onViewCreated(view, savedInstanceState)

        // Throws if the fragment was started without a "scan_page" argument.
        page = arguments?.getParcelable<ScanPage>("scan_page")!!

        ViewUtils.setStatusBarColor(
            activity!!.window,
            0xFF1E1E1E.toInt()
        )
        view.findViewById<ImageView>(R.id.back_button).setOnClickListener {
            activity?.finish()
        }
        view.findViewById<TextView>(R.id.cancel_button).setOnClickListener {
            activity?.finish()
        }

        view.findViewById<BorderDetectionImageView>(R.id.border_detection_image)
            .let { imageView ->
                imageView.setOverlayColorResource(R.color.Subtle)
                imageView.setListener(
                    MagnifierBorderDetectionListener(
                        view.findViewById<MagnifierView>(R.id.magnifier_view)
                    )
                )
            }

        view.findViewById<TextView>(R.id.confirm_button).setOnClickListener {
            confirmPage()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the page under the same "scan_page" key that onViewCreated reads, and
         * TerminalActivity hosts this fragment class.
         */
        fun newIntent(context: Context, page: ScanPage): Intent {
            val arguments = Bundle().apply {
                putParcelable("scan_page", page)
            }
            return TerminalActivity.createIntent(
                context,
                ScanBorderDetectionFragment::class.java,
                arguments
            )
        }
    }
}
