/*
 * Runs a document-scanning camera screen inside TerminalActivity. It asks for camera and storage
 * permissions, starts the embedded ScanFragment camera, and captures a photo into the ScanPage's
 * image file, either when real-time border detection triggers or when a button is tapped. A
 * gallery pick takes a second path: it decodes the chosen image and writes it as JPEG to that same
 * file. Both paths end in rotatePage, which rotates the file in place on an IO coroutine and then
 * either returns the page to the caller or opens ScanSmartFragment. Request code 2 is shared by
 * the gallery permission request and the picker result.
 */
package app.scan

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.CameraOverlayBinding
import app.dialog3.DialogKind
import app.picker.PickerImageEngine
import app.session.AppKeys
import app.session.ScanSession
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.ImageCompressor
import app.util.ToastHelper
import com.zalmerex.camera.CameraManager
import com.zalmerex.camera.realtime.BorderDetector
import com.zalmerex.core.ZalmeRex
import com.zalmerex.core.LicenseException
import com.zalmerex.core.QuadStreamAnalyzer
import com.zalmerex.core.RotationAngle
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.scan.model.ScanPage
import com.zalmerex.camera.ScanFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Implements CameraCallbackProvider so that the child ScanFragment takes its capture callbacks
 * from getCameraManagerCallback.
 */
class ScanCameraFragment : Fragment(), ScanFragment.CameraCallbackProvider {

    /**
     * Set in setupCameraView from the child fragment manager; all camera calls go through it with
     * safe calls.
     */
    private var cameraFragment: ScanFragment? = null
    private lateinit var viewBinding: CameraOverlayBinding

    /**
     * The page whose image file path is the target of both the camera capture and the gallery
     * write; onViewCreated and onResume replace a null value with a new ScanPage.
     */
    private var scanPage: ScanPage? = null
    /**
     * Tracks the flash mode last set: false means FLASH_MODE_AUTO (or untouched), so the first tap
     * sets FLASH_MODE_ON.
     */
    private var flashOn = false

    /**
     * Holds the border-detection failure dialog so that a second failure does not stack another
     * dialog while one is showing.
     */
    private var dialog: Dialog? = null
    /**
     * True when a scan_page argument was passed in; rotatePage sends its negation as the add_page
     * extra.
     */
    private var addPage: Boolean = false
    private var needGeneratePdf: Boolean = false
    /**
     * When true, a finished capture is returned as an activity result instead of opening
     * ScanSmartFragment.
     */
    private var fromSmart: Boolean = false

    companion object {
        /**
         * Lives in the companion, so SDK init runs once per process across fragment instances; it
         * stays false after a LicenseException, so the next onViewCreated retries.
         */
        private var sdkInitialized = false
        private const val fromSmartKey = "FROM_SMART"

        /**
         * Builds a TerminalActivity intent for a fresh capture; needGeneratePDF is passed on to
         * ScanSmartFragment after capture.
         */
        fun createIntent(context: Context, needGeneratePDF: Boolean): Intent {
            val args = Bundle()
            args.putBoolean("needGeneratePDF", needGeneratePDF)
            return TerminalActivity.createIntent(context, ScanCameraFragment::class.java, args)
        }

        /**
         * Sets FROM_SMART to true, so the capture finishes with setResult instead of opening a new
         * screen; a null page makes onViewCreated create a fresh one.
         */
        fun createIntentForPage(context: Context, page: ScanPage?): Intent {
            val args = Bundle()
            args.putParcelable("scan_page", page)
            args.putBoolean(fromSmartKey, true)
            return TerminalActivity.createIntent(context, ScanCameraFragment::class.java, args)
        }

        /**
         * Reads the pdf_page string from a result intent; it is null when data is null or the
         * extra is absent.
         */
        fun getPdfPage(data: Intent?): String? {
            return data?.getStringExtra("pdf_page")
        }
    }

    override fun getCameraManagerCallback(): CameraManager.Callback {
        return object : CameraManager.Callback {
            override fun onCameraReady() {}

            override fun onCameraFailure() {}

            /**
             * Ignores imageFile and rotates the scanPage's own file, which takePhoto gave as the
             * capture target, by the camera orientation converted to a RotationAngle.
             */
            override fun onPictureTaken(cameraOrientation: Int, imageFile: File?) {
                scanPage?.let { page ->
                    val angle = RotationAngle.fromDegrees(cameraOrientation)
                    rotatePage(page, angle)
                }
            }

            override fun onShutterTriggered() {}

            override fun onPreviewFrame(imageBytes: ByteArray?, width: Int, height: Int, orientation: Int) {}
        }
    }

