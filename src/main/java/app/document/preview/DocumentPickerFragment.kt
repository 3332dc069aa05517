/*
 * Shows a list of documents the user can tick, then download or email the ticked ones. The
 * fragment and its inner adapter share the allDocuments and selectedDocuments lists. A row tap
 * adds or removes a document from the selection and calls back into updateSelectionUi, which
 * rebinds every row and refreshes the count, the action buttons and the select-all footer.
 * Download asks for storage permissions only below Android 11 before it opens the download dialog,
 * and email first checks the combined size against a 100 MiB cap.
 */
package app.document.preview

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseFragment
import app.binding.ProfileCardBinding
import app.binding.ListScreenBinding
import app.dialog3.DialogKind
import app.dialog3.DocumentDownloadDialog
import app.dialog3.DocumentEmailDialog
import app.util.AppDialogs
import app.util.AppUtils
import app.util.DateUtils2
import util.ViewUtils2
import analytics.AnalyticsTracker2
import app.permission.PermissionRequester
import com.bumptech.glide.Glide
import com.google.android.material.shape.CornerFamily
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.document.model.CommandListDocument

class DocumentPickerFragment : BaseFragment(R.layout.list_screen) {

    private lateinit var viewBinding: ListScreenBinding
    private lateinit var rxPermissions: PermissionRequester
    private lateinit var documentsAdapter: DocumentAdapter

    /**
     * The adapter is handed this exact list in onViewCreated, so documents must be put into it
     * before then or added to it in place; assigning a new list afterward leaves the adapter on
     * the old one.
     */
    var allDocuments: ArrayList<CommandListDocument> = ArrayList()
    /**
     * Shared with the adapter, which adds and removes documents in it directly; membership is
     * tested with contains, so matching relies on CommandListDocument's equals.
     */
    private var selectedDocuments: ArrayList<CommandListDocument> = ArrayList()

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = ListScreenBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rxPermissions = PermissionRequester(this)

