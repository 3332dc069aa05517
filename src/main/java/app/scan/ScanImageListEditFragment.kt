/*
 * Shows scanned page images in a three-column grid where the user can reorder them by dragging,
 * select and delete pages, rename the document and finish the flow. Finishing either returns the
 * ordered pages to the calling activity or builds a PDF from the page files and returns its path.
 * Page data is shared through ScanSession, which this fragment reads at start and updates on
 * reorder, delete, rename and finish. The adapter reports back through SelectionCallback:
 * isShowing turns selection mode on, while the back button and onPause turn it off. setupViews
 * must run in onViewCreated before any click handler, because the adapter is created there and
 * several handlers dereference it with !!.
 */
package app.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.ViewUtils
import app.util.FileUtils
import app.util.NetworkUtils
import app.util.PdfMaker
import app.util.ScreenUtils
import app.util.ToastHelper
import com.zalmerex.pdf.PDFGeneratorError
import com.zalmerex.pdf.PDFImageProcessor
import com.zalmerex.pdf.PDFSize
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.scan.model.DispatchDocumentEntity
import com.dralerex.truckloads.view.scan.model.ScanPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.session.ScanSession
import java.io.File

/**
 * Acts as the adapter's SelectionCallback, the click listener for the header views and the rename
 * dialog's listener, so each of those event sources calls back into this one object.
 */
