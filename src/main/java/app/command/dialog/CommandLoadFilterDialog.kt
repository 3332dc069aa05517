/*
 * Presents a dialog that edits a copy of the parent fragment's load filter and shows how many
 * loads match before the user applies it. On view creation it copies the parent's filter and reads
 * the locally stored loads. It then wires the status grid, the three pickers and the two date
 * fields, and starts fetching drivers and customers for the pickers. Every change (a status
 * toggle, a picker confirmation, a date pick or clearing) ends in applyFilter. That method asks
 * the server for a count when the session has carrier info, or otherwise counts the local loads.
 * The footer shows the count, and tapping it hands the filter back to the parent.
 */
package app.command.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.CommandSelectionBinding
import app.dialog2.ContentDialogFragment
import app.dialog2.applyStatusBarStyle
import app.fleet.TruckloadRepository
import app.fragment.ext.fragmentViewBinding
import app.loads.EquipmentType
import app.loads.LoadFilter
import app.loads.LoadGroup
import app.loads.LoadStatus
import app.loads.copyFilter
import app.loads.toSearchRequest
import app.rx.subscribeTo
import app.session.UserSession
import app.util.format
import app.util.formatMillisDefault
import extensions.setDebouncedClick
import com.dralerex.truckloads.R
import com.dralerex.truckloads.file.command.CommandLoadLocalManager
import com.dralerex.truckloads.model.command.CommandCustomer
import com.dralerex.truckloads.model.command.CommandLoad
import com.dralerex.truckloads.model.command.CommandLoadDriver
import com.dralerex.truckloads.view.command.adapter.CommandStatusAdapter
import request.DriverListRequest
import java.util.Calendar
import java.util.Date

/**
 * Implements the parent callbacks of the multi-select and date dialogs, handled in
 * onSelectionConfirmed and onDatesPicked.
 */
