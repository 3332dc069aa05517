/*
 * Shows a paged, searchable and filterable list of documents in a folder, and starts adding new
 * ones by camera scan, PDF file or photo picking. Requests go through CommandListViewModel, and
 * one observer of its state turns results into adapter updates. `data` mirrors the adapter's rows
 * after every change, and the click handlers read from it. `currentPage` chooses whether a result
 * replaces the list or is appended to it. A new file is turned into a DocumentFile and passed to
 * DocumentFormFragment, or to DocumentUploadFileListFragment when several photos come back
 * together.
 */
package app.document.preview

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.PermissionChecker
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import analytics.AnalyticsTracker2
import app.base.BaseFragment
import app.binding.KeyboardSearchBinding
import app.session.ScanSession
import app.command.dialog.MessageDialog
import app.command.dialog.SearchDriverOwnerAssignDialog
import app.command.dialog.showOwnerAssignDialog
import app.command.viewmodel.CommandListViewModel
import app.command.viewmodel.DocumentState
import app.command.viewmodel.EmptyListState
import app.command.viewmodel.FilesState
import app.command.viewmodel.OperatorState
import app.command.viewmodel.ThrowableState
import app.core.AppContextHolder
import app.eventbus.EventBus
import app.dialog3.DocumentActionBalloon
import app.dialog3.DocumentDownloadDialog
import app.dialog3.DocumentEmailDialog
import app.dialog3.DocumentFilterDialog
import app.dialog3.show3
import app.dialog3.DocumentInfoDialog
import app.dialog3.DocumentUploadActionDialog
import app.dialog3.showEmptyList
import app.dialog3.DialogKind
import app.document.DocumentFile
import app.document.DocumentMenuItem
import app.document.FileAction
import app.document.FilterCriteria
import app.document.SortOption
import app.document.UploadSource
import app.document.hasAnyFilter
import app.drawer.TabType
import app.navigation.Navigator
import extensions.setDebouncedClick
import extensions.setGone
import extensions.setVisible
import app.permission.PermissionRequester
import app.picker.PickerImageEngine
import app.scan.ScanCameraFragment
import app.session.TokenManager
import app.session.UserSession
import app.alerts.AlertsTabListener
import app.ui.ViewUtils
import app.ui.list.DocumentListAdapter
import app.util.AppDialogs
import app.util.AppUtils
import app.util.AppLogger
import app.util.FileUtils
import app.util.ImageCompressor
import app.util.MediaTypes
import app.util.ToastHelper
import app.util.UriFileCopier
import app.util.getFileSize
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandOperator
import com.dralerex.truckloads.view.custom.KeyboardLinearLayout
import com.dralerex.truckloads.view.document.model.CommandListDocument
import com.dralerex.truckloads.view.document.model.DocumentFolder
import com.dralerex.truckloads.view.tabs.TLTabActivity
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.EnumSet

