/*
 * Lets the user pick driver availability statuses and terminals, shows a live count of matching
 * drivers, and hands the choices to the parent fragment when confirmed. Every filter change pushes
 * into a subject that waits for 800 ms of quiet before calling loadResults. loadResults builds a
 * request from the current selections and search text and writes the total onto the result button.
 * Terminal picks come back through onTerminalsSelected, which redraws the footer label and
 * schedules a recount. The hosting fragment must implement Parent.
 */
package app.command.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.DialogFilterDriverAllBinding
import app.dialog2.ContentDialogFragment
import app.dialog2.applyStatusBarStyle
import app.fleet.TruckloadRepository
import app.fragment.ext.argument
import app.fragment.ext.fragmentViewBinding
import app.loads.AvailabilityStatus
import extensions.setDebouncedClick
import extensions.setListText
import extensions.setVisible
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.DriverTerminal
import com.dralerex.truckloads.view.command.adapter.DriverStatusAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import request.DriverListRequest
import java.util.concurrent.TimeUnit

class CommandDriverFilterDialog() : ContentDialogFragment(R.layout.dialog_filter_driver_all), DriverTerminalSelectDialog.Parent {

    /**
     * These are backed by the argument delegate, and the secondary constructor fills all three
     * before the dialog is shown.
     */
    private var selectedStatuses by argument<ArrayList<AvailabilityStatus>>()
    private var selectedTerminals by argument<ArrayList<DriverTerminal>>()
    private var searchText by argument<String>()

    /**
     * The empty primary constructor is what the framework uses to recreate the fragment, while
     * callers use this one.
     */
    constructor(
        selectedStatuses: ArrayList<AvailabilityStatus>,
        selectTerminals: ArrayList<DriverTerminal>,
        blurry: String
    ) : this() {
        this.selectedStatuses = selectedStatuses
        this.selectedTerminals = selectTerminals
        this.searchText = blurry
    }

    private val viewBinding by fragmentViewBinding(DialogFilterDriverAllBinding::bind)
    /**
     * The cast runs on first use, which is the result click, so a host that does not implement
     * Parent fails only then.
     */
    private val parent by lazy { parentFragment as Parent }
    /**
     * The emitted string is ignored, and only the timing of emissions matters to the debounce.
     */
    private val validateSubjectProfile = PublishSubject.create<String>()
    private val disposables = CompositeDisposable()

    interface Parent {
        fun onFiltersApplied(
            selectedStatuses: ArrayList<AvailabilityStatus>,
            selectedTerminal: ArrayList<DriverTerminal>
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyStatusBarStyle()

        // Refresh the result count once the filters stop changing
        disposables.add(validateSubjectProfile
            .debounce(800, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                loadResults()
            }))

        // Passes the lists as they stand, including any changes from clear-all or the terminal
        // dialog, then closes the dialog.
        viewBinding.result.setDebouncedClick {
            parent.onFiltersApplied(selectedStatuses, selectedTerminals)
            dismiss()
        }

        viewBinding.filterClose.setDebouncedClick {
            dismiss()
        }

        // Empties both selections, redraws the status grid and blanks the terminal label before
        // asking for a fresh count.
        viewBinding.clearAll.setDebouncedClick {
            selectedTerminals.clear()
            selectedStatuses.clear()

            viewBinding.headerSection.recyclerView.adapter?.notifyDataSetChanged()

            with(viewBinding.footerSection) {
                terminalSelectSize.setVisible(false)
                terminalText.text = ""
            }
            pushEmptySearch()
        }

        with(viewBinding) {
            // Every AvailabilityStatus value is offered as an option, and both adapter callbacks
            // only schedule a recount.
            headerSection.recyclerView.adapter = DriverStatusAdapter(
                mutableListOf<AvailabilityStatus>().apply {
                    addAll(AvailabilityStatus.values())
                },
                selectedStatuses,
                {
                    pushEmptySearch()
                },
                {
                    pushEmptySearch()
                }
            )
            headerSection.recyclerView.layoutManager =
                GridLayoutManager(activity, 2)
            (headerSection.recyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations =
                false

            footerSection.textLayout.setOnClickListener {
                showDriverTerminalDialog(selectedTerminals)
            }
        }

        // Fills the terminal label from the initial selection and triggers the first count.
        onTerminalsSelected(selectedTerminals)
    }

    /**
     * Disposing here stops a pending debounce or request from writing into a view binding that is
     * gone.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onTerminalsSelected(selects: ArrayList<DriverTerminal>) {
        // Replaces the list reference instead of copying into it, so later applies and counts use
        // the dialog's list.
        selectedTerminals = selects
        with(viewBinding) {
            footerSection.terminalText.apply {
                val names = if (selectedTerminals.isEmpty()) {
                    listOf()
                } else {
                    selectedTerminals.map { it.terminalName.orEmpty() }
                }
                // setListText returns how many names did not fit; a count of 2 shows "+2", and zero
                // hides the badge.
                val removeBreakingCount = setListText(names)

                footerSection.terminalSelectSize.setVisible(removeBreakingCount > 0)
                // The text is set even when the badge is hidden, so a count of 0 leaves "+0" set
                // but invisible.
                footerSection.terminalSelectSize.text = "+$removeBreakingCount"
            }
        }
        pushEmptySearch()
    }

    private fun pushEmptySearch() {
        validateSubjectProfile.onNext("")
    }

    @SuppressLint("SetTextI18n")
    private fun loadResults() {
        // Statuses are sent by their value strings.
        val selectedStatusList = mutableListOf<String>().apply {
            selectedStatuses.forEach {
                add(it.value)
            }
        }
        // Terminals are sent by id, and a null id becomes an empty string.
        val selectedTerminalList = mutableListOf<String>().apply {
            selectedTerminals.forEach { terminal ->
                this.add(terminal.terminalId.orEmpty())
            }
        }

        // Only the first page is requested, because only the total is read from the response.
        disposables.add(TruckloadRepository.fetchDriverList(
            DriverListRequest(
                blurry = searchText,
                groupIds = selectedTerminalList,
                workStatus = selectedStatusList,
                page = 1,
            )
        ).subscribe({
            // With code 200 and a total of 37, the button reads "37 Results". A missing total or
            // any other code shows 0.
            if (it.code == 200) {
                viewBinding.result.text = (it.data?.total ?: 0).toString() + " Results"
            } else {
                viewBinding.result.text = "0 Results"
            }
        }, {
        }))
    }
}
