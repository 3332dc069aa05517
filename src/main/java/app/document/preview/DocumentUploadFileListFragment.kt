/*
 * Collects up to nine document images, lets the user preview, rename and delete them, and sends
 * them on either one by one or merged into a single PDF. The list comes in through the fragment
 * arguments, is restored into documentFiles, and that same ArrayList is handed to FileListAdapter,
 * so changes made here appear after notifyDataSetChanged. Picked images are compressed on an
 * RxJava io thread into cacheDir/command_doc, and that folder is emptied when leaving with an
 * empty list, on the unsaved-changes confirm, or on a successful result for request 123.
 * updateFileListVisibility needs allFilesAdapter, so setupRecyclerView must have run before it is
 * called.
 */
package app.document.preview

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.PermissionChecker
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.dralerex.truckloads.R
import app.alerts.AlertsTabListener
import app.base.BaseFragment
import app.binding.ListScreenBinding
import app.command.dialog.UnSaveCommandDialog
import app.command.dialog.showUnSaveDialog
import app.command.viewmodel.CommandListViewModel
import app.core.AppContextHolder
import app.dialog3.DialogKind
import app.dialog3.showExtensionDialog
import app.dialog3.RenameDocumentDialog
import app.document.DocumentFile
import app.navigation.Navigator
import app.permission.PermissionRequester
import app.picker.PickerImageEngine
import extensions.setDebouncedClick
import extensions.setVisible
import app.ui.list.FileListAdapter
import app.util.AppDialogs
import app.util.AppUtils
import app.util.AppLogger
import app.util.ImageCompressor
import app.util.MediaTypes
import app.util.PdfMaker
import app.util.ToastHelper
import com.zalmerex.pdf.PDFGeneratorError
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.ArrayList
import java.util.EnumSet
import java.util.UUID

