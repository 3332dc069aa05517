package app.assigndriver

import app.navigation.Navigator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import analytics.AnalyticsHelper
import app.binding.RelativeListBinding
import app.command.dialog.DriverDocumentsFilterDialog
import app.command.dialog.showDriverDocumentsFilter
import app.document.DocumentFile
import app.document.preview.DocumentPreviewFragment
import app.fragment.ext.putBundleValue
import app.loads.ShipmentInfo
import app.loads2.DocumentResult
import app.loads2.DocumentViewModel
import app.base.BaseFragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.DocumentData
import com.dralerex.truckloads.model.command.LoadsDocuments
import com.dralerex.truckloads.view.command.adapter.DocumentsAdapter
import app.extensions.navigate
import extensions.setDebouncedClick
import extensions.setVisible

class DocumentsFragment : BaseFragment(), DriverDocumentsFilterDialog.Parent {

    /**
     * Builds the fragment with the driver id stored under "driver_id" in its arguments, which
     * setupViews reads back later.
     */
    companion object Factory {
        fun newInstance(driverId: Long): DocumentsFragment {
            val fragment = DocumentsFragment()

            val args = Bundle()
            args.putBundleValue("driver_id", driverId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreateContentView; any access before that, or after the view is gone, throws
     * because it is lateinit.
     */
    private lateinit var viewBinding: RelativeListBinding

    private var loading = false
    /**
     * Always true, so keepsOnBack always reports that the fragment is kept on back navigation.
     */
    private val keepState = true
    private var selectedDocument: DocumentData? = null
    private var ascending = false
    private val viewModel: DocumentViewModel by viewModels()
    /**
     * Holds the full list from the last successful fetch; it is cleared on every result, including
     * failures.
     */
    private val documents = ArrayList<LoadsDocuments>()
    /**
     * Copy of documents that is handed to the adapter; it is rebuilt from documents after every
     * fetch result.
     */
    private val filteredDocuments = ArrayList<LoadsDocuments>()
    private var driverId: Long = 0L

    override fun keepsOnBack(): Boolean = keepState
    fun isLoading(): Boolean = loading
    override val allDocuments: List<LoadsDocuments> get() = documents

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Throws if the base class passes a null inflater.
        viewBinding = RelativeListBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        setupViews()
    }


    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and are
     * registered again if the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()

    }

    private fun setupViews() {
        arguments?.let {
            // Falls back to 0 when the argument is missing; the same id is copied into the view
            // model filter as loadId.
            driverId = it.getLong("driver_id", 0L)
            viewModel.filter.loadId = driverId

        }

        with(viewBinding.listLoadRate) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The click position indexes into documents; this matches the shown rows because
            // filteredDocuments is always filled as a full copy of documents.
            adapter = DocumentsAdapter { position ->
                val documentFiles = documents.map { doc ->
                    DocumentFile(
                        mimeType = if (doc.fileType == "pdf") "application/pdf" else "image/jpeg",
                        url = doc.url,
                        file = null,
                        progress = 100
                    )
                }
                this@DocumentsFragment.navigate(
                    DocumentPreviewFragment.newInstance(
                        ArrayList(documentFiles),
                        position
                    )
                )
            }
            // Turns off change animations so that rows rebound by updateDocuments don't
            // cross-fade; the cast throws if the animator is not a SimpleItemAnimator.
            itemAnimator?.let { (it as SimpleItemAnimator).supportsChangeAnimations = false }
        }

        viewBinding.filterDocuments.setDebouncedClick {
            // The filter dialog only opens after at least one successful fetch has set
            // selectedDocument.
            if (selectedDocument != null) {
                showDriverDocumentsFilter(selectedDocument!!)
            }
        }
        viewBinding.addDocuments.setDebouncedClick {
            navigate(NaviContainerFragment(DocumentSource.NaviList.DOCUMENTS))
            AnalyticsHelper.trackLandingPageView("driver detail add doc")

        }

        // Starts the first fetch; its result reaches the documents observer registered in
        // onViewCreated.
        loadDocuments()
    }

