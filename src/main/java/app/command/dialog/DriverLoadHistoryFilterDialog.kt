/*
 * A dialog that edits a load-history filter taken from its parent fragment: billing statuses,
 * customers, equipment types, and pickup and delivery date ranges. Each change from the status
 * grid, the child selection dialogs or a reset is pushed to a BehaviorSubject. The subject waits
 * until changes stop for 800 ms, then fetches matching driver loads and shows the result count on
 * the summary button. Tapping that button closes the dialog and hands the summary back to the
 * parent together with whether any filter is set.
 */
package app.command.dialog

import io.reactivex.subjects.BehaviorSubject
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dialog2.ContentDialogFragment
import app.dialog2.applyStatusBarStyle
import app.fleet.TruckloadRepository
import app.fragment.ext.fragmentViewBinding
import app.loads.BillingStatus
import app.loads.CommandSummary
import app.loads.EquipmentType
import com.dralerex.truckloads.R
import app.binding.FragmentCommandLoadHistoryFilterBinding
import com.dralerex.truckloads.model.command.CommandCustomer
import com.dralerex.truckloads.model.command.LoadHistory
import com.dralerex.truckloads.view.command.adapter.DriverStatusAdapter2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import request.LoadFilterRequest
import extensions.setDebouncedClick
import extensions.setListText
import extensions.setVisible

/**
 * Also serves as the Parent of the customer, equipment and date child dialogs, which report their
 * selections through the overrides below.
 */
class DriverLoadHistoryFilterDialog : ContentDialogFragment(R.layout.fragment_command_load_history_filter), DriverSelectCustomerDialog.Parent, DriverEquipmentSelectDialog.Parent, app.command.dialog.PickupDateDialog.Parent {
    private val viewBinding by fragmentViewBinding(FragmentCommandLoadHistoryFilterBinding::bind)
    /**
     * Resolved on first use; the hosting fragment must implement Parent, or the cast throws
     * ClassCastException.
     */
    private val parent by lazy { parentFragment as Parent }

    /**
     * Replaces the equipment list, shows the names, and uses the count returned by setListText for
     * the "+N" badge, which is visible only when that count is above zero.
     */
    override fun onEquipmentSelected(selectedStatuses: ArrayList<EquipmentType>) {
        filter.attributes = selectedStatuses
        val attrStr = filter.attributes.map { it.value }.toCollection(ArrayList<String>())
        val attr = viewBinding.equipment
        val show = attr.terminalText.setListText(attrStr)
        attr.terminalSelectSize.setVisible(show > 0)
        attr.terminalSelectSize.text = "+$show"

        emitFilterChange(true)
    }

    /**
     * Placeholder until onViewCreated replaces it with the parent's summary.
     */
    private var filter: CommandSummary = CommandSummary()
    /**
     * Holds the last fetch result; only its size is used, as the count on the summary button.
     */
    private val loadHistories = arrayListOf<LoadHistory>()
    /**
     * Records which date field opened the date dialog, so the shared onDatesPicked callback knows
     * whether to write pickup or delivery dates.
     */
    private var pickingPickUpDate = false


    override fun onCustomersSelected(customers: ArrayList<CommandCustomer>) {
        filter.customers = customers
        val customer = viewBinding.custom
        val show = customer.terminalText.setListText(filter.getCustomerNames())
        customer.terminalSelectSize.setVisible(show > 0)
        customer.terminalSelectSize.text = "+$show"
        emitFilterChange(true)
    }


    /**
     * The pickup range label goes into filter.title and the delivery label into filter.reference;
     * refreshFilterLabels reads them back from there. Each date list is cleared before it is
     * filled, so earlier picks do not remain.
     */
    override fun onDatesPicked(dates: ArrayList<Date>, dateRange: String) {
        if (pickingPickUpDate) {
            filter.title = dateRange
            filter.pickupDates.clear()
            filter.pickupDates.addAll(dates)
            viewBinding.pickUpDate.setText(dateRange)
        } else {
            filter.reference = dateRange
            filter.deliveryDates.clear()
            filter.deliveryDates.addAll(dates)
            viewBinding.dropOffDate.setText(dateRange)
        }
        emitFilterChange(true)
    }
    // Filter changes are debounced before the result count is refreshed
    private val validateSubjectProfile = BehaviorSubject.create<Boolean>()
    /**
     * Cleared in onDestroyView, which cancels the debounce subscription and any fetch still
     * running; clear() keeps the container usable if the view is created again.
     */
    private val disposables = CompositeDisposable()
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarStyle()

