/*
 * Shows a centered filter dialog for driver availability statuses, with a live result count, and
 * hands the selection to the parent Parent when the result button is tapped. Opening the view,
 * adding, removing and clearing all push an event into a subject. After 800 ms each event triggers
 * its own team-list request, and the returned total is written onto the result button. The clear
 * action empties the selected list in place, so the list passed to onFiltersApplied is the one the
 * adapter was given. Subscriptions are cleared in onDestroyView.
 */
package app.command.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.DialogFilterDriverTeamBinding
import app.dialog2.ContentDialogFragment
import app.dialog2.setCenteredStyle
import app.fleet.TruckloadRepository
import app.fragment.ext.argument
import app.fragment.ext.fragmentViewBinding
import app.loads.AvailabilityStatus
import request.TeamListRequest
import extensions.setDebouncedClick
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.command.adapter.DriverStatusAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Keeps its state in the arguments bundle, so the dialog the system recreates through the no-arg
 * constructor has it too.
 */
class CommandTeamFilterDialog() : ContentDialogFragment(R.layout.dialog_filter_driver_team) {

    private var selectedStatuses by argument<ArrayList<AvailabilityStatus>>()
    private var blurry by argument<String>()

    constructor(selectedStatuses: ArrayList<AvailabilityStatus>, blurry: String) : this() {
        this.selectedStatuses = selectedStatuses
        this.blurry = blurry
    }

    /**
     * Throws on first use if the parent fragment does not implement Parent.
     */
    private val parentLazy by lazy { parentFragment as Parent }
    private val viewBinding: DialogFilterDriverTeamBinding by fragmentViewBinding(DialogFilterDriverTeamBinding::bind)
    /**
     * The emitted string is ignored; only the event matters.
     */
    private val validateSubjectProfile = PublishSubject.create<String>()
    private val disposables = CompositeDisposable()

    override fun onDestroyView() {
        // clear() rather than dispose() keeps the composite usable, so a later onViewCreated on
        // the same instance can add subscriptions again.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCenteredStyle()
        // This is a delay, not a debounce: three quick taps start three requests about 800 ms
        // later, and each writes the text when its response arrives. observeOn puts loadTeamCounts
        // on the main thread because it touches views.
        disposables.add(validateSubjectProfile.delay(800, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { loadTeamCounts() }))
        viewBinding.result.setDebouncedClick {
            parentLazy.onFiltersApplied(selectedStatuses)
            dismiss()
        }
        viewBinding.filterClose.setDebouncedClick { dismiss() }
        viewBinding.clearAll.setDebouncedClick {
            // The list is emptied in place, so the adapter holding it must be told to redraw.
            selectedStatuses.clear()
            viewBinding.statusLayout.statusRecycler.adapter?.notifyDataSetChanged()
            emitSearchQuery()
        }
        viewBinding.statusLayout.statusRecycler.apply {
            adapter = DriverStatusAdapter(
                AvailabilityStatus.values().toList(),
                selectedStatuses,
                onAdd = { emitSearchQuery() },
                onRemove = { emitSearchQuery() }
            )
            layoutManager = GridLayoutManager(activity, 2)
            // The cast assumes the default animator; turning off change animations means
            // notifyDataSetChanged redraws cells without a crossfade.
            itemAnimator?.let { (it as SimpleItemAnimator).supportsChangeAnimations = false }
        }
        // Fires once at open, so the count is fetched before the user changes anything.
        emitSearchQuery()
    }

    private fun loadTeamCounts() {
        val activityStatuses = arrayListOf<String>()
        // Maps each status to the label the request sends. For example, [Available, Inactive]
        // becomes ["Available", "Inactive"]; a status matching none of the three adds an empty
        // string.
        selectedStatuses.forEach { status ->
            activityStatuses.add(
                when (status.value) {
                    AvailabilityStatus.Available.value -> "Available"
                    AvailabilityStatus.InTransit.value -> "In Transit"
                    AvailabilityStatus.Inactive.value -> "Inactive"
                    else -> ""
                }
            )
        }
        // Only page 1 is asked for; the count comes from the response total, not from the list
        // length.
        val request = TeamListRequest(blurry = blurry, status = activityStatuses, page = 1)
        // A second, one-second delay follows the response, so the count appears at least 1.8 s
        // after the change.
        disposables.add(TruckloadRepository.fetchTeamList(request)
            .delay(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code == 200) {
                    // A total of 12 shows "12 Results"; null data shows "0 Results", as do a
                    // non-200 code and an error.
                    viewBinding.result.text = buildString {
                        append(response.data?.total ?: 0)
                        append(" Results")
                    }
                } else viewBinding.result.text = "0 Results"
            }, { viewBinding.result.text = "0 Results" }))
    }

    /**
     * Receives the selected statuses when the result button is tapped; the dialog dismisses right
     * after.
     */
    interface Parent {
        fun onFiltersApplied(selected: ArrayList<AvailabilityStatus>)
    }

    private fun emitSearchQuery() {
        validateSubjectProfile.onNext("")
    }
}
