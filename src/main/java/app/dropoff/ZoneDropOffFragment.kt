/*
 * Lets the user pick whole zones of US states and Canadian provinces, turns each zone choice into
 * states, and sends them to the parent filter screen. Selecting a zone appends its states to
 * selectedStates, and deselecting it removes them. A five-column grid shows the chosen states, and
 * changes there prune selectedZones back to the zones that still touch a chosen state. Both lists
 * are passed to the adapters, so each change here is followed by notifyDataSetChanged on the
 * affected lists and by updateResetButton.
 */
package app.dropoff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import adapter.SelectedStateAdapter
import adapter.ZoneFilterAdapter
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.filter.DropOffFilter
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.State
import app.binding.ConstraintListBinding3
import app.ui.ViewUtils

class ZoneDropOffFragment : BaseDropOffFragment(R.layout.constraint_list3) {

    override var viewCache = mutableMapOf<Int, View>()

    private val selectedZones = ArrayList<State.Zone>()
    private val selectedStates = ArrayList<State>()

    private lateinit var binding: ConstraintListBinding3
    private lateinit var usZoneAdapter: ZoneFilterAdapter
    private lateinit var caZoneAdapter: ZoneFilterAdapter
    private lateinit var stateAdapter: SelectedStateAdapter

    private var selectionChanged = false

    /**
     * Setting fromZone to true is what makes this screen, and not StateDropOffFragment, restore
     * the selection next time.
     */
    private fun onApplyClick(view: View?) {
        if (selectedStates.isEmpty()) {
            applyFilter(DropOffFilter().apply { dropOff = Dropoff.Anywhere })
        } else {
            applyFilter(
                DropOffFilter().apply {
                    dropOff = Dropoff.States
                    fromZone = true
                    stateList = selectedStates
                }
            )
        }
    }

    /**
     * Clears both lists and refreshes all three adapters so the chips and the zone rows agree.
     */
    private fun onResetClick(view: View?) {
        selectedStates.clear()
        selectedZones.clear()

        stateAdapter.notifyDataSetChanged()
        caZoneAdapter.notifyDataSetChanged()
        usZoneAdapter.notifyDataSetChanged()
        updateResetButton()
    }

    /**
     * Despite its name, zonesToDelete gathers the zones to keep: any zone with at least one state
     * in selectedStates. Example: with zones A {X, Y} and B {Z} selected and states [X], only A
     * remains.
     */
    private fun filterZonesBySelectedStates() {
        val zonesToDelete = mutableListOf<State.Zone>()
        selectedZones.forEach { zone ->
            var needToDelete = false
            zone.list.forEach { state ->
                if (selectedStates.contains(state)) {
                    needToDelete = true
                }
            }
            if (needToDelete) {
                zonesToDelete.add(zone)
            }
        }
        selectedZones.clear()
        selectedZones.addAll(zonesToDelete)
        updateResetButton()
    }

    /**
     * Hides the chosen-states container and disables reset whenever no state is selected.
     */
    private fun updateResetButton() {
        binding.let {
            ViewUtils.setVisible(it.statesContainer, selectedStates.isNotEmpty())
            it.reset.isEnabled = selectedStates.isNotEmpty()
            if (binding.reset.isEnabled) {
                ViewUtils.setTextColorRes(binding.reset, R.color.color_blue)
            } else {
                ViewUtils.setTextColorRes(binding.reset, R.color.colorPrimary)
            }
        }
    }

    override fun onCreateContentView(
            inflater: LayoutInflater?, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = ConstraintListBinding3.inflate(inflater!!, container, false)
        return binding.root
    }

    /**
     * Restoring starts from every zone and then keeps only those that share a state with the saved
     * list, so a zone shows as checked if any of its states was saved.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // We have a different UI for states from Zones
        if (selectFragment.filter.dropOff == Dropoff.States && selectFragment.filter.fromZone) {
            selectedZones.addAll(State.Zone.values())
            selectedStates.addAll(selectFragment.filter.stateList ?: mutableListOf())

            filterZonesBySelectedStates()
        }

        // US Zones
        usZoneAdapter = ZoneFilterAdapter(
            State.Zone.values().filter { it.country == "US" },
            selectedZones, { zone ->
                selectedStates.addAll(zone.list)
                // The chip grid must rebind after states are appended, and then the container
                // visibility follows.
                stateAdapter.notifyDataSetChanged()
                updateResetButton()
            }, { zone ->
                selectedStates.removeAll(zone.list)
                // The removeAll above drops every occurrence of this zone's states from the list.
                stateAdapter.notifyDataSetChanged()
                updateResetButton()
            }
        )

        // Canada Zones
        caZoneAdapter = ZoneFilterAdapter(
            State.Zone.values().filter { it.country == "CA" },
            selectedZones, { zone ->
                selectedStates.addAll(zone.list)
                stateAdapter.notifyDataSetChanged()
                updateResetButton()
            }, { zone ->
                selectedStates.removeAll(zone.list)
                stateAdapter.notifyDataSetChanged()
                updateResetButton()
            }
        )

        // Drop every selected zone that no longer contains any selected state
        stateAdapter = SelectedStateAdapter(selectedStates) {
            // Runs on each change the chip adapter reports: zones are pruned first, then both zone
            // lists are refreshed so their rows match the pruned selectedZones.
            filterZonesBySelectedStates()

            caZoneAdapter.notifyDataSetChanged()
            usZoneAdapter.notifyDataSetChanged()
            updateResetButton()
        }

        binding.let {
            with(it.firstList) {
                // Five chips per row for the chosen states; the two zone lists below are plain
                // vertical lists.
                layoutManager = GridLayoutManager(activity, 5)
                adapter = stateAdapter
                // Turning off change animations keeps rows from cross-fading on every
                // notifyDataSetChanged.
                itemAnimator?.let { animator ->
                    (animator as SimpleItemAnimator).supportsChangeAnimations = false
                }
            }
            with(it.thirdList) {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = usZoneAdapter
                itemAnimator?.let { animator ->
                    (animator as SimpleItemAnimator).supportsChangeAnimations = false
                }
            }
            with(it.secondList) {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = caZoneAdapter
                itemAnimator?.let { animator ->
                    (animator as SimpleItemAnimator).supportsChangeAnimations = false
                }
            }

            it.reset.setOnClickListener { onResetClick(it) }
            // The title also works as the apply action.
            it.titleText.setOnClickListener { onApplyClick(it) }


        }

        // This first pass makes a restored selection show the container and enable reset.
        updateResetButton()
    }

    val isSelectionChanged: Boolean
        get() {
            return selectionChanged
        }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }
}