    private fun observeViewModel() {
        viewModel.documents.observe(viewLifecycleOwner) { result ->
            when (result) {
                is DocumentResult -> {
                    // On success the list is replaced with loadsDocuments, or with nothing when
                    // the document is null; selectedDocument is left unchanged on failure.
                    if (result.isSuccess()) {
                        documents.clear()
                        selectedDocument = result.getDocument()
                        documents.addAll(result.getDocument()?.loadsDocuments ?: emptyList())
                    } else {
                        documents.clear()
                    }
                    // Must run after documents is refilled, because the empty check reads that
                    // list.
                    updateEmptyState(result.isSuccess())
                    filteredDocuments.clear()
                    filteredDocuments.addAll(documents)

                    refreshAdapter()

                }
            }
        }

        // Shows the loading overlay while a fetch is running and hides it when the fetch ends.
        viewModel.fetching.observe(viewLifecycleOwner) { fetching ->
            if (fetching) {
                Navigator.showLoading(this@DocumentsFragment)
            } else {
                Navigator.hideLoading(this@DocumentsFragment)
            }
        }

    }

    private fun loadDocuments() {
        viewModel.fetchDocuments2(driverId)
    }

    /**
     * Does nothing when the list has no adapter, because the cast is nullable.
     */
    private fun refreshAdapter() {
        (viewBinding.listLoadRate.adapter as DocumentsAdapter?)?.updateDocuments(filteredDocuments)
    }

    // Shows the list, the empty view, or the error view with a retry button.
    private fun updateEmptyState(success: Boolean) {
        // Example: a success with 0 documents shows "No Documents" with no button; a success with
        // 3 documents shows the list; a failure shows "Error Occurred" with a retry button.
        if (success) {
            if (documents.isEmpty()) {
                viewBinding.emptyLayout.root.setVisible(true)
                viewBinding.listLoadRate.setVisible(false)
                viewBinding.emptyLayout.emptyBtn.setVisible(false)
                viewBinding.emptyLayout.emptyImage.setImageResource(R.drawable.ic_clock_no_documents)
                viewBinding.emptyLayout.emptyText.text = "No Documents"
            } else {
                viewBinding.emptyLayout.root.setVisible(false)
                viewBinding.listLoadRate.setVisible(success)
            }
        } else {
            viewBinding.emptyLayout.root.setVisible(true)
            viewBinding.emptyLayout.emptyBtn.setVisible(true)
            viewBinding.emptyLayout.emptyImage.setImageResource(R.drawable.ic_documents_no_data)
            viewBinding.emptyLayout.emptyText.text = "Error Occurred"

            // Registered again on each failure; every retry fetches with the same driverId.
            viewBinding.emptyLayout.emptyBtn.setDebouncedClick {
                viewModel.fetchDocuments2(driverId)
            }
        }
    }

    /**
     * Builds a fresh ShipmentInfo from the current view model filter on each read, so the dialog
     * works on a copy until applyFilters stores it.
     */
    override val filterState: ShipmentInfo get() {
        val info = ShipmentInfo()
        info.loadId = viewModel.filter.loadId
        info.referenceNumber = viewModel.filter.referenceNumber
        info.pickupDates.addAll(viewModel.filter.pickupDates)
        info.creators.addAll(viewModel.filter.creators)
        info.notes = viewModel.filter.notes
        return info
    }

    override fun applyFilters(
        filteredLoads: List<LoadsDocuments>,
        ascending: Boolean,
        filter: ShipmentInfo,
    ) {
        // Stores the new filter and sort order; the icon shows ic_sort_down for ascending and
        // ic_sort_up otherwise, and both branches refetch.
        viewModel.filter = filter
        this.ascending = ascending
        if (ascending) {
            viewBinding.filterDocuments.setImageResource(R.drawable.ic_sort_down)
            viewModel.fetchDocuments2(driverId)
        } else {
            viewBinding.filterDocuments.setImageResource(R.drawable.ic_sort_up)
            viewModel.fetchDocuments2(driverId)
        }
        // Pushes the current list at once; the refetched result arrives later through the
        // documents observer.
        refreshAdapter()
    }

}