class ScanImageListEditFragment : Fragment(R.layout.fragment_scan_image_list_edit), SelectionCallback,
    View.OnClickListener, RenameDialogFragment.RenameListener {


    /**
     * Holds the session's document list as it was when the fragment object was created.
     */
    private val documents = ScanSession.documents
    /**
     * Taken from the last document in setupViews, then used both as the screen title and as the
     * base name of the generated PDF.
     */
    private var fileName: String? = null

    private var adapter: DocumentAdapter? = null
    private var selectionMode = false
    private var popupWindow: ActionMenuPopup? = null

    /**
     * Both lateinit fields are assigned only in generatePdf, so reading them before the first PDF
     * run throws UninitializedPropertyAccessException.
     */
    private lateinit var outputFilePath: String
    private lateinit var outputFile: File
    private var pdfGenerated = false
    /**
     * Read from the fragment arguments; onConfirmClick uses it to choose between building a PDF
     * and returning the raw pages.
     */
    private var needGeneratePdf: Boolean = false

    companion object {
        /**
         * A4 paper measured in inches, width 8.27 by height 11.69.
         */
        private val A4_PAGE_SIZE = PDFSize(8.27, 11.69)
        fun getPageSize(): PDFSize = A4_PAGE_SIZE
        /**
         * Stores the flag under the same "needGeneratePDF" key that setupViews reads back, and
         * hosts this fragment inside TerminalActivity.
         */
        fun createIntent(context: Context, needGeneratePDF: Boolean): Intent = Bundle()
            .apply { putBoolean("needGeneratePDF", needGeneratePDF) }
            .let { TerminalActivity.createIntent(context, ScanImageListEditFragment::class.java, it) }
    }

    /**
     * onError has an empty default body, so a caller such as generatePdfOnly can override only
     * onSuccess.
     */
    interface PdfCallback {
        fun onSuccess()
        fun onError(errorMessage: String) {
        }
    }

    /**
     * Returns each input path unchanged, so images pass through without any processing.
     */
    class PassThroughPdfProcessor : PDFImageProcessor() {
        override fun process(inputFilePath: String): String = inputFilePath
    }

    /**
     * The output file and path are set before the coroutine starts, because onSuccess reads
     * outputFilePath. The callbacks run on the main thread. pdfGenerated is set only after the
     * callback returns.
     */
    private fun generatePdf(callback: PdfCallback, list: List<String>) {
        // The PDF goes into scan_tmp under the app's external files directory; a fileName of
        // "Load1" gives scan_tmp/Load1.pdf, and a null fileName gives "null.pdf" through the
        // string template.
        val exportFolder = File(requireContext().getExternalFilesDir(null), "scan_tmp")
        outputFile = File(exportFolder, "$fileName.pdf")
        outputFilePath = outputFile.absolutePath
        lifecycleScope.launch(Dispatchers.IO) {
            // PdfMaker runs on the IO dispatcher and reports its result as a PDFGeneratorError
            // value rather than throwing.
            val error = PdfMaker.generatePdf(list, outputFilePath, outputFile.name)
            withContext(Dispatchers.Main) {
                if (error == PDFGeneratorError.SUCCESS) {
                    callback.onSuccess()
                    pdfGenerated = true
                } else {
                    callback.onError(error.name)
                    pdfGenerated = false
                }
            }
        }
    }

    /**
     * The title, adapter and grid are bound only when the session list is non-null and non-empty,
     * but the four click listeners are attached in every case.
     */
    private fun setupViews() {
        documents?.takeIf { it.isNotEmpty() }?.let {
            fileName = it[it.size - 1].fileName
            needGeneratePdf = arguments?.getBoolean("needGeneratePDF", false) ?: false
            "  documentsname ------$fileName"
            requireView().findViewById<TextView>(R.id.tv_title).text = fileName
            adapter = DocumentAdapter(requireContext(), documents, this)
            requireView().findViewById<RecyclerView>(R.id.rv_documents).apply {
                setHasFixedSize(true)
                layoutManager = GridLayoutManager(context, 3)
                adapter = this@ScanImageListEditFragment.adapter

                // Dragging is handled by ItemDragCallback over the same adapter; the adapter
                // reports a finished move through onOrderChanged.
                val touchHelper = ItemDragCallback(this@ScanImageListEditFragment.adapter)
                ItemTouchHelper(touchHelper).attachToRecyclerView(this@apply)

                // Disable change animation
                itemAnimator!!.changeDuration = 0
            }
        }
        // The action bar goes straight to onConfirmClick, while the three header views share the
        // onClick dispatcher.
        requireView().findViewById<LinearLayout>(R.id.ll_action).setOnClickListener { onConfirmClick(it) }
        requireView().findViewById<TextView>(R.id.tv_select_all).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_more).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }

    /**
     * In selection mode the action button deletes. Otherwise it needs a network connection, then
     * either builds a PDF or hands back the pages.
     */
    private fun onConfirmClick(view: View) {
        if (selectionMode) {
            deleteSelected()
        } else {
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastHelper.showToastText(requireContext(), "Network error, please try again.")
                return
            }

            if (needGeneratePdf) {
                uploadDocuments(adapter?.getDocuments(), true)
            } else {
                // Pages are copied in the adapter's current order, so any drag reordering carries
                // into the result.
                val deliveryDest = ArrayList<ScanPage>()
                deliveryDest.clear()
                adapter?.getDocuments()?.let { documentList ->
                    for (item in documentList) {
                        deliveryDest.add(item.page)
                    }
                }
                activity?.let {
                    // The pages travel back under the "scan_page" extra as a parcelable list.
                    val resultIntent = Intent().apply { putParcelableArrayListExtra("scan_page", deliveryDest) }
                    it.setResult(Activity.RESULT_OK, resultIntent)
                }
                // The shared list is emptied before finishing, so the next scan session starts
                // with no pages.
                ScanSession.documents.clear()
                activity?.finish()
            }
        }
    }

    /**
     * Marks the session as changed and points ScanSession.documents at the adapter's reordered
     * list.
     */
    override fun onOrderChanged() {
        ScanSession.changed = true
        adapter?.getDocuments()?.let { ScanSession.documents = it }
    }

    /**
     * The attributes object is assigned back to the window because the change only takes effect
     * through that setter.
     */
    fun setWindowAlpha(alpha: Float) {
        val layoutParams = activity?.window?.attributes
        layoutParams?.alpha = alpha
        activity?.window?.attributes = layoutParams
    }

    /**
     * In delete mode the button is enabled only while at least one item is checked; otherwise it
     * shows "Upload" in white.
     */
    fun updateDeleteButton(isDelete: Boolean) {
        if (isDelete) {
            requireView().findViewById<TextView>(R.id.tv_action).text = "Delete"
            if (adapter!!.getCheckedIds().isEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_action).isEnabled = false
                requireView().findViewById<TextView>(R.id.tv_action)
                    .setTextColor(resources.getColor(R.color.gray_37))
                requireView().findViewById<TextView>(R.id.tv_action)
                    .setBackgroundResource(R.drawable.drawable_delete_background_disable)
            } else {
                requireView().findViewById<TextView>(R.id.tv_action).isEnabled = true
                requireView().findViewById<TextView>(R.id.tv_action)
                    .setTextColor(resources.getColor(R.color.white))
                requireView().findViewById<TextView>(R.id.tv_action)
                    .setBackgroundResource(R.drawable.drawable_delete_background_enable)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_action).text = "Upload"
            requireView().findViewById<TextView>(R.id.tv_action)
                .setTextColor(resources.getColor(R.color.white))
            requireView().findViewById<TextView>(R.id.tv_action)
                .setBackgroundResource(R.drawable.drawable_disable_background)
        }
    }

    fun toggleSelectionToolbar(show: Boolean) {
        if (show) {
            requireView().findViewById<ImageView>(R.id.iv_more).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_select_all).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_more).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_select_all).visibility = View.GONE
        }
    }

    /**
     * Returns early when nothing is checked. The deletion itself runs in the dialog listener's
     * onCancel, while onConfirm only dismisses the dialog.
     */
    fun deleteSelected() {
        if (adapter!!.getCheckedIds().isEmpty()) return
        val dialog = ActionDialogFragment.newInstance()
        dialog.setListener(object : ActionDialogFragment.ActionListener {
            override fun onCancel() {
                ScanSession.changed = true
                // Removing through the iterator lets documents leave the adapter list during
                // traversal without a ConcurrentModificationException.
                val iterator = adapter!!.getDocuments().iterator()
                while (iterator.hasNext()) {
                    val doc = iterator.next()
                    // Each checked document is removed from the checked map, the adapter list,
                    // disk and the session list, and the session count drops by one; with five
                    // pages and two checked, the count falls by two.
                    if (adapter!!.getCheckedIds().containsKey(doc.id)) {
                        adapter!!.getCheckedIds().remove(doc.id)
                        iterator.remove()
                        FileUtils.deleteFile(doc.url)
                        ScanSession.documents.remove(doc)
                        ScanSession.count = ScanSession.count.minus(1)
                    }
                }
                // A full refresh is used because several rows may have disappeared at once.
                adapter!!.notifyDataSetChanged()
                requireView().findViewById<TextView>(R.id.tv_title).text = "0 Selected"

                // If every page was deleted, the screen closes instead of showing an empty grid.
                if (adapter!!.getItemCount() == 0) {
                    activity?.finish()
                }
                // The checked map is now empty, so this call leaves Delete disabled while
                // selection mode stays on.
                updateDeleteButton(selectionMode)
                dialog.dismiss()
            }

            override fun onConfirm() {
                dialog.dismiss()
            }
        })?.show(childFragmentManager, null)
    }

    fun renameDocument() {
        // This fragment is the listener, so a recreated dialog finds it again as its parent.
        RenameDialogFragment.newInstance(fileName)?.setListener(this)?.show(childFragmentManager, "")
    }

    override fun onCancel() {
    }

    /**
     * A null name is ignored. A new name updates the field, the title and the last session
     * document, which is the same document the name was first read from.
     */
    override fun onConfirm(newName: String?) {
        if (newName != null) {
            setFileName(newName)
            requireView().findViewById<TextView>(R.id.tv_title).text = newName
            ScanSession.documents.lastOrNull()?.fileName = newName
        }
    }

    /**
     * Collects the page file paths in the given order and builds the PDF. On success the session
     * is cleared, the path is returned under "pdf_page" and the activity finishes; on failure a
     * toast appears and the screen stays open.
     */
    fun uploadDocuments(paths: List<DispatchDocumentEntity>?, finish: Boolean) {
        val urls = mutableListOf<String>()
        urls.clear()
        paths?.forEach { document ->
            urls.add(document.url)
        }

        generatePdf(object : PdfCallback {
            // outputFilePath is already set here, because generatePdf assigns it before launching
            // the coroutine.
            override fun onSuccess() {
                // Clear documents
                ScanSession.documents.clear()
                // Return PDF path
                activity?.let {
                    val resultIntent = Intent().apply {
                        putExtra("pdf_page", outputFilePath)
                    }
                    it.setResult(Activity.RESULT_OK, resultIntent)
                }
                // Finish activity
                activity?.finish()
            }

            override fun onError(errorMessage: String) {
                activity?.let { act ->
                    act.runOnUiThread {
                        ToastHelper.showToastText(act, "PDF generation failed: $errorMessage")
                    }
                }
            }
        }, urls)
    }

    /**
     * Builds the PDF from the adapter's current order and stays on screen. It relies on the
     * default onError, so a failure shows nothing.
     */
    fun generatePdfOnly() {
        val urls = mutableListOf<String>()
        urls.clear()
        adapter?.getDocuments()?.let { document ->
            for (item in document) {
                urls.add(item.url)
            }
        }
        generatePdf(object : PdfCallback {
            override fun onSuccess() {
            }
        }, urls)
    }

    /**
     * The three popup actions map to selection mode, rename and PDF generation in that order. The
     * window is dimmed to half alpha while the popup is open and restored on dismiss.
     */
    fun showPopupMenu(view: View?) {
        popupWindow = view?.context?.let { context ->
            ActionMenuPopup.create(context,
                object : ActionMenuPopup.ItemClickListener {
                    override fun onFirstAction() {
                        adapter?.enterSelectionMode()
                    }

                    override fun onSecondAction() {
                        renameDocument()
                    }

                    override fun onThirdAction() {
                        generatePdfOnly()
                    }
                })
        }

        // The popup is shifted 190 dp to the left of the anchor and 15 dp below it.
        val xOffset = ScreenUtils.dpToPx(-190f)
        val yOffset = ScreenUtils.dpToPx(15f)
        setWindowAlpha(0.5f)//set Background Alpha change
        popupWindow?.setOnDismissListener {
            restoreWindowAlpha()
        }

        popupWindow?.showAsDropDown(view, xOffset, yOffset, Gravity.NO_GRAVITY)
    }

    private fun restoreWindowAlpha() {
        setWindowAlpha(1.0f)
    }

    /**
     * Called when the adapter enters selection mode; it resets the title to "0 Selected" and
     * switches the button and toolbar into delete state.
     */
    override fun isShowing() {
        requireView().findViewById<TextView>(R.id.tv_title).text = "0 Selected"
        selectionMode = true
        updateDeleteButton(true)
        toggleSelectionToolbar(selectionMode)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Back first leaves selection mode and clears the checks; only a press outside
            // selection mode closes the screen.
            R.id.iv_back -> {
                if (selectionMode) {
                    selectionMode = false
                    updateDeleteButton(false)
                    toggleSelectionToolbar(selectionMode)
                    adapter?.clearSelection()  // Call only when exiting selection mode
                    requireView().findViewById<TextView>(R.id.tv_title).text = fileName
                } else {
                    activity?.finish()
                }
            }

            // The title shows the full item count before checkAll runs; with seven pages it reads
            // "7 Selected".
            R.id.tv_select_all -> {
                requireView().findViewById<TextView>(R.id.tv_title).text =
                    "${adapter!!.getItemCount()} Selected"
                adapter?.checkAll()
            }

            R.id.iv_more -> {
                showPopupMenu(v)
            }
        }
    }

    /**
     * Leaving the screen drops selection mode, so on return the grid shows its normal title and
     * the Upload button.
     */
    override fun onPause() {
        super.onPause()
        selectionMode = false
        adapter?.clearSelection()  // Clear selection state when leaving
        updateDeleteButton(false)
        toggleSelectionToolbar(selectionMode)
        requireView().findViewById<TextView>(R.id.tv_title).text = fileName
    }

    /**
     * The status bar is darkened before setupViews creates the adapter that the later handlers
     * depend on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.setStatusBarColor(activity!!.window, 0xFF1E1E1E.toInt())
        setupViews()
    }

    /**
     * Updates the title and button only in selection mode. Whether the button is enabled depends
     * on the checked map being empty, not on the count passed in.
     */
    override fun onCheckedCountChanged(count: Int) {
        if (selectionMode) {
            requireView().findViewById<TextView>(R.id.tv_title).text = "$count Selected"
            if (adapter!!.getCheckedIds().isEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_action).isEnabled = false
                requireView().findViewById<TextView>(R.id.tv_action)
                    .setBackgroundResource(R.drawable.drawable_delete_background_disable)
                requireView().findViewById<TextView>(R.id.tv_action)
                    .setTextColor(resources.getColor(R.color.gray_37))
            } else {
                requireView().findViewById<TextView>(R.id.tv_action).isEnabled = true
                requireView().findViewById<TextView>(R.id.tv_action)
                    .setBackgroundResource(R.drawable.drawable_delete_background_enable)
                requireView().findViewById<TextView>(R.id.tv_action)
                    .setTextColor(resources.getColor(R.color.white))
            }
        }
    }

    /**
     * Changes only the stored name; callers such as onConfirm update the title themselves.
     */
    fun setFileName(fileName: String) {
        this.fileName = fileName
    }

}
