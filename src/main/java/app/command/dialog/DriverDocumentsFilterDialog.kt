/*
 * Lets the user narrow a parent screen's document list by type, upload date and uploader, and
 * shows a live result count before the filter is applied. It copies the parent's documents and
 * takes its filter object. Each picker callback then edits that filter and pushes a flag into a
 * subject. After 800 ms without further changes, findLoads sends one DocumentsRequest and counts
 * the reply. The results button dismisses the dialog and hands either the fetched or the original
 * documents back through Parent.applyFilters. Subscriptions are created in onViewCreated and
 * disposed in onDestroyView.
 */
package app.command.dialog

import android.os.Bundle
import android.view.View
import app.dialog2.ContentDialogFragment
import app.dialog2.applyStatusBarStyle
import app.fragment.ext.argument
import app.fragment.ext.fragmentViewBinding
import com.dralerex.truckloads.R
import app.binding.FragmentCommandDocumentsFilterBinding
import com.dralerex.truckloads.model.command.CreatorInfo
import com.dralerex.truckloads.model.command.DocumentData
import com.dralerex.truckloads.model.command.LoadsDocuments
import app.loads.ShipmentInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import app.fleet.TruckloadRepository
import request.DocumentsRequest
import extensions.setDebouncedClick
import extensions.setListText
import extensions.setVisible