        // Both lists are passed by reference, so a selection change made in either place is seen
        // by the other.
        documentsAdapter =
            DocumentAdapter(allDocuments, selectedDocuments, ::onDocumentSelected, ::onDocumentClicked)
        viewBinding.list.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = documentsAdapter
            // Change animations are turned off so the rebinds that follow each tap redraw rows in
            // place instead of crossfading.
            itemAnimator?.let { (it as SimpleItemAnimator).supportsChangeAnimations = false }
        }

        viewBinding.back.setOnClickListener(::onCloseClick)
        // The list screen's layout is shared, so this page names its own two actions.
        viewBinding.primaryText.text = "Download"
        viewBinding.primaryText.setOnClickListener(::onDownloadClick)
        viewBinding.secondaryText.text = "Email"
        viewBinding.secondaryText.setOnClickListener(::onEmailClick)

        // Runs once at start so the subtitle, buttons and footer match the initial selection, for
        // example "0 Selected" with both actions dimmed.
        updateSelectionUi()
    }

    private fun onDocumentSelected() = updateSelectionUi()

    /**
     * Every selection change ends up here; notifyDataSetChanged rebinds all rows so that each
     * checkmark and click handler matches selectedDocuments.
     */
    private fun updateSelectionUi() {
        documentsAdapter.notifyDataSetChanged()
        viewBinding.subtitle.text = "${selectedDocuments.size} Selected"
        setActionButtonsEnabled(selectedDocuments.isNotEmpty())
        // The footer offers Select All whenever the counts differ: with 5 documents and 2 selected
        // it reads Select All, and with 5 of 5 it reads Unselect All.
        updateSelectAllButton(selectedDocuments.size != allDocuments.size)
    }

    private fun downloadDocuments(documents: List<CommandListDocument>) {
        // From Android 11 (API R) the dialog opens without asking for the external-storage
        // permissions; older versions need both granted first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DocumentDownloadDialog.create(documents).show(childFragmentManager, null)
        } else {
            val checker =
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // The result arrives in this callback; on denial a dialog is shown whose second action
            // opens this app's settings page and whose first does nothing.
            checker.subscribe { granted ->
                if (granted) DocumentDownloadDialog.create(documents).show(childFragmentManager, null)
                else AppDialogs.showDocumentDialog(
                    childFragmentManager,
                    DialogKind.DocumentType.ScanStoragePermission,
                    { },
                    { AppUtils.openAppSettings(requireContext()) }
                )
            }
        }
    }

    /**
     * The cap is 100 × 1,048,576 = 104,857,600 bytes and the test is strict, so a total of exactly
     * that amount still passes.
     */
    private fun exceedsSizeLimit(totalSize: Long): Boolean = totalSize > (100L * (1024 * 1024))
    private fun onDownloadClick(view: View) {
        AnalyticsTracker2.getInstance().trackTmsDocumentPageAction("download more")
        downloadDocuments(selectedDocuments)
    }

    private fun onEmailClick(view: View) {
        AnalyticsTracker2.getInstance().trackTmsDocumentPageAction("email more")
        // Documents with no size count as 0 bytes, so they never push the total over the
        // limit.
        if (exceedsSizeLimit(selectedDocuments.sumOf { it.size?.toLongOrNull() ?: 0L })) AppDialogs.showDocumentSizeNoteDialog(
            parentFragmentManager
        )
        else {
            // Reached only when the sum is within the cap, e.g. sizes "60000000" and "40000000"
            // total 100,000,000 bytes; a size string that is not a plain number parses to null and
            // also counts as 0.
            val dialog = DocumentEmailDialog()
            // Cleared first so the dialog holds exactly the current selection and nothing from
            // before.
            dialog.documents.clear()
            dialog.documents.addAll(selectedDocuments)
            dialog.show(childFragmentManager, null)
        }
    }

    /**
     * Disabled actions are also dimmed to half opacity, so enabling and disabling both go through
     * here to keep alpha and state in step.
     */
    private fun setActionButtonsEnabled(enabled: Boolean) {
        viewBinding.secondaryText.isEnabled = enabled
        viewBinding.primaryText.isEnabled = enabled
        if (enabled) {
            viewBinding.secondaryText.alpha = 1f
            viewBinding.primaryText.alpha = 1f
        } else {
            viewBinding.secondaryText.alpha = .5f
            viewBinding.primaryText.alpha = .5f
        }
    }

    /**
     * When everything is selected the buttons are enabled again here, unless the selection is
     * empty.
     */
    private fun updateSelectAllButton(showSelectAll: Boolean) {
        if (showSelectAll) {
            viewBinding.footerText.text = "Select All"
            viewBinding.footerText.setOnClickListener(::onSelectAllClick)
        } else {
            setActionButtonsEnabled(selectedDocuments.isNotEmpty())
            viewBinding.footerText.text = "Unselect All"
            viewBinding.footerText.setOnClickListener(::onUnselectAllClick)
        }
    }

    private fun onDocumentClicked(doc: CommandListDocument) {

    }

    /**
     * The selection is cleared before every document is added, so repeated taps never put
     * duplicates in selectedDocuments.
     */
    private fun onSelectAllClick(@Suppress("UNUSED_PARAMETER") view: View) {
        AnalyticsTracker2.getInstance().trackTmsDocumentPageAction("select all")
        selectedDocuments.clear()
        selectedDocuments.addAll(allDocuments)
        updateSelectionUi()
    }

    private fun onUnselectAllClick(@Suppress("UNUSED_PARAMETER") view: View) {
        selectedDocuments.clear()
        updateSelectionUi()
    }

    private fun onCloseClick(@Suppress("UNUSED_PARAMETER") view: View) = close()

    fun isSelectionEnabled(): Boolean {
        return false
    }

    inner class DocumentAdapter(
        private val data: ArrayList<CommandListDocument>,
        private val selected: ArrayList<CommandListDocument>,
        private val onSelect: () -> Unit,
        private val onClick: (CommandListDocument) -> Unit
    ) :
        RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.adapter_document_file, parent, false)
            val binding = ProfileCardBinding.bind(view)
            return DocumentViewHolder(binding)
        }

        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) =
            holder.bindDocument(data[position], position)

        inner class DocumentViewHolder(private val binding: ProfileCardBinding) :
            RecyclerView.ViewHolder(binding.root) {

            // Captured once from the inflated layout so that a non-picture row can restore them
            // after this holder has shown a picture row.
            private val defaultScaleType = binding.photo.scaleType
            private val defaultShape = binding.photo.shapeAppearanceModel

            fun bindDocument(doc: CommandListDocument, position: Int) {
                binding.dateText.text = doc.documentName
                // A missing documentType shows as Other, and below, a null isPrivate reads Public
                // because only an explicit true reads Private.
                binding.valueText.text = doc.documentType ?: "Other"
                binding.nameText.text =
                    if (doc.isPrivate == true) "Access Level: Private" else "Access Level: Public"

                // statusText and roleText are cleared when a value is missing, so a recycled row
                // does not keep the text from an earlier document.
                binding.statusText.text = doc.uploadedDate?.let {
                    // The stored value is converted to a Long and formatted as milliseconds with a
                    // month/day/year 24-hour pattern.
                    DateUtils2.formatMillis(it.toLong(), "MM/dd/yyyy HH:mm")
                } ?: ""

                binding.roleText.text = doc.uploadedBy?.let {
                    "By $it"
                } ?: ""

                // Only rows whose fileType is exactly "pic" load a thumbnail; every other type
                // gets the generic file icon.
                if (doc.fileType == "pic") {
                    // 4dp is converted to pixels for the corner radius, e.g. 8px on a screen with
                    // density 2.
                    val radius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4f,
                        this@DocumentPickerFragment.requireContext().resources.displayMetrics
                    )
                    binding.photo.scaleType = ImageView.ScaleType.CENTER_CROP
                    binding.photo.shapeAppearanceModel = binding.photo.shapeAppearanceModel.toBuilder()
                        .setAllCorners(CornerFamily.ROUNDED, radius).build()
                    Glide.with(binding.photo).load(doc.documentUrl)
                        .error(R.drawable.ic_broken_image).placeholder(R.drawable.ic_gallery_small).into(binding.photo)
                } else {
                    // Clearing Glide first cancels any load still pending from a picture this
                    // holder showed earlier, so it cannot replace the file icon.
                    Glide.with(binding.photo).clear(binding.photo)
                    binding.photo.scaleType = defaultScaleType
                    binding.photo.shapeAppearanceModel = defaultShape
                    binding.photo.setImageResource(R.drawable.ic_file)
                }

                // Every row hides the menu area and shows the checkbox area, where avatar serves
                // as the check indicator.
                ViewUtils2.setVisible(binding.documentMenuContainer, false)
                ViewUtils2.setVisible(binding.checkBoxContainer, true)

                binding.apply {
                    // The tap handler is chosen from membership at bind time, so a checked row
                    // removes on tap and an unchecked row adds; position is the value from this
                    // bind.
                    if (selected.contains(doc)) {
                        binding.avatar.setImageResource(R.drawable.ic_check)
                        root.setOnClickListener { onRemoveClick(this@DocumentAdapter, doc, position, it) }
                    } else {
                        binding.avatar.setImageResource(R.drawable.avatar_gallery)
                        root.setOnClickListener { onAddClick(this@DocumentAdapter, doc, position, it) }
                    }
                }
            }

            private fun onAddClick(
                adapter: DocumentAdapter,
                document: CommandListDocument,
                position: Int,
                @Suppress("UNUSED_PARAMETER") view: View
            ) {
                // onSelect runs updateSelectionUi, which rebinds all rows, so this row gets the
                // opposite handler before the next tap.
                adapter.selected.add(document)
                adapter.onSelect()
                adapter.notifyItemChanged(position)
            }

            private fun onRemoveClick(
                adapter: DocumentAdapter,
                document: CommandListDocument,
                position: Int,
                @Suppress("UNUSED_PARAMETER") view: View
            ) {
                // remove drops only the first matching entry.
                adapter.selected.remove(document)
                adapter.onSelect()
                adapter.notifyItemChanged(position)
            }
        }
    }
}