class DocumentUploadFileListFragment :
    BaseFragment(R.layout.list_screen), AlertsTabListener,
    RenameDocumentDialog.RenameListener, UnSaveCommandDialog.Parent {

    private lateinit var viewBinding: ListScreenBinding

    private var pendingChanges = false

    private val viewModel by viewModels<CommandListViewModel>()

    private lateinit var allFilesAdapter: FileListAdapter

    private var permissionHelper: PermissionRequester? = null
    /**
     * Shared by reference with the adapter and passed to the preview and form screens. It is kept
     * at nine or fewer by the add button and the picker's maxSelectable.
     */
    private var documentFiles: ArrayList<DocumentFile> = ArrayList()
    private var recentFiles: ArrayList<DocumentFile> = ArrayList()
    /**
     * Chooses between building one PDF and passing the images as they are. It only becomes true
     * while the adapter reports no size overflow.
     */
    private var mergeChecked: Boolean = false
    /**
     * Holds the compression subscription so it can be dropped with the view before its result
     * touches viewBinding.
     */
    private val scanDisposables = CompositeDisposable()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun isBackHandled(): Boolean = pendingChanges

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
         // The view is inflated without attaching it, and the root is returned for the base class
         // to place.
         viewBinding = ListScreenBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)

        // Must run before setupRecyclerView, because the adapter keeps the list object it is
        // given. Reassigning documentFiles afterwards would leave the adapter showing the old
        // list.
        restoreDocumentFiles()

        permissionHelper = PermissionRequester(this)
        // The list screen's layout is shared, so this page names its title, hint and actions.
        viewBinding.subtitle.setText(R.string.upload_list_title)
        viewBinding.emptyMessage.setText(R.string.upload_list_hint)
        viewBinding.primaryText.setText(R.string.upload_list_add_more)
        viewBinding.secondaryText.setText(R.string.upload_list_next)
        viewBinding.footerText.setText(R.string.upload_list_merge)

        // With files present, the unsaved dialog decides, and its onConfirm does the cleanup. With
        // an empty list, the screen closes at once and the compressed copies in command_doc are
        // deleted.
        viewBinding.back.setDebouncedClick {
            if (documentFiles.size > 0) {
                showUnSaveDialog() } else {
                close()
                val cacheDir = File(AppContextHolder.getContext().cacheDir.path + File.separator + "command_doc")
                ImageCompressor.deleteCachedFiles(cacheDir,"Command_Doc")
            }
        }

        viewBinding.primaryText.setDebouncedClick {
            // The limit is nine. With 8 files the picker opens allowing 9 - 8 = 1 more image, and
            // with 9 files only a toast is shown.
            if (documentFiles.size < 9) {
                requestPermissionsAndScan()
            } else {
                ToastHelper.showToastText(requireContext(), getString(R.string.failed_to_add_more_then_9))
            }
        }

        viewBinding.secondaryText.setDebouncedClick {
            // With merge on, only the generated PDF goes on. Otherwise the whole list goes to
            // DocumentFormFragment under request code 1314.
            if (mergeChecked) {
                createPdf()
            } else {
                Navigator.startForResult(this, DocumentFormFragment.newInstance(documentFiles, "document create"), 1314)
            }
        }
        setupRecyclerView()

        viewBinding.container.setVisible(true)

    }

    private fun restoreDocumentFiles() {
        // If the arguments or the key are missing, casting null to the non-null ArrayList type
        // throws. The exception is caught and documentFiles stays the empty list it started as.
        try {
            @Suppress("UNCHECKED_CAST")
            documentFiles = arguments?.getSerializable("document_files") as ArrayList<DocumentFile>
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observe loading state
        viewModel.loading.observe(viewLifecycleOwner) { hasChanged ->
            if (hasChanged) Navigator.showLoading(this)
            else Navigator.hideLoading(this)
        }

        // The checkbox icon is drawn from the current flag, then the list is hidden if it is
        // empty.
        setupMergeToggle()
        updateFileListVisibility()
    }

    override fun onDestroyView() {
        // clear, unlike dispose, leaves the composite usable, so a later view of the same fragment
        // instance can add new subscriptions.
        scanDisposables.clear()
        super.onDestroyView()
    }

    private fun setupMergeToggle() {
        // The icon follows the retained flag, so a recreated view shows the state chosen before.
        if (mergeChecked) {
            viewBinding.footerText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_checked_checkbox, 0, 0, 0)
        } else {
            viewBinding.footerText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_checked_unchecked, 0, 0, 0)
        }
        viewBinding.footerText.setDebouncedClick {
            if (mergeChecked) {
                mergeChecked = false
                viewBinding.footerText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_checked_unchecked, 0, 0, 0)
            } else {
                // Turning merge on asks the adapter whether the files are too large; if so, the
                // flag stays false and a toast explains why. Turning merge off needs no check.
                if (allFilesAdapter.hasExceededSizeLimit()) {
                    ToastHelper.showToastText(requireContext(), getString(R.string.large_file_error))
                    mergeChecked = false
                    viewBinding.footerText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_checked_unchecked, 0, 0, 0)
                } else {
                    mergeChecked = true
                    viewBinding.footerText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_checked_checkbox, 0, 0, 0)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        allFilesAdapter = FileListAdapter(
            data = documentFiles,
            deleteListener = { file ->
                documentFiles.remove(file)
                allFilesAdapter.notifyDataSetChanged()
                updateActionButtons()
                viewBinding.primaryText.isEnabled = documentFiles.size < 9
            },
            editListener = { file, position ->
                val name = file.file?.let { it.nameWithoutExtension } ?: ""
                val ext = file.file?.let { it.extension }?: ""
                showExtensionDialog(name, ext, position)
            },
            clickListener = { file ->
                Navigator.navigate(this, DocumentPreviewFragment.newInstance(documentFiles, documentFiles.indexOf(file)))
            }
        )

        viewBinding.list.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = allFilesAdapter
            itemAnimator = null
            // This sets the footer and the next button from the restored list before any change is
            // made.
            updateActionButtons()

        }
    }

    private fun updateFileListVisibility() {
        viewBinding.list.setVisible(documentFiles.isNotEmpty())
        allFilesAdapter.notifyDataSetChanged()
        viewBinding.secondaryText.isEnabled = documentFiles.size > 0
    }

    private fun updateActionButtons() {
        // The merge toggle is only shown with two or more files. Hiding it does not reset
        // mergeChecked.
        viewBinding.footerText.setVisible(documentFiles.size > 1)
        viewBinding.secondaryText.isEnabled = documentFiles.size > 0
    }

    companion object {
        fun newInstance(fileList: ArrayList<DocumentFile>): DocumentUploadFileListFragment {
            val bundle = Bundle()
            val fragment = DocumentUploadFileListFragment()
            // The bundle is attached before it is filled, which works because it is the same
            // object.
            fragment.arguments = bundle
            bundle.putSerializable("document_files", fileList)
            return  fragment
        }
    }

    fun requestPermissionsAndScan() {
        // Android 13 and later use READ_MEDIA_IMAGES for picking images, and older versions use
        // READ_EXTERNAL_STORAGE.
        val storagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        // Nothing happens if permissionHelper is null. Errors from the request are ignored.
        permissionHelper?.request(
            storagePermission,
            Manifest.permission.CAMERA
        )?.subscribe({
            // Each permission is checked again so the dialog can name the missing one. When both
            // are denied, storage is reported.
            val isExternalStorageOk = PermissionChecker.checkSelfPermission(requireContext(), storagePermission) == PermissionChecker.PERMISSION_GRANTED
            val isCameraOk = PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED
            if (isExternalStorageOk && isCameraOk) {
                // The picker offers JPEG and PNG images plus camera capture through the app's
                // fileprovider authority, limited to the free slots. It returns under request code
                // 9003, which onActivityResult matches.
                Matisse.from(this)
                    .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG), true)
                    .countable(true)
                    .capture(true)
                    .captureStrategy(CaptureStrategy(false, "${requireContext().packageName}.fileprovider"))
                    .maxSelectable(9 - documentFiles.size)
                    .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.file_thumbnail))
                    .restrictOrientation(1)
                    .thumbnailScale(0.85f)
                    .imageEngine(PickerImageEngine())
                    .forResult(9003)
            } else {
                // The second callback opens the app's settings page so the user can grant the
                // permission there.
                AppDialogs.showDocumentDialog(childFragmentManager,
                    if (!isExternalStorageOk) DialogKind.DocumentType.ScanStoragePermission
                    else DialogKind.DocumentType.ScanCameraPermission,
                    {},
                    { AppUtils.openAppSettings(requireContext()) }
                )
            }
        }, { })
    }

    private fun addDocuments(newDocuments: List<DocumentFile>) {
        documentFiles.addAll(newDocuments)
        recentFiles.addAll(newDocuments)
        updateActionButtons()
        updateFileListVisibility()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super<BaseFragment>.onActivityResult(requestCode, resultCode, data)
        // Only the picker's request code with a returned intent starts processing.
        if (data != null && requestCode == 9003) {
            handleScanResult(data)

        }
    }

    private fun handleScanResult(data: Intent) {
        Navigator.showLoading(this)
        val paths = Matisse.obtainPathResult(data)
        // The add button is disabled ahead of time when the pick fills the list: 6 existing files
        // plus 3 picked gives 9, which is not < 9. It is set again from the real count once images
        // that failed compression have been dropped.
        viewBinding.primaryText.isEnabled = paths.size + documentFiles.size < 9
        // Compress the picked images off the main thread and deliver them as one list
        scanDisposables.add(Observable.fromIterable(paths)
            .subscribeOn(Schedulers.io())
            .map { path ->
                try {
                    val cacheDir = File(AppContextHolder.getContext().cacheDir.path + File.separator + "command_doc")
                    // The contains check is case-sensitive. "/a/b.png" gives PNG, while "/a/B.PNG"
                    // falls back to JPEG.
                    val outputMimeType = if (path.contains("png", false)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
                    // Each image is scaled to fit within 1440 by 1440 at quality 80 and written to
                    // command_doc.
                    val file = ImageCompressor.compressToTempFile(1440, 1440, 80, path, cacheDir, outputMimeType,"Command_Doc")
                    DocumentFile(
                        name = file.name,
                        mimeType = MediaTypes.imageMimeType(),
                        file = file,
                        progress = 0,
                        failed = false,
                    )
                } catch (e: Exception) {
                    // A failing image is logged and turned into a failed entry, which the filter
                    // below drops, so one bad image does not abort the batch.
                    AppLogger.logThrowable(e)
                    DocumentFile(file = null, progress = 0, failed = true)
                }
            }
            .filter { it.failed == false }
            .toList().toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ newDocuments ->
                Navigator.hideLoading(this)
                // An empty batch, for example when every image failed, leaves the list untouched.
                if (newDocuments.isNotEmpty()) addDocuments(newDocuments)
                viewBinding.primaryText.isEnabled = documentFiles.size < 9
            }, { e ->
                Navigator.hideLoading(this)
                AppLogger.logThrowable(e)
            }))
    }

    private fun createPdf() {
        Navigator.showLoading(this)

        val outputDir = File(requireContext().getExternalFilesDir(null), "scan_tmp").apply {
            mkdirs()
        }

        // Entries without a file are skipped, so the PDF pages follow the order of the files that
        // exist.
        val imagePaths = documentFiles.mapNotNull { it.file?.absolutePath }
        // A random UUID gives every PDF its own name, so an earlier one in scan_tmp is never
        // overwritten.
        val outputFile = File(outputDir, "document_${UUID.randomUUID()}.pdf")

        val pdfOutputPath = outputFile.absolutePath
        val pdfMimeType = MediaTypes.pdfMimeType()

        // The entry points at the output path before the file is written. It is only passed on
        // when generation reports SUCCESS.
        val pdfDocument = DocumentFile(
            file = outputFile,
            name = "",
            url = null,
            mimeType = pdfMimeType,
            progress = 0
        )

        val documentList = arrayListOf(pdfDocument)

        // The work runs on the IO dispatcher in GlobalScope, which is not tied to the fragment.
        // The isAdded check below keeps requireContext and navigation from running on a detached
        // fragment.
        GlobalScope.launch(Dispatchers.IO) {
            val result = PdfMaker.generatePdf(
                imagePaths,
                pdfOutputPath,
                outputFile.name
            )


            withContext(Dispatchers.Main) {
                if (!isAdded) return@withContext
                Navigator.hideLoading(this@DocumentUploadFileListFragment)

                if (result == PDFGeneratorError.SUCCESS) {
                    Navigator.startForResult(
                        this@DocumentUploadFileListFragment,
                        DocumentFormFragment.newInstance(documentList, "document create"),
                        1314
                    )
                } else {
                    ToastHelper.showToastText(requireContext(), getString(R.string.convert_pdf_failed))
                }
            }
        }
    }

    override fun onRename(name: String, extension: String, filePosition: Int) {
        // Only the displayed name changes, and the file on disk keeps its name. For example,
        // "invoice" and "jpg" give "invoice.jpg".
        documentFiles[filePosition].name = "$name.$extension"
        allFilesAdapter.notifyDataSetChanged()
    }

    override fun handleResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean {
        // A successful result for request 123 clears the compressed cache, hands the result on to
        // the documents list below (which reloads) and closes the screen.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            val cacheDir = File(AppContextHolder.getContext().cacheDir.path + File.separator + "command_doc")
            ImageCompressor.deleteCachedFiles(cacheDir, "Command_Doc")
            Navigator.deliverResult(this, requestCode, resultCode, data)
            close()
        }
        return false
    }

    override fun onConfirm() {
        // This is the unsaved dialog's confirm path. It does the same cleanup as leaving with an
        // empty list.
        val cacheDir = File(AppContextHolder.getContext().cacheDir.path + File.separator + "command_doc")
        ImageCompressor.deleteCachedFiles(cacheDir,"Command_Doc")
        close()
    }
}