class CommandLoadFilterDialog() : ContentDialogFragment(R.layout.command_selection),
    SelectMultipleDialog.Parent, PickupDateDialog.Parent {
    /**
     * Contract the hosting parent fragment must implement: it supplies the starting filter and
     * count and receives the applied filter.
     */
    interface Parent {
        val initialCount: Int
        val filter: LoadFilter
        fun onFilterApplied(filter: LoadFilter)
    }

    private val viewBinding by fragmentViewBinding(CommandSelectionBinding::bind)

    /**
     * Kept in fragment arguments rather than a plain field, so the group survives when the
     * framework recreates the dialog through the no-arg constructor.
     */
    private var menu by ArgumentProperty(this)

    /**
     * Resolved lazily because parentFragment is only available once attached; the cast throws if
     * the parent does not implement Parent.
     */
    private val parentLazy = lazy { parentFragment as Parent }
    private val parent: Parent by parentLazy
    /**
     * Records which date field opened the date picker, so onDatesPicked knows which part of the
     * filter to update.
     */
    private var pickUpSelected = false
    private var initialCount = 0
    /**
     * Loads read from local storage, counted only when the session has no carrier info.
     */
    private val loads = ArrayList<CommandLoad>()

    /**
     * Writes through ArgumentProperty, so the value lands in arguments and is not lost on
     * recreation.
     */
    constructor(menu: LoadGroup) : this() {
        this.menu = menu
    }

    /**
     * Resets every criterion and the text of its field, then recounts; the status adapter is
     * notified because it was given filter.statuses itself.
     */
    private fun clearFilters() {
        matchingLoads.clear()

        filter.statuses.clear()
        viewBinding.itemList.adapter?.notifyDataSetChanged()

        filter.deliveryDates.clear()
        filter.keyword = ""
        viewBinding.fifthField.setText(null)

        filter.pickupDates.clear()
        filter.sortBy = ""
        viewBinding.thirdField.setText(null)

        filter.customers.clear()
        viewBinding.firstField.setText(null)

        filter.drivers.clear()
        viewBinding.secondField.setText(null)

        filter.equipmentTypes.clear()
        viewBinding.fourthField.setText(null)

        applyFilter()
    }

    /**
     * Holds the loads that passed matchesFilter during the latest local count.
     */
    private val matchingLoads = ArrayList<CommandLoad>()
    /**
     * Option lists for the pickers; selections are stored in the filter as objects and mapped back
     * to positions with indexOf.
     */
    private val customers = ArrayList<CommandCustomer>()
    private val drivers = ArrayList<CommandLoadDriver>()
    private val equipmentTypes = ArrayList<EquipmentType>()

    /**
     * Replaced in onViewCreated with a copy of the parent's filter, so edits stay local until the
     * footer hands it back.
     */
    private var filter = LoadFilter()

    /**
     * Fills the driver and customer option lists asynchronously; failures are swallowed, so a
     * failed fetch leaves its picker with no options.
     */
    private fun fetchLookupData() {
        subscribeTo(TruckloadRepository.fetchDriverList(DriverListRequest()), onError = DriverErrorHandler, onNext = {
            drivers.addAll(it.data?.driverList ?: emptyList())
        })
        subscribeTo(TruckloadRepository.getContactInfo(), onError = CustomerErrorHandler, onNext = {
            customers.addAll(it.data ?: emptyList())
        })
    }

    /**
     * For the All group, offers every status except the three excluded ones; for other groups,
     * only statuses whose group equals the current menu, with the same exclusions.
     */
    private fun getStatusChoices(): List<LoadStatus> {
        return when (menu) {
            LoadGroup.All -> LoadStatus.values()
                .filter { it != LoadStatus.inactive && it != LoadStatus.In_Transit && it != LoadStatus.Inactive }
            else -> LoadStatus.values()
                .filter { it.group == menu && it != LoadStatus.inactive && it != LoadStatus.In_Transit && it != LoadStatus.Inactive }
        }
    }

    /**
     * Adds the load to matchingLoads only when every criterion holds; an empty criterion list
     * matches everything, and within one list any single entry is enough.
     */
    private fun matchesFilter(load: CommandLoad) {
        val statusMatch =
            filter.statuses.isEmpty() || filter.statuses.any { it.serviceKey == load.statusLoad }
        // deliveryDates, set from the Pickup Date field, are checked against the load's pickup
        // window: a selected date matches if its formatted text equals the formatted start or end
        // time.
        val pickupDateMatch =
            filter.deliveryDates.isEmpty() || filter.deliveryDates.any {
                val selectedDate = it.format()
                // Compared as formatted strings, so two instants match whenever both format to the
                // same text.
                val pickupDate = load.pickup?.time?.timeFrom.formatMillisDefault()
                val deliveryDate = load.pickup?.time?.timeTo.formatMillisDefault()
                selectedDate == pickupDate || selectedDate == deliveryDate
            }
        // pickupDates, set from the delivery date field, are matched the same way against the
        // load's delivery window.
        val deliveryMatch =
            filter.pickupDates.isEmpty() || filter.pickupDates.any {
                val selectedDate = it.format()
                val pickupDate = load.delivery?.time?.timeFrom.formatMillisDefault()
                val deliveryDate = load.delivery?.time?.timeTo.formatMillisDefault()
                selectedDate == pickupDate || selectedDate == deliveryDate
            }
        val customerMatch =
            filter.customers.isEmpty() || filter.customers.any { it.contactId == load.customerInfo?.contactId }
        // A driver matches as the load's single driver or as either member of its team.
        val driverMatch = filter.drivers.isEmpty() || filter.drivers.any {
            it.id == load.driver?.id || load.teamDriver?.primaryDriverId == it.id || load.teamDriver?.secondlyDriverId == it.id
        }
        val equipmentMatch =
            filter.equipmentTypes.isEmpty() || filter.equipmentTypes.any { it.value == load.equipType }
        if (statusMatch && pickupDateMatch && deliveryMatch && customerMatch && driverMatch && equipmentMatch) {
            matchingLoads.add(load)
        }
    }

    /**
     * Restores the date field labels from the copied filter and computes the initial count.
     */
    private fun restoreDateFields() {
        viewBinding.thirdField.setText(filter.sortBy)
        viewBinding.fifthField.setText(filter.keyword)
        applyFilter()
    }

    /**
     * -1 marks a failed search and turns the footer into a retry; any other value shows the count,
     * using the singular label for 0 and 1, so 5 gives "5 Results".
     */
    private fun updateResultButton(count: Int) {
        when (count) {
            -1 -> {
                viewBinding.footerText.text = "Retry"
                viewBinding.footerText.setOnClickListener {
                    applyFilter()
                }
            }
            0, 1 -> {
                viewBinding.footerText.text = "$count Result"
                viewBinding.footerText.setOnClickListener {
                    // Dismissing with state loss allowed lets the click work even after state is
                    // saved; the edited filter is then passed to the parent.
                    dismissAllowingStateLoss()
                    parent.onFilterApplied(filter)
                }

            }

            else -> {
                viewBinding.footerText.text = "$count Results"
                viewBinding.footerText.setOnClickListener {
                    dismissAllowingStateLoss()
                    parent.onFilterApplied(filter)
                }
            }
        }
    }

    /**
     * Carrier sessions count on the server, using the filter converted to a search request for the
     * current group; otherwise the count comes from the local loads.
     */
    private fun applyFilter() {
        if (UserSession.hasCarrierInfo()) {
            subscribeTo(
                TruckloadRepository.searchLoads(filter.toSearchRequest(menu.serviceKey)),
                onError = {
                    updateResultButton(-1)
                }, onNext = {
                    updateResultButton(it.data?.total ?: 0)
                })
        } else {
            // Cleared first because matchesFilter only appends.
            matchingLoads.clear()
            loads.forEach(::matchesFilter)
            updateResultButton(matchingLoads.size)
        }
    }


    /**
     * The title string identifies which picker confirmed, and selectedItems are positions in the
     * option list that was shown; any other title changes nothing but still recounts.
     */
    override fun onSelectionConfirmed(selectedItems: List<Int>, title: String) {
        when (title) {
            "Customer" -> {
                filter.customers.clear()
                // Keeps the options whose index is in selectedItems, so a selection of [0, 2] over
                // three customers keeps the first and third.
                filter.customers.addAll(customers.filter { selectedItems.contains(customers.indexOf(it)) })
                viewBinding.firstField.setText(
                    filter.customers.map { it.companyName?.capitalize() ?: "" },
                    filter.customers.size
                )
            }

            "Driver" -> {
                filter.drivers.clear()
                filter.drivers.addAll(drivers.filter { selectedItems.contains(drivers.indexOf(it)) })
                viewBinding.secondField.setText(
                    filter.drivers.map { it.name?.capitalize() ?: "" },
                    filter.drivers.size
                )
            }

            "Equipment Type" -> {
                filter.equipmentTypes.clear()
                filter.equipmentTypes.addAll(equipmentTypes.filter {
                    selectedItems.contains(
                        equipmentTypes.indexOf(
                            it
                        )
                    )
                })
                viewBinding.fourthField.setText(
                    filter.equipmentTypes.map { it.value },
                    filter.equipmentTypes.size
                )
            }
        }
        applyFilter()
    }

    override fun onDatesPicked(dates: ArrayList<Date>, dateRange: String) {
        // Reduce the selection to its start and end date
        val selectedDates = ArrayList<Date>()
        // A single date d becomes [d, d]; more than two keep only the first and last; zero or two
        // are kept as is, so an empty pick clears the date criterion.
        if (dates.size == 1) {
            selectedDates.add(dates[0])
            selectedDates.add(dates[0])
        } else if (dates.size > 2) {
            selectedDates.add(dates.first())
            selectedDates.add(dates.last())
        } else {
            selectedDates.addAll(dates)
        }
        // The Pickup Date field keeps its label in keyword and its dates in deliveryDates; the
        // other date field uses sortBy and pickupDates, matching what restoreDateFields and
        // matchesFilter read.
        if (pickUpSelected) {
            filter.keyword = dateRange
            filter.deliveryDates.clear()
            filter.deliveryDates.addAll(selectedDates)
            viewBinding.fifthField.setText(dateRange)
        } else {
            filter.sortBy = dateRange
            filter.pickupDates.clear()
            filter.pickupDates.addAll(selectedDates)
            viewBinding.thirdField.setText(dateRange)
        }
        applyFilter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarStyle()
        initialCount = parent.initialCount
        // A copy, so the parent's filter is untouched if the dialog is dismissed without applying.
        filter = parent.filter.copyFilter()
        loads.clear()
        loads.addAll(CommandLoadLocalManager().getLoads())
        viewBinding.iconImage.setOnClickListener {
            dismiss()
        }
        viewBinding.itemList.apply {
            // The adapter is given filter.statuses directly and recounts on each add or remove.
            adapter = CommandStatusAdapter(getStatusChoices(), filter.statuses,
                onAdd = { applyFilter() },
                onRemove = { applyFilter() })
            layoutManager = GridLayoutManager(activity, 2)
            // Turning off change animations rebinds updated cells without the cross-fade.
            if (itemAnimator != null) {
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
        }
        viewBinding.firstField.body.setDebouncedClick {
            // Passes the current selection as positions in the option list; an option no longer
            // present maps to -1.
            showSelectMultipleDialog(
                "Customer",
                customers.map { it.companyName ?: "" },
                filter.customers.map { customers.indexOf(it) })
        }
        viewBinding.secondField.body.setDebouncedClick {
            showSelectMultipleDialog(
                "Driver",
                drivers.map { it.name ?: "" },
                filter.drivers.map { drivers.indexOf(it) })
        }
        // Equipment options come from a fixed list rather than a network call, so they are ready
        // before the picker opens.
        equipmentTypes.clear()
        equipmentTypes.addAll(EquipmentType.getAllTypes())
        viewBinding.fourthField.body.setDebouncedClick {
            showSelectMultipleDialog(
                "Equipment Type",
                equipmentTypes.map { it.value },
                filter.equipmentTypes.map { equipmentTypes.indexOf(it) })
        }
        // If the current year is Y, the picker range runs from January 1 of Y-1 to December 31 of
        // Y+1, keeping the current time of day.
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        startDate.set(
            startDate.get(Calendar.YEAR) - 1, // Subtract one year
            Calendar.JANUARY,
            1
        )

        // Set the end date to the next year
        endDate.set(
            endDate.get(Calendar.YEAR) + 1, // Add one year
            Calendar.DECEMBER,
            31
        )
        viewBinding.fifthField.body.setOnClickListener {
            // Set before showing the picker so onDatesPicked routes the result to the pickup
            // criterion.
            pickUpSelected = true
            showDatesDialog(
                "Pickup Date", filter.deliveryDates,
                startDate.timeInMillis, endDate.timeInMillis, false, false, true, false
            )
        }
        viewBinding.thirdField.body.setOnClickListener {
            pickUpSelected = false
            showDatesDialog(
                getString(R.string.delivery_date), filter.pickupDates,
                startDate.timeInMillis, endDate.timeInMillis, false, false, true, false
            )
        }
        // Tapping the title clears all criteria and recounts.
        viewBinding.titleText.setOnClickListener {
            clearFilters()
        }
        // Counts once with the copied filter; fetchLookupData runs last and fills the picker
        // options in the background.
        restoreDateFields()
        fetchLookupData()
    }
}