class DocumentListFragment : BaseFragment(), AlertsTabListener, DocumentFilterDialog.Parent,
    DocumentUploadActionDialog.Parent, SearchDriverOwnerAssignDialog.OwnerSelectListener {

    private val viewModel: CommandListViewModel by viewModels()

    private var sortOrder = SortOption.UPDATE_NEWEST
    /**
     * Copy of the adapter's rows, refreshed by syncDocumentsFromAdapter after each change; the
     * picker, preview and empty-state checks read this list rather than the adapter.
     */
    private val data = ArrayList<CommandListDocument>()
    /**
     * Handed to the adapter, which fills it as rows are checked; onDocumentSelected reads its
     * size.
     */
    private val selectedDocuments = ArrayList<CommandListDocument>()
    private var query = ""
    private var filter = FilterCriteria()
    private var pageSize = 20
    /**
     * Index of the next page to request: fetchDocuments resets it to 0 and each successful
     * FilesState increments it, so after the first result of 20 rows loadNextPage asks for page 1.
     */
    private var currentPage = 0
    private var totalCount = 0
    private var isFiltered = false
    private var reload = false
    /**
     * When true, the next search-field text change is swallowed once instead of triggering a
     * search; set while the fragment is hidden.
     */
    private var ignoreSearch = false
    /**
     * Becomes true after a successful load; while false, becoming visible triggers a fetch.
     */
    private var lastSearch = false
    private var pullToRefresh = false

    /**
     * Drives whether the adapter offers another page; computed on each successful FilesState.
     */
    private var hasMore = false
    /**
     * The row whose owner is being reassigned; onOwnerSelected and the OperatorState branch both
     * look it up by documentId.
     */
    private var selectedDocument: CommandListDocument? = null
    private var pickedCommand: DocumentFolder? = null
    private lateinit var viewBinding: KeyboardSearchBinding
    private lateinit var rxPermissions: PermissionRequester
    private lateinit var documentsAdapter: DocumentListAdapter
    private lateinit var launcherCamera: ActivityResultLauncher<Intent>
    private lateinit var launcherFile: ActivityResultLauncher<Intent>
    val isSearchEnabled: Boolean = true
    val isFilterEnabled: Boolean = true
    override val filterState: FilterCriteria
        get() = filter
    /**
     * Always reports 0 to the filter dialog.
     */
    override val resultCount: Int
        get() = 0

    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Any drag or fling (every state other than idle) hides the keyboard, so scrolling the
            // results dismisses the search input.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                ViewUtils.hideActivityKeyboard(activity)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }
    }

    /**
     * Needs both a storage permission and the camera, because the picker also offers capturing a
     * photo; Android 13+ uses READ_MEDIA_IMAGES in place of READ_EXTERNAL_STORAGE.
     */
    private fun pickPhotos() {
        val storagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        val observable = rxPermissions.request(
            storagePermission, Manifest.permission.CAMERA
        )
        observable?.subscribe({
            // The emitted value is ignored; each permission is checked again separately so the
            // dialog below can name the one that is missing.
            val isStorageGranted = PermissionChecker.checkSelfPermission(
                requireContext(), storagePermission
            ) == PackageManager.PERMISSION_GRANTED
            val isCameraGranted = PermissionChecker.checkSelfPermission(
                requireContext(), Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED

            if (isStorageGranted && isCameraGranted) {
                val authority = requireContext().packageName + ".fileprovider"
                // Opens the picker for JPEG and PNG, at most 9 images, with camera capture saved
                // through this app's FileProvider authority; paths come back in onActivityResult
                // under REQUEST_PHOTO_PICK.
                Matisse.from(this@DocumentListFragment)
                    .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG), true)
                    .countable(true)
                    .capture(true)
                    .captureStrategy(CaptureStrategy(false, authority))
                    .maxSelectable(9)
                    .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.item_max_size))
                    .restrictOrientation(1)
                    .thumbnailScale(0.85f)
                    .imageEngine(PickerImageEngine())
                    .forResult(REQUEST_PHOTO_PICK)
            } else {
                // Storage is reported first: with both denied the storage dialog is shown, and the
                // camera dialog only when storage is granted. One callback of the dialog opens the
                // app's settings screen.
                val kind = if (!isStorageGranted) {
                    DialogKind.DocumentType.ScanStoragePermission
                } else {
                    DialogKind.DocumentType.ScanCameraPermission
                }
                AppDialogs.showDocumentDialog(
                    childFragmentManager,
                    kind,
                    {},
                    { AppUtils.openAppSettings(requireContext()) })
            }
        }, {
            // Errors are ignored
        })
    }

    /**
     * Copies the adapter's current rows into `data`; called after every adapter mutation so the
     * two lists hold the same rows.
     */
    private fun syncDocumentsFromAdapter() {
        data.clear()
        data.addAll(documentsAdapter.getData())
    }

    /**
     * Always restarts at page 0 with a page size of 20, whatever page is passed; the
     * pull-to-refresh flag is stored and cleared again when a FilesState arrives.
     */
    private fun reloadDocuments(page: Int = 0, pullToRefresh: Boolean = false) {
        this.pullToRefresh = pullToRefresh
        if (page != 0) {
            reload = true
        }
        currentPage = 0
        pageSize = 20
        fetchDocuments()
    }

    /**
     * A single file goes straight to the creation form; two or more go to the upload list screen,
     * each wrapped in a new ArrayList.
     */
    private fun handleCreatedDocuments(documents: List<DocumentFile>) {
        if (documents.size == 1) {
            createDocuments(documents)
        } else {
            val files = ArrayList<DocumentFile>()
            files.addAll(documents)
            Navigator.navigate(this, DocumentUploadFileListFragment.newInstance(files))
        }
    }

    private fun createDocuments(documents: List<DocumentFile>) {
        val files = ArrayList<DocumentFile>()
        files.addAll(documents)
        Navigator.navigate(this, DocumentFormFragment.newInstance(files, "document create"))
    }

    /**
     * Clears the filter and marks no successful load, so the next time this tab is shown it
     * fetches again; the switch to the Search tab is posted 500 ms later on the main thread.
     */
    private fun focusSearchTab() {
        lastSearch = false
        filter = FilterCriteria()
        Handler(Looper.getMainLooper()).postDelayed({ selectSearchTab() }, 500)
    }

    private fun exportDocuments(documents: List<CommandListDocument>) {
        // From Android 11 (API R) the download dialog opens without asking for permission; below
        // that, read and write storage are requested and a denial shows the storage-permission
        // dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DocumentDownloadDialog.create(documents).show(childFragmentManager, null)
        } else {
            val observable = rxPermissions.request(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            observable.subscribe { granted ->
                if (granted) {
                    DocumentDownloadDialog.create(documents).show(childFragmentManager, null)
                } else {
                    AppDialogs.showDocumentDialog(
                        childFragmentManager,
                        DialogKind.DocumentType.ScanStoragePermission,
                        {},
                        { AppUtils.openAppSettings(requireContext()) })
                }
            }
        }
    }

    /**
     * Always starts again from page 0. reload=true (from search typing) calls searchFiles;
     * otherwise fetchFiles2. Both pass the current filter, which also carries the search text.
     */
    private fun fetchDocuments(reload: Boolean = false) {
        currentPage = 0
        if (reload) {
            viewModel.searchFiles(currentPage, pageSize, filter)
        } else {
            viewModel.fetchFiles2(currentPage, pageSize, filter)
        }
    }

    /**
     * Requests `currentPage` without resetting it, so the FilesState result is appended because
     * currentPage is no longer 0.
     */
    private fun loadNextPage() {
        viewModel.fetchFiles2(currentPage, pageSize, filter)
    }

    /**
     * The scanner's result is a path that is always labelled with the PDF media type; a missing or
     * empty path ends here without navigating.
     */
    private fun handleCameraResult(resultIntent: Intent?) {
        val imagePath = ScanCameraFragment.getPdfPage(resultIntent)
        if (imagePath.isNullOrEmpty()) {
            return
        }

        val imageFile = File(imagePath)
        val fileName = imageFile.name
        val mimeType = MediaTypes.pdfMimeType()
        val document = DocumentFile(
            file = imageFile,
            name = fileName,
            mimeType = mimeType,
            progress = 0,
            failed = false
        )

        createDocuments(listOf(document))
    }

    private fun handleFilePickResult(resultIntent: Intent?) {
        val fileCopier = UriFileCopier()
        // A cancelled picker gives no intent or no URI, and then nothing happens.
        if (resultIntent == null) return
        val uri = resultIntent.data ?: return

        val contentResolver = requireContext().contentResolver
        val fileSize = contentResolver.getFileSize(uri)
        val maxSize = FileUtils.toBytes(10L, FileUtils.SizeUnit.MB)

        // Checked before copying, so a file over 10 MB is never copied into the cache; a failed
        // copy (null) also ends without feedback.
        if (fileSize > maxSize) {
            ToastHelper.showToastText(requireContext(), getString(R.string.failed_to_select_document))
            return
        }
        val file: File? = fileCopier.copyUriToCache(requireContext(), uri)
        if (file != null) {
            val fileName: String = file.name
            val contentType = MediaTypes.pdfMimeType()
            val document = DocumentFile(
                file = file,
                name = fileName,
                mimeType = contentType,
                progress = 0,
                failed = false
            )
            createDocuments(listOf(document))
        }
    }

    /**
     * Shows a loading indicator, then compresses each picked image on the IO scheduler and
     * collects the results into one list that is handled on the main thread.
     */
    private fun handlePhotoPickResult(data: Intent) {
        Navigator.showLoading(this@DocumentListFragment)
        val imagePaths = Matisse.obtainPathResult(data)
        val documentSources: Observable<List<DocumentFile>> = Observable.fromIterable(imagePaths)
            .subscribeOn(Schedulers.io())
            .map { imagePath ->
                try {
                    val cacheDir = File("${AppContextHolder.getContext().cacheDir.path}${File.separator}command_doc")
                    // The format follows the path's ending: a path ending in "png" stays PNG, any
                    // other becomes JPEG; either way the image is scaled to fit 1440×1440 at
                    // quality 80 under cache/command_doc.
                    val compressFormat = if (imagePath.endsWith("png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
                    val compressedFile = ImageCompressor.compressToTempFile(
                        maxWidth = 1440,
                        maxHeight = 1440,
                        quality = 80,
                        sourcePath = imagePath,
                        cacheDir = cacheDir,
                        compressFormat = compressFormat,
                        prefix = "Command_Doc"
                    )
                    val fileName = compressedFile.name
                    val contentType = MediaTypes.imageMimeType()
                    DocumentFile(file = compressedFile, name = fileName, mimeType = contentType, progress = 0, failed = false)
                } catch (e: Exception) {
                    AppLogger.logThrowable(e)
                    // A failed image becomes a placeholder marked failed, so one bad file does not
                    // end the stream; the filter below drops it.
                    DocumentFile(file = null, progress = 0, failed = true)
                }
            }
            .filter { it.failed == false }
            .toList().toObservable()
        documentSources
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ documents ->
                Navigator.hideLoading(this@DocumentListFragment)
                // The loading indicator is hidden in both the success and the error branch; if
                // every image failed the list is empty and nothing opens.
                if (documents.isNotEmpty()) {
                    handleCreatedDocuments(documents)
                }
            }, {
                AppLogger.logThrowable(it)
                Navigator.hideLoading(this@DocumentListFragment)
            })
    }

    private fun setupRecyclerView() {
        val commandNumber = pickedCommand?.folderName.orEmpty()
        // The adapter holds `data` and `selectedDocuments` directly and reports row selection, row
        // taps and menu taps back through the three function references.
        documentsAdapter = DocumentListAdapter(commandNumber, data, selectedDocuments, ::onDocumentSelected, ::onDocumentClicked, ::onMenuClick)
        val list = viewBinding.recyclerView
        val context = list.context
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        list.layoutManager = layoutManager
        list.adapter = documentsAdapter
        val animator = list.itemAnimator
        // Change animations are turned off so notifyItemChanged in the observers and in
        // handleResult redraws a row in place.
        if (animator != null) {
            (animator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        documentsAdapter.setOnLoadMoreListener({ loadNextPage() }, viewBinding.recyclerView)
        // A view built again starts with the rows shown before, the empty state only when there are
        // none; with no page left, it asks for none.
        if (!hasMore) documentsAdapter.loadMoreEnd(true)
        viewBinding.linearLayout.setVisible(data.isEmpty())
    }

    /**
     * Reads the folder only once; when the view is rebuilt, the folder already held is kept.
     */
    private fun readFolderArgument() {
        if (pickedCommand == null) {
            pickedCommand = arguments?.getParcelable("document_folder")
        }
    }

    private fun observeViewModel() {
        // The overlay only covers a first-page load; loading further pages leaves the list
        // visible.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            viewBinding.topLayerBelowSearchField.setVisible(isLoading && currentPage == 0)
        }

        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is DocumentState -> {
                    // On success the first row with a matching documentId is removed from the
                    // adapter's own list and announced. The success toast is shown even if no row
                    // matched.
                    if (it.success) {
                        val document = it.doc
                        if (document != null) {
                            val files = documentsAdapter.getData()
                            var index = -1
                            var count = 0
                            for (file in files) {
                                if (file.documentId == document.documentId) {
                                    index = count
                                    break
                                }
                                count++
                            }
                            if (index != -1) {
                                documentsAdapter.getData().removeAt(index)
                                documentsAdapter.notifyItemRemoved(index)
                            }
                        }

                        syncDocumentsFromAdapter()
                        ToastHelper.showToastText(requireContext(), "Item successfully deleted")
                    } else {
                        ToastHelper.showToastText(requireContext(), "Delete failed")
                    }
                }

                is ThrowableState -> {
                    it.error?.message?.let { message ->
                        ToastHelper.showToastText(requireContext(), message)
                    }
                }

                is FilesState -> {
                    viewBinding.topLayerBelowSearchField.setVisible(false)
                    if (it.success) {
                        lastSearch = true
                        val documents: List<CommandListDocument> = it.data ?: emptyList()
                        // Example with pageSize 20 and totalCount 0: 20 rows gives hasMore true,
                        // 15 rows gives false. The flag must be set before showDocuments, which
                        // reads it to pick the load-more state.
                        hasMore = totalCount != documents.size && documents.size >= pageSize
                        showDocuments(documents)
                        // Incremented after showDocuments, which needs the old value to choose
                        // between replacing and appending.
                        currentPage++
                    } else {
                        ToastHelper.showToastText(requireContext(), it.error)
                        // A failed load clears the list on page 0 (or appends nothing later) and
                        // marks load-more as failed.
                        showDocuments(emptyList(), true)
                    }
                    pullToRefresh = false
                }

                is OperatorState -> {
                    if (it.success) {
                        val documents = documentsAdapter.getData()
                        var pos = -1
                        for ((index, value) in documents.withIndex()) {
                            if (value.documentId == selectedDocument?.documentId) {
                                pos = index
                                break
                            }
                        }
                        if (pos != -1) {
                            // The owner's first and last names are joined with nothing between
                            // them, so "Ann" and "Lee" show as "AnnLee".
                            documentsAdapter.getData()[pos].uploadedBy = "${it.operator?.firstName}${it.operator?.lastName}"
                            documentsAdapter.notifyItemChanged(pos)
                        }
                        syncDocumentsFromAdapter()
                        ToastHelper.showToastText(requireContext(), "success")
                    } else {
                        ToastHelper.showToastText(requireContext(), "failed")
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Request code 123 is the one the Edit menu uses with startForResult; it counts as handled
     * whatever the result code, and any other code is left to other handlers.
     */
    override fun handleResult(requestCode: Int, resultCode: Int, extras: Bundle?): Boolean {
        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_OK) {
                val updated = extras?.getParcelable<CommandListDocument>("document_files")
                val reloadAfterUpload = extras?.getBoolean("document_files_added", false)
                // The edited document replaces the row with the same documentId; rows with no
                // match are left unchanged.
                if (updated != null) {
                    val documents = documentsAdapter.getData()

                    var pos = -1
                    for ((index, value) in documents.withIndex()) {
                        if (value.documentId == updated.documentId) {
                            pos = index
                            break
                        }
                    }
                    if (pos != -1) {
                        documents[pos] = updated
                        documentsAdapter.notifyItemChanged(pos)
                        syncDocumentsFromAdapter()
                    }
                }

                // Compared with `== true` because the value is null when there are no extras; a
                // reload starts again from page 0.
                if (reloadAfterUpload == true) {
                    reloadDocuments()
                }
            }
            return true
        }

        return false
    }

    /**
     * On page 0 the list is replaced, later pages are appended. Load-more is then marked complete,
     * ended or failed. The empty view shows when no rows remain, with search-style text when any
     * filter is set.
     */
    fun showDocuments(documents: List<CommandListDocument>, failed: Boolean = false) {
        viewBinding.swipeRefreshLayout.isRefreshing = false
        if (currentPage == 0) {
            documentsAdapter.setNewData(documents.toMutableList())
        } else {
            documentsAdapter.addData(documents)
        }
        if (!failed) {
            if (hasMore) {
                documentsAdapter.loadMoreComplete()
            } else {
                documentsAdapter.loadMoreEnd(true)
            }
        } else {
            documentsAdapter.loadMoreFail()
        }
        syncDocumentsFromAdapter()
        viewBinding.linearLayout.setVisible(data.isEmpty())
        if (filter.hasAnyFilter()) {
            viewBinding.iconObjectTitle.setImageResource(R.drawable.empty_search)
            viewBinding.btnCompleteOrder.text = getString(R.string.no_documents_available_search)
        } else {
            viewBinding.iconObjectTitle.setImageResource(R.drawable.empty_document)
            viewBinding.btnCompleteOrder.text = getString(R.string.no_documents_available_filter)
        }
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = KeyboardSearchBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    /**
     * readFolderArgument runs before setupRecyclerView because the adapter takes the folder name,
     * and observeViewModel runs after it because the observers use the lateinit adapter.
     */
    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        readFolderArgument()
        setupRecyclerView()
        observeViewModel()

        viewBinding.logoo.setOnClickListener { openLeftMenu() }
        viewBinding.topRightLayer.setDebouncedClick {
            val dialog = DocumentPickerFragment()
            // The picker gets the rows loaded so far, not the full folder.
            dialog.allDocuments.addAll(data)
            Navigator.navigate(this@DocumentListFragment, dialog)
        }
        viewBinding.toprightimage.setDebouncedClick { this@DocumentListFragment.show3() }
        viewBinding.buttonLayoutDrop.setDebouncedClick {
            trackAction("add document")
            this@DocumentListFragment.showEmptyList()
        }

        viewBinding.swipeRefreshLayout.setOnRefreshListener { reloadDocuments() }
        viewBinding.searchField.setOnSearchFocusChanged { hasFocus ->
            if (hasFocus) {
                trackAction("search")
            } else {
                viewBinding.buttonLayoutDrop.setGone(false)
            }
        }
        // The listener consumes taps so the list under the loading overlay cannot be touched while
        // it shows.
        viewBinding.topLayerBelowSearchField.setOnClickListener { }
        viewBinding.searchField.setOnTextChanged { text ->
            this.filter.folderQuery = text
            if (ignoreSearch) {
                ignoreSearch = false
            } else {
                fetchDocuments(true)
            }
        }

        viewBinding.root.addOnKeyboardVisibilityListener(object : KeyboardLinearLayout.OnKeyboardVisibilityListener {
            // The add button is hidden while the keyboard is up and shown again when the keyboard
            // hides or the search field loses focus.
            override fun onKeyboardShown(keyboardHeight: Int) {
                activity?.currentFocus?.clearFocus()
                viewBinding.buttonLayoutDrop.setGone(true)
            }

            override fun onKeyboardHidden(keyboardHeight: Int) {
                viewBinding.buttonLayoutDrop.setGone(false)
            }
        })
        viewBinding.recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Shown: logs a page view, sends a signed-out user to the Search tab, and otherwise fetches
     * unless a load has already succeeded.
     */
    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
        if (isVisibleToUser) {
            // Shown again: a restore of the search field while hidden has run by now, so the
            // next edit is the user's and searches.
            ignoreSearch = false
            AnalyticsTracker2.getInstance().trackTmsDocumentPageView()
            if (UserSession.getCurrentUser() == null) {
                focusSearchTab()
            } else if (!lastSearch) {
                fetchDocuments()
            }
        } else {
            ignoreSearch = true
            // Replaces the last state with one the observer ignores, so LiveData cannot deliver an
            // old delete or list result again to the next observer.
            viewModel.state.postValue(EmptyListState())
        }
    }

    /**
     * Replaces the whole filter, shows the selected filter icon if any criterion is set, and
     * reloads from page 0.
     */
    override fun applyFilter(filter: FilterCriteria) {
        trackAction("filter")
        this.filter = filter
        isFiltered = filter.hasAnyFilter()
        if (isFiltered) {
            viewBinding.toprightimage.setImageResource(R.drawable.ic_filter_selected)
        } else {
            viewBinding.toprightimage.setImageResource(R.drawable.ic_filter_def)
        }
        fetchDocuments()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super<BaseFragment>.onActivityResult(requestCode, resultCode, data)
        // Only the photo picker's result is handled here; scan and file results come through the
        // launchers registered in onCreate.
        if (data != null && requestCode == REQUEST_PHOTO_PICK) {
            handlePhotoPickResult(data)
        }
    }

    /**
     * The launchers are registered here because the Activity Result API requires registration
     * before the fragment is started. The EventBus registration is paired with unregister in
     * onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.register(this)
        rxPermissions = PermissionRequester(this)
        launcherCamera = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                handleCameraResult(result.data)
            }
        }
        launcherFile = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                handleFilePickResult(result.data)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
    }

    /**
     * A token event sends the user back to the Search tab with a cleared filter.
     */
    fun onEventMainThread(event: TokenManager.TokenEvent) {
        focusSearchTab()
    }

    override fun onActionSelected(action: UploadSource) {
        when (action) {
            UploadSource.SCAN -> launchCameraScan()
            UploadSource.UPLOAD_FILE -> launchFilePicker()
            UploadSource.UPLOAD_PHOTO -> pickPhotos()
            else -> Unit
        }
    }

    /**
     * Limited to PDFs through ACTION_GET_CONTENT; the chosen URI goes to handleFilePickResult.
     */
    fun launchFilePicker() {
        val intent = Intent()
            .setType("application/pdf")
            .setAction(Intent.ACTION_GET_CONTENT)
        launcherFile.launch(intent)
    }

    private fun onDocumentSelected() {
        // Rename is allowed only when exactly one row is selected. The flag is set on the shared
        // RENAME enum constant, not per fragment.
        FileAction.RENAME.enabled = selectedDocuments.size == 1
    }

    private fun onDocumentClicked(position: Int) {
        trackAction("view")
        // Every loaded row is passed to the preview so `position` indexes the same list as the
        // tapped row. A fileType of "doc" is shown as PDF and anything else as JPEG.
        val files = ArrayList<DocumentFile>()
        for (document in data) {
            val file = DocumentFile(
                mimeType = if (document.fileType == "doc") "application/pdf" else "image/jpeg",
                url = document.documentUrl,
                file = null,
                progress = 100
            )
            files.add(file)
        }
        Navigator.navigate(this, DocumentPreviewFragment.newInstance(files, position))
    }

    private fun onMenuClick(view: ImageView, documentFile: CommandListDocument) {
        // The pressed icon stays until the balloon's dismiss callback (the second lambda) sets the
        // normal dots icon again.
        view.setImageResource(R.drawable.ic_balloon_dots_pressed)
        val balloonFactory = DocumentActionBalloon(
            { action ->
                when (action) {
                    DocumentMenuItem.Info -> {
                        trackAction("document info")
                        DocumentInfoDialog(documentFile).show(childFragmentManager, null)
                    }

                    DocumentMenuItem.Download -> {
                        trackAction("download")
                        exportDocuments(listOf(documentFile))
                    }

                    DocumentMenuItem.Edit -> {
                        trackAction("edit")
                        val documentFragment = DocumentFormFragment.newInstance(documentFile, "document edit")
                        Navigator.startForResult(this, documentFragment, 123)
                    }

                    DocumentMenuItem.Email -> {
                        trackAction("email")
                        val emailDialog = DocumentEmailDialog()
                        emailDialog.documents = ArrayList(listOf(documentFile))
                        emailDialog.show(childFragmentManager, null)
                    }

                    DocumentMenuItem.Reassign -> {
                        trackAction("reassign owner")
                        // Remembered so the owner dialog's callback and the later OperatorState
                        // can find this row; the dialog opens with the current owner id
                        // preselected.
                        selectedDocument = documentFile

                        val commandOperator = CommandOperator()
                        commandOperator.id = selectedDocument?.ownerId

                        showOwnerAssignDialog(commandOperator)
                    }

                    DocumentMenuItem.Delete -> {
                        trackAction("delete")
                        // Deletion only starts after the user confirms; the row is removed only
                        // when a successful DocumentState for it arrives.
                        MessageDialog.create(
                            "Delete Confirmation",
                            "Are you sure you want to delete this item?",
                            "Delete",
                            "Cancel",
                            { deleteDocument(documentFile) }
                        ).show(childFragmentManager, null)
                    }

                    else -> Unit
                }
            },
            { view.setImageResource(R.drawable.ic_balloon_dots) }
        )
        val context = requireContext()
        val balloon = balloonFactory.create(context, viewLifecycleOwner)
        balloon.showAlignBottom(view)
        // The icon state follows whether the balloon was drawn above or below its anchor.
        balloon.setOnBalloonClickListener {
            balloonFactory.setIconActive(balloon.bodyWindow.isAboveAnchor)
        }
    }

    private fun openLeftMenu() {
        // Does nothing when the host activity is not a TLTabActivity.
        val leftDrawerField = activity as? TLTabActivity
        leftDrawerField?.openLeftDrawer()
        trackAction("me")
    }

    private fun launchCameraScan() {
        // Clears the shared scan session so pages from an earlier scan are not counted in the new
        // one.
        ScanSession.count = 0
        ScanSession.documents.clear()
        val intent = ScanCameraFragment.createIntent(requireContext(), true)

        launcherCamera.launch(intent)
    }

    companion object {
        /**
         * Shared by the Matisse call in pickPhotos and the check in onActivityResult, so the two
         * must stay equal.
         */
        private const val REQUEST_PHOTO_PICK = 9003
    }

    override fun onOwnerSelected(owner: CommandOperator) {
        // Ignored when no document was chosen through the Reassign menu.
        val doc = selectedDocument ?: return
        viewModel.assignOperator(doc, owner)
    }

    private fun selectSearchTab() {
        val leftDrawerField = activity as? TLTabActivity
        leftDrawerField?.onTabSelected(TabType.Search)
    }

    private fun deleteDocument(documentFile: CommandListDocument) {
        // The delete request goes through fetchDocumentStatus; its result is read in the
        // DocumentState branch of the observer.
        viewModel.fetchDocumentStatus(documentFile)
    }

    private fun trackAction(action: String) {
        AnalyticsTracker2.getInstance().trackTmsDocumentPageAction(action)
    }
}