class DriverDocumentsFilterDialog()
    : ContentDialogFragment(R.layout.fragment_command_documents_filter),
        PickupDateDialog.Parent,
        DocumentTypeSelectDialog.Parent,
        DriverUploadBySelectDialog.Parent {

    /**
     * Set through the secondary constructor and kept by the argument delegate; it supplies the
     * options for the type and uploader pickers.
     */
    var load by argument<DocumentData>()

    constructor(load: DocumentData) : this() {
        this.load = load
    }

    /**
     * Contract the hosting fragment must implement: it supplies the unfiltered documents and
     * current filter, and it receives the outcome.
     */
    interface Parent {
        val allDocuments: List<LoadsDocuments>

        val filterState: ShipmentInfo

        fun applyFilters(documentList: List<LoadsDocuments>, hasFilters: Boolean, filterState: ShipmentInfo)
    }

    /**
     * The cast throws on first use, which happens in onViewCreated, if the dialog is not shown
     * from a fragment implementing Parent.
     */
    private val parent by lazy { parentFragment as Parent }

    private val viewBinding by fragmentViewBinding(FragmentCommandDocumentsFilterBinding::bind)

    private var allDocuments: ArrayList<LoadsDocuments> = ArrayList()
    private var filteredDocuments: ArrayList<LoadsDocuments> = ArrayList()

    private var filterState = ShipmentInfo()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarStyle()

        // Runs the document search once filter changes have settled
        searchSubscription = validateSubjectProfile
            .debounce(800, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { findLoads(it) }


        allDocuments.clear()
        allDocuments.addAll(parent.allDocuments)
        // This is the parent's own object, not a copy, so every edit made here, including a reset,
        // changes the parent's filter even if the dialog is closed without applying.
        filterState = parent.filterState

        viewBinding.documentType.body.setOnClickListener {
            showStatusSelect(load.typeList ?: emptyList(), filterState.referenceNumber)
        }

        viewBinding.uploadDate.body.setOnClickListener {
            // Selectable range: ten years back up to one year ahead
            val calendar = Calendar.getInstance()
            // Example: opened in year Y, the start is Y-10, and adding 11 years to that gives an
            // end of Y+1.
            calendar.add(Calendar.YEAR, -10)
            val startDate = calendar.timeInMillis
            calendar.add(Calendar.YEAR, 11)
            val endDate = calendar.timeInMillis
            showDatesDialog("Upload Date", filterState.pickupDates, startDate, endDate, allowAny = true)
        }

        viewBinding.uploadedBy.title.setText("Uploaded by")
        viewBinding.uploadedBy.terminalText.setHint("Uploaded by")
        viewBinding.uploadedBy.root.setDebouncedClick {
            showSelectCustomerDialog(load.origin ?: emptyList(), filterState.creators)
        }

        viewBinding.resetButton.setOnClickListener {
            resetFilters()
        }

        viewBinding.closeButton.setOnClickListener {
            dismiss()
        }

        // Fills the labels from the parent's filter and triggers the first search, so the button
        // shows a count as soon as the dialog opens.
        updateFilterLabels()
    }

    /**
     * The flag is only passed on to updateResultButton; the request is always built from the
     * current filterState, and on error the count drops to zero.
     */
    private fun findLoads(findDrivers: Boolean) {

        val loadId = filterState.loadId

        val creatorIds = filterState.getCreatorIds()

        val pickupDateStart = filterState.getFirstPickupTime()
        val pickupDateEnd = filterState.getLastPickupTime()

        val rfNumber = filterState.getReferenceNumbers()

        val search = DocumentsRequest(
                type = rfNumber,
                relatedId = loadId,
                uploadedBy = creatorIds,
                uploadedFrom = pickupDateStart,
                uploadedTo = pickupDateEnd
        )

        // Dropping the previous request keeps a slower, older response from overwriting the
        // results of the latest filters.
        requestSubscription?.dispose()
        requestSubscription = TruckloadRepository.listDriverDocuments(search)
                .subscribeBy(onError = { _ ->
                            filteredDocuments.clear()
                            updateResultButton(filteredDocuments.size, findDrivers)
                        },
                        onNext = { result ->
                            filteredDocuments.clear()
                            filteredDocuments.addAll(result.data?.loadsDocuments ?: emptyList())
                            updateResultButton(filteredDocuments.size, findDrivers)
                        }
                )
    }

    /**
     * Clears the filter in place and publishes false, so the next search still runs, but the
     * results button then returns the full, unfiltered list.
     */
    private fun resetFilters() {
        this.filteredDocuments.clear()

        this.filterState.pickupDates.clear()
        this.viewBinding.uploadDate.setText(null)

        this.filterState.notes = ""

        this.filterState.referenceNumber = ""
        this.viewBinding.documentType.setText(null)

        this.filterState.creators.clear()
        this.viewBinding.uploadedBy.terminalText.setText(null)
        this.viewBinding.uploadedBy.terminalSelectSize.setVisible(false)

        publishSearch(false)
    }

    private fun updateFilterLabels() {
        viewBinding.documentType.setText(filterState.referenceNumber)

        viewBinding.uploadDate.setText(filterState.notes)

        val names = ArrayList<String>()
        for (status in filterState.creators) {
            names.add(status.name ?: "")
        }

        // setListText returns a count that is shown as a "+N" badge, which stays hidden when the
        // count is zero.
        val overflow = viewBinding.uploadedBy.terminalText.setListText(names)

        viewBinding.uploadedBy.terminalSelectSize.setVisible(overflow > 0)
        viewBinding.uploadedBy.terminalSelectSize.text = "+$overflow"

        publishSearch(true)
    }

    //Subject
    private val validateSubjectProfile = PublishSubject.create<Boolean>()

    private var searchSubscription: Disposable? = null
    private var requestSubscription: Disposable? = null

    /**
     * Disposing both here stops a late debounce tick or server reply from touching the binding
     * after the view is gone.
     */
    override fun onDestroyView() {
        searchSubscription?.dispose()
        searchSubscription = null
        requestSubscription?.dispose()
        requestSubscription = null
        super.onDestroyView()
    }

    /**
     * Because of the debounce, only the last flag within 800 ms reaches findLoads, so a reset
     * followed quickly by a selection searches once, with true.
     */
    private fun publishSearch(findLoads: Boolean) {
        validateSubjectProfile.onNext(findLoads)
    }

    private fun updateResultButton(resultSize: Int, findDrivers: Boolean) {

        // Zero and one take the singular: 0 Result, 1 Result, 2 Results.
        if (resultSize == 0 || resultSize == 1) {
            viewBinding.resultsButton.setText("$resultSize Result")
        } else {
            viewBinding.resultsButton.setText("$resultSize Results")
        }

        // Each call replaces the previous listener; filterActive is read from the filter's current
        // state at tap time.
        if (findDrivers) {
            viewBinding.resultsButton.setOnClickListener {
                val filterActive = !filterState.isEmpty()
                dismiss()
                parent.applyFilters(filteredDocuments, filterActive, filterState)
            }
        } else {
            viewBinding.resultsButton.setOnClickListener {
                val filterActive = !filterState.isEmpty()
                dismiss()
                parent.applyFilters(allDocuments, filterActive, filterState)
            }
        }
    }

    /**
     * The chosen type is stored in referenceNumber, which findLoads sends as the request's type.
     */
    override fun onTypeSelected(currentSelected: String) {
        filterState.referenceNumber = currentSelected
        viewBinding.documentType.setText(filterState.referenceNumber)
        publishSearch(true)
    }

    override fun onCreatorsSelected(selectedStatuses: java.util.ArrayList<CreatorInfo>) {
        // Keeps the caller's list itself as the filter's creators rather than copying it.
        filterState.creators = selectedStatuses
        val names = ArrayList<String>()
        for (status in selectedStatuses) {
            names.add(status.name ?: "")
        }

        val overflow = viewBinding.uploadedBy.terminalText.setListText(names)

        viewBinding.uploadedBy.terminalSelectSize.setVisible(overflow > 0)
        viewBinding.uploadedBy.terminalSelectSize.text = "+$overflow"

        publishSearch(true)
    }

    override fun onDatesPicked(dates: ArrayList<Date>, dateRange: String) {
        // notes holds the display label for the range, while pickupDates holds the dates from
        // which findLoads takes the upload-time bounds.
        filterState.notes = dateRange
        filterState.pickupDates.clear()
        filterState.pickupDates.addAll(dates)

        viewBinding.uploadDate.setText(dateRange)
        publishSearch(true)
    }

}
