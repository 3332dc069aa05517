/*
 * Lets the user pick US states and Canadian provinces from two six-column grids and sends the
 * choice back to the parent filter screen. Both grid adapters share one selectedStates list. Each
 * change they report, and each reset, re-runs updateResetButton, so the reset action is enabled
 * only while something is picked. Tapping the title builds a DropOffFilter: Anywhere when nothing
 * is picked, States with the list otherwise. A saved selection is loaded into the list before the
 * adapters are built, so the grids show it from the start.
 */
package app.dropoff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import adapter.StateFilterAdapter
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.filter.DropOffFilter
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.State
import app.binding.RecyclerListBinding5
import app.ui.ViewUtils

class StateDropOffFragment : BaseDropOffFragment(R.layout.recycler_list5) {

    override var viewCache = mutableMapOf<Int, View>()

    /**
     * One list instance is shared by both adapters, so a single clear on reset empties what both
     * grids render.
     */
    private val selectedStates = ArrayList<State>()

    private lateinit var binding: RecyclerListBinding5
    private lateinit var usStateAdapter: StateFilterAdapter
    private lateinit var caStateAdapter: StateFilterAdapter

    private var selectionChanged = false

    /**
     * Example: with no states picked the filter is Anywhere, and with two picked it is States with
     * those two in stateList.
     */
    private fun onApplyClick(view: View?) {
        if (selectedStates.isEmpty()) {
            applyFilter(DropOffFilter().apply { dropOff = Dropoff.Anywhere })
        } else {
            applyFilter(DropOffFilter().apply {
                dropOff = Dropoff.States
                stateList = selectedStates
            })
        }
    }

    /**
     * Both adapters must be notified, because each renders part of the same list that was just
     * cleared.
     */
    private fun onResetClick(view: View?) {
        selectedStates.clear()
        usStateAdapter.notifyDataSetChanged()
        caStateAdapter.notifyDataSetChanged()
        updateResetButton()
    }

    private fun updateResetButton() {
        binding.reset.isEnabled = selectedStates.isNotEmpty()
        if (binding.reset.isEnabled) {
            ViewUtils.setTextColorRes(binding.reset, R.color.color_blue)
        } else {
            ViewUtils.setTextColorRes(binding.reset, R.color.colorPrimary)
        }
    }

    override fun onCreateContentView(
            inflater: LayoutInflater?, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = RecyclerListBinding5.inflate(inflater!!, container, false)
        return binding.root
    }

    /**
     * Only a States filter that did not come from the zone screen is preloaded, so a filter built
     * there with fromZone true leaves this grid empty.
     */
    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)

        // We have a different UI for states from Zones
        if (selectFragment.filter.dropOff == Dropoff.States && !selectFragment.filter.fromZone) {
            // All selected states have been populated by the parent filter fragment
            selectedStates.addAll(selectFragment.filter.stateList ?: mutableListOf())
        }

        binding.let {
            it.titleText.setOnClickListener { onApplyClick(it) }
            it.reset.setOnClickListener { onResetClick(it) }

            // In this fragment we have US states and Canadian provinces, so we need to
            // render two different lists
            usStateAdapter = StateFilterAdapter(State.STATES_US.toTypedArray(), selectedStates) {
                updateResetButton()
            }
            caStateAdapter = StateFilterAdapter(State.STATES_CANADA.toTypedArray(), selectedStates) {
                updateResetButton()
            }

            with(it.primaryList) {
                layoutManager = GridLayoutManager(activity, 6)
                adapter = usStateAdapter
                // Turning off change animations stops cells from cross-fading when
                // notifyDataSetChanged rebinds them; the cast assumes the default animator type.
                itemAnimator?.let { animator ->
                    (animator as SimpleItemAnimator).supportsChangeAnimations = false
                }
            }

            with(it.secondaryList) {
                layoutManager = GridLayoutManager(activity, 6)
                adapter = caStateAdapter
                itemAnimator?.let { animator ->
                    (animator as SimpleItemAnimator).supportsChangeAnimations = false
                }
            }
        }

        // Sets the reset button for any preloaded selection before the user touches anything.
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