        // For example, three status toggles within 800 ms lead to one fetch using the last value.
        // debounce emits on a background scheduler, so observeOn brings the result back to the
        // main thread before the fetch and the view updates.
        disposables.add(validateSubjectProfile.debounce(800, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                fetchLoadHistory(it)
            }))
        // Must run before the adapter is built, so the grid receives the parent's billingStatuses
        // list and not the placeholder's.
        filter = parent.filter
        viewBinding.recyclerView.apply {
            // Both adapter callbacks only request a new count; the grid gets every BillingStatus
            // value together with the currently selected list.
            adapter = DriverStatusAdapter2(BillingStatus.values().toList(), filter.billingStatuses, { emitFilterChange(true) }, { emitFilterChange(true) })
            layoutManager = GridLayoutManager(this@DriverLoadHistoryFilterDialog.activity, 2)
                // Turns off change animations so updated items redraw in place without a
                // cross-fade.
                if (itemAnimator != null) {
                    (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                }
        }

        viewBinding.custom.title.text = "Customer"
        viewBinding.custom.terminalText.hint = "Customer"
        viewBinding.custom.root.setDebouncedClick {
            showCustomerSelectDialog(filter.customers)
        }

        viewBinding.pickUpDate.body.setOnClickListener {
            pickingPickUpDate = true
            // Selectable range: one year back to ten years ahead
            val minMaxDateRange by lazy {
                Calendar.getInstance().let { calendar ->
                    calendar.add(Calendar.YEAR, -1)
                    val min = calendar.timeInMillis
                    calendar.add(Calendar.YEAR, 11)
                    val max = calendar.timeInMillis
                    max to min
                }
            }
            showDatesDialog(
                title = "Pickup Date",
                currentDates = filter.pickupDates,
                minDate = minMaxDateRange.second,
                maxDate = minMaxDateRange.first,
                isRange = true,
            )
        }
        viewBinding.dropOffDate.body.setOnClickListener {
            // Mirrors the pickup handler but marks the delivery field as the target of the picked
            // dates.
            pickingPickUpDate = false
            val minMaxDateRange by lazy {
                Calendar.getInstance().let { calendar ->
                    calendar.add(Calendar.YEAR, -1)
                    val min = calendar.timeInMillis
                    calendar.add(Calendar.YEAR, 11)
                    val max = calendar.timeInMillis
                    max to min
                }
            }
            showDatesDialog(
                title = resources.getString(R.string.delivery_date),
                currentDates = filter.deliveryDates,
                minDate = minMaxDateRange.second,
                maxDate = minMaxDateRange.first,
                isRange = true,
            )
        }

        viewBinding.equipment.title.text = "Equipment Type"
        viewBinding.equipment.terminalText.hint = "Equipment Type"
        viewBinding.equipment.root.setOnClickListener {
            showSelectedStatusDialog(filter.attributes)
        }
        viewBinding.titleText.setOnClickListener {
            resetFilters()
        }
        viewBinding.imageView.setOnClickListener {
            dismiss()
        }
        // Restores the labels from the parent's summary and starts the first count fetch.
        refreshFilterLabels()
    }

    /**
     * The hosting fragment supplies the starting summary and receives the edited one when the
     * result button is tapped.
     */
    interface Parent {
        val filter: CommandSummary
        fun onFilterApplied(active: Boolean, summary: CommandSummary)
    }

    /**
     * Fills the labels and badges from the current filter, in the same way as the selection
     * callbacks.
     */
    private fun refreshFilterLabels() {
        viewBinding.dropOffDate.setText(filter.reference)
        viewBinding.pickUpDate.setText(filter.title)
        val customer = viewBinding.custom
        val customerShow = customer.terminalText.setListText(filter.getCustomerNames())
        customer.terminalSelectSize.setVisible(customerShow > 0)
        customer.terminalSelectSize.text = "+$customerShow"
        val attrStr = filter.attributes.map { it.value }.toCollection(ArrayList<String>())
        val attr = viewBinding.equipment
        val show = attr.terminalText.setListText(attrStr)
        attr.terminalSelectSize.setVisible(show > 0)
        attr.terminalSelectSize.text = "+$show"
        emitFilterChange(true)
    }

    /**
     * Empties every filter list in place and clears its label. notifyDataSetChanged redraws the
     * grid after billingStatuses is cleared.
     */
    private fun resetFilters() {
        filter.billingStatuses.clear()
        viewBinding.recyclerView.adapter?.notifyDataSetChanged()
        filter.title = ""
        filter.pickupDates.clear()
        viewBinding.pickUpDate.setText(null)

        filter.reference = ""
        filter.deliveryDates.clear()
        viewBinding.dropOffDate.setText(null)

        filter.customers.clear()
        viewBinding.custom.terminalText.setText(null)
        viewBinding.custom.terminalSelectSize.setVisible(false)

        filter.attributes.clear()
        viewBinding.equipment.terminalText.setText(null)
        viewBinding.equipment.terminalSelectSize.setVisible(false)
        emitFilterChange(false)
    }

    /**
     * Zero and one use the singular, so 0 gives "0 Result", 1 gives "1 Result" and 2 gives "2
     * Results". The listener checks isEmpty when it is tapped, so it reports the filter as it is
     * at that moment.
     */
    private fun updateResultButton(count: Int, filterEnabled: Boolean) {
        val countName = if (count == 0 || count == 1) "$count Result" else "$count Results"
        viewBinding.summaryText.text = countName
        if (filterEnabled) {
            viewBinding.summaryText.setOnClickListener {
                val hasFilter = !filter.isEmpty()
                dismiss()
                parent.onFilterApplied(hasFilter, filter)
            }
        } else {
            viewBinding.summaryText.setOnClickListener {
                val hasFilter = !filter.isEmpty()
                dismiss()
                parent.onFilterApplied(hasFilter, filter)
            }
        }
    }

    private fun emitFilterChange(filterEnabled: Boolean) {
        validateSubjectProfile.onNext(filterEnabled)
    }

    /**
     * Builds the request from the current filter. Each response replaces the list, with a null
     * data field counted as empty, and an error shows 0 results. The subscription joins
     * disposables, so it ends with the view.
     */
    private fun fetchLoadHistory(filterEnabled: Boolean) {
        disposables.add(TruckloadRepository.listDriverLoads(
            LoadFilterRequest(
                driverId = filter.commandId,
                search = filter.comment,
                customerName = filter.getCustomerNames(),
                deliveryTime = filter.getDeliveryTimes(),
                equipType = filter.getAttributeNames(),
                pickupTime = filter.getPickupTimes(),
                statusWeb = filter.billingStatusValues,
            )
        ).subscribeBy(
            onError = {
                loadHistories.clear()
                updateResultButton(loadHistories.size, filterEnabled)
            },
            onNext = {
                loadHistories.clear()
                loadHistories += it.data ?: listOf()
                updateResultButton(loadHistories.size, filterEnabled)
            }
        ))
    }
}