    private fun setupCameraView() {
        // The back button triggers a manual capture, the same as an auto-trigger.
        viewBinding.backButton.setOnClickListener { takePhoto() }
        // The cast assumes the layout holds a ScanFragment under this id; onResume later relies on
        // this reference to start the camera.
        cameraFragment = childFragmentManager.findFragmentById(R.id.dispatch_scan_camera_view) as ScanFragment
        cameraFragment?.setOverlayColor(0xe04d92f9.toInt())
        cameraFragment?.setPreviewAspectFill(false)
        cameraFragment?.setRealTimeDetectionEnabled(true)
        cameraFragment?.setFocusIndicator(viewBinding.focusIndicator)
        cameraFragment?.setAutoTriggerAnimationEnabled(true)
        cameraFragment?.setBorderDetectorListener(object : BorderDetector.BorderDetectorListener {
            override fun onBorderDetectionResult(result: QuadStreamAnalyzer.Result?) {
                // A TRIGGER status captures at once; updateStatus then hides the status text,
                // because getStatusMessageId returns 0 for TRIGGER.
                if (result?.status == QuadStreamAnalyzer.Status.TRIGGER) {
                    takePhoto()
                }
                if (result != null) updateStatus(result)
            }

            override fun onBorderDetectionFailure(exception: Exception?) {
                // The dialog is non-cancelable and its OK button finishes the activity, so a
                // detection failure always ends the screen once acknowledged.
                if (dialog == null || !dialog!!.isShowing) {
                    dialog = AlertDialog.Builder(requireContext())
                        .setMessage(exception?.message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.trp_alert_ok) { dialog, which -> activity?.finish() }
                        .show()
                }
            }
        })
        viewBinding.galleryIcon.setOnClickListener {
            // Flips between AUTO and ON based on the previous state, then swaps the icon to match
            // the new value of flashOn.
            cameraFragment?.setFlashMode(if (flashOn) Camera.Parameters.FLASH_MODE_AUTO else Camera.Parameters.FLASH_MODE_ON)
            flashOn = !flashOn
            viewBinding.galleryIcon.setImageResource(if (flashOn) R.drawable.camera_btn_fon else R.drawable.camera_btn_foff)
        }
    }

    private fun takePhoto() {
        val filePath = scanPage?.getImage()?.getFilePath(requireContext())
        val photoFile = File(filePath ?: "")
        // Creates the parent directory so the camera can write the capture to the page's path.
        photoFile.parentFile?.mkdirs()
        cameraFragment?.takePicture(photoFile)
    }

    private fun pickImageFromGallery() {
        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        val permissionsToRequest = permissions.filter {
            ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }
        if (permissionsToRequest.isNotEmpty()) {
            // Request code 2 leads back to pickImageFromGallery from onRequestPermissionsResult
            // once the grant succeeds.
            requestPermissions(permissionsToRequest.toTypedArray(), 2)
        } else {

            // Opens the picker for one JPEG or PNG image; its result comes back to
            // onActivityResult under code 2.
            Matisse.from(this).choose(mutableSetOf(MimeType.JPEG, MimeType.PNG), true)
                    .maxSelectable(1)
                    .gridExpectedSize(this.resources.getDimensionPixelSize(R.dimen.trp_dp_120))
                    .thumbnailScale(0.85f)
                    .imageEngine(PickerImageEngine())
                    .forResult(2)
        }
    }

    /**
     * Shared end point of camera and gallery capture; ROTATION_0 skips the rotation and goes
     * straight to navigation.
     */
    private fun rotatePage(page: ScanPage, angle: RotationAngle) {
        var exception: Exception? = null

        lifecycleScope.launch(Dispatchers.IO) {

            val filePath = page.getImage().getFilePath(requireContext())
            if (angle != RotationAngle.ROTATION_0) {
                try {
                    // Rotates in place by using the same path as source and destination.
                    ZalmeRex.rotateImage(filePath, filePath, angle)
                } catch (e: Exception) {
                    // Only the first failure is kept; the main-thread block decides what to do
                    // with it.
                    exception = e
                }
            }
            withContext(Dispatchers.Main) {
                // A LicenseException only shows a toast and leaves the screen open; any other
                // failure is rethrown wrapped in RuntimeException.
                if (exception is LicenseException) {
                    val e = exception as LicenseException
                    ToastHelper.showToastText(requireContext(), e.message ?: "")
                } else if (exception != null)
                    throw RuntimeException(exception)
                else {
                    if (fromSmart) {
                        val intent = Intent()
                        intent.putExtra("scan_page", page)
                        // Example: opened with an existing page, addPage is true, so add_page is
                        // false; opened with a null page, add_page is true.
                        intent.putExtra("add_page", !addPage)
                        activity?.setResult(Activity.RESULT_OK, intent)
                        activity?.finish()
                    } else {
                        ScanSession.count++
                        val intent = ScanSmartFragment.newIntent(requireContext(), page, true, needGeneratePdf)
                        // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's pending result
                        // request to ScanSmartFragment's activity, so the original caller gets
                        // that screen's result after this one finishes.
                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                        startActivity(intent)
                        activity?.finish()
                    }
                }
            }
        }
    }

    @StringRes
    private fun getStatusMessageId(result: QuadStreamAnalyzer.Result): Int {
        val quad = result.resultQuadrangle

        // NOT_FOUND or a missing quadrangle shows the no-border text, SEARCHING or
        // ABOUT_TO_TRIGGER with a quad shows the edge-found text, and any other status (for
        // example TRIGGER) returns 0, which hides the text.
        return when {
            result.status == QuadStreamAnalyzer.Status.NOT_FOUND -> R.string.trp_no_border_found

            quad == null -> R.string.trp_no_border_found

            result.status == QuadStreamAnalyzer.Status.SEARCHING ||
                result.status == QuadStreamAnalyzer.Status.ABOUT_TO_TRIGGER -> R.string.trp_edge_found

            else -> 0
        }
    }

    /**
     * Only the first denied permission picks the dialog. With isCameraPermission true,
     * [READ_EXTERNAL_STORAGE] gives the storage dialog and [CAMERA, READ_EXTERNAL_STORAGE] gives
     * the camera dialog. With false, only storage maps to storage. An empty list shows nothing.
     */
    private fun showPermissionDeniedDialog(deniedPermissions: List<String>, isCameraPermission: Boolean = true) {
        if (deniedPermissions.isNotEmpty()) {

            val type = if (isCameraPermission) {
                if (deniedPermissions[0] == android.Manifest.permission.CAMERA) {

                    DialogKind.DocumentType.ScanCameraPermission
                } else if (deniedPermissions[0] == android.Manifest.permission.READ_EXTERNAL_STORAGE) {

                    DialogKind.DocumentType.ScanStoragePermission
                } else {

                    DialogKind.DocumentType.ScanCameraPermission
                }
            } else {

                if (deniedPermissions[0] == android.Manifest.permission.READ_EXTERNAL_STORAGE) {

                    DialogKind.DocumentType.ScanStoragePermission
                } else {

                    DialogKind.DocumentType.ScanCameraPermission
                }
            }

            AppDialogs.showDocumentDialog(
                childFragmentManager,
                type,
                noListener = {  },
                yesListener = {

                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // Opens this app's system settings page, where permissions blocked from
                        // the runtime prompt can be granted by hand.
                        data = Uri.fromParts("package", context?.packageName, null)
                    }
                    startActivityForResult(intent, 3)
                },
            )
        }
    }

    /**
     * Keeps permissions for which shouldShowRequestPermissionRationale is false; right after a
     * denial, that marks permissions the system will no longer prompt for, which need the settings
     * dialog.
     */
    private fun filterDeniedPermissions(permissions: List<String>?): List<String> {
        val deniedPermissions = mutableListOf<String>()
        permissions?.forEach { permission ->

            if (!shouldShowRequestPermissionRationale(permission)) {

                deniedPermissions.add(permission)
            }
        }
        return deniedPermissions
    }

    private fun requestCameraPermissions() {
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        val permissionsToRequest = permissions.filter {
            ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }

        if (permissionsToRequest.isNotEmpty()) {

            // Request code 1 asks for camera and storage together; onRequestPermissionsResult
            // starts the camera only if every grant succeeds.
            requestPermissions(permissionsToRequest.toTypedArray(), 1)
        } else {
            cameraFragment?.initializeCamera()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = CameraOverlayBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            // After a denial, permissions that can no longer be prompted for lead to the settings
            // dialog and return early; otherwise a dialog offers to ask again through
            // requestCameraPermissions.
            if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                val permissionsToRequest = permissions.filter {
                    ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
                }

                val deniedPermissions = filterDeniedPermissions(permissionsToRequest)
                if (deniedPermissions.isNotEmpty()){
                    showPermissionDeniedDialog(deniedPermissions)
                    return
                }

                AppDialogs.showDocumentDialog(
                    childFragmentManager,
                    DialogKind.DocumentType.ScanDocumentPermission,
                    noListener = { },
                    yesListener = { requestCameraPermissions() },
                )
            } else {
                cameraFragment?.initializeCamera()
            }
        }else if (requestCode == 2) {
            // Same flow as code 1, but for the gallery: showPermissionDeniedDialog gets false, and
            // retrying calls pickImageFromGallery.
            if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                val permissionsToRequest = permissions.filter {
                    ContextCompat.checkSelfPermission(requireContext(), it) !=  PackageManager.PERMISSION_GRANTED
                }
                val deniedPermissions = filterDeniedPermissions(permissionsToRequest)
                if (deniedPermissions.isNotEmpty()){
                    showPermissionDeniedDialog(deniedPermissions, false)
                }else {
                    AppDialogs.showDocumentDialog(
                        childFragmentManager,
                        DialogKind.DocumentType.ScanDocumentPermission,
                        noListener = { },
                        yesListener = { pickImageFromGallery() },
                    )
                }
            } else {
                pickImageFromGallery()
            }
        }else if (requestCode == 3){
            // Code 3 re-requests both permissions if any grant is missing; otherwise it starts the
            // camera.
            if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                requestCameraPermissions()
            } else {
                cameraFragment?.initializeCamera()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (scanPage == null) {
            scanPage = ScanPage()
        }
        // Skips the permission request while a fragment tagged DocumentDialog is attached, so
        // returning from that dialog does not prompt again on top of it.
        val documentDialog = childFragmentManager.findFragmentByTag("DocumentDialog")
        if (documentDialog == null){
            // Runs on every resume, after onViewCreated has set cameraFragment, so returning from
            // settings re-checks permissions and starts the camera.
            requestCameraPermissions()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!sdkInitialized) {
            try {
                // A LicenseException only shows a toast; view setup continues without the SDK
                // initialized.
                ZalmeRex.init(context, AppKeys.getGeniusScanKey())
                sdkInitialized = true
            } catch (e: LicenseException) {
                ToastHelper.showToastText(requireContext(), e.message)
            }
        }

        val window = activity!!.window
        ViewUtils.setStatusBarColor(window, 0xff1e1e1e.toInt())

        viewBinding.hintText.setOnClickListener {
            activity?.finish()
        }
        viewBinding.flashIcon.setOnClickListener {
            pickImageFromGallery()
        }

        // The Elvis defaults cover the case where the fragment has no arguments bundle at all.
        scanPage = arguments?.getParcelable("scan_page")
        needGeneratePdf = arguments?.getBoolean("needGeneratePDF") ?: false
        fromSmart = arguments?.getBoolean(fromSmartKey) ?: false
        if (scanPage == null) {
            scanPage = ScanPage()
            addPage = false
        } else {
            // A passed-in page has its enhanced image cleared before a new capture replaces its
            // image file.
            scanPage!!.setEnhancedImage(null)
            addPage = true
        }
        setupCameraView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun updateStatus(result: QuadStreamAnalyzer.Result) {
        val statusResId = getStatusMessageId(result)
        // 0 is the sentinel from getStatusMessageId for no message.
        if (statusResId == 0) {
            viewBinding.countText.visibility = View.GONE
        } else {
            viewBinding.countText.visibility = View.VISIBLE
            viewBinding.countText.setText(statusResId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful picker result under code 2 is handled; cancelled or other results do
        // nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 2 && data != null) {
            val result = Matisse.obtainPathResult(data)
            if (result != null && !result.isEmpty()) {
                lifecycleScope.launch(Dispatchers.IO) {

                    var bitmap: Bitmap? = null
                    var outFile: File? = null
                    try {
                        // Uses only the first picked path, since the picker allows one selection,
                        // and bounds the decode by 1440 by 1440.
                        bitmap = ImageCompressor.decodeRotatedBitmap(result[0], 1440, 1440)

                        val outPath = scanPage?.getImage()?.getFilePath(requireContext())
                        if (outPath != null) {

                            outFile = File(outPath)
                            outFile.parentFile?.mkdirs()
                            val fileOutputStream = FileOutputStream(outFile)
                            val bufferedOutputStream = BufferedOutputStream(fileOutputStream)
                            try {
                                // Writes at JPEG quality 100 to the page's own image path, the
                                // same file the camera path fills, and closes the stream even if
                                // compress throws.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream)
                                bufferedOutputStream.flush()
                            } finally {
                                bufferedOutputStream.close()
                            }
                        }
                    } catch (e: IOException) {
                        outFile = null
                    }
                    withContext(Dispatchers.Main) {

                        // outFile is null when the page has no path or when decoding or writing
                        // throws an IOException, which is caught above. Both cases end in this toast.
                        if (outFile == null) {

                            ToastHelper.showToastText(requireContext(), "select image fail," + "try again.")
                        } else scanPage?.let { rotatePage(it, RotationAngle.ROTATION_0) }
                    }
                }
            } else {

                // Covers a successful picker result that returns no paths.
                ToastHelper.showToastText(requireContext(), "select image fail," + "try again.")
            }
        }
    }
}
