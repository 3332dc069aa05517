/*
 * Shows a toolbar screen of hot loads for one equipment and state pair, with a
 * ShipmentListFragment child in content_layout that the user can re-sort. newInstance stores
 * equipment and state as arguments. onContentViewCreated reads them back, sets the subtitle, adds
 * the child list and makes the title text act as a sort button. A sort chosen in
 * SortOrderDialogFragment updates both the title label and the child's sort type.
 */
package loads.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.binding.ToolbarScreenBinding
import app.board.capacityratio.SortOrderDialogFragment
import app.board.capacityratio.SortType
import app.ui.ViewUtils
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.board.fragment.list.capacityratio.CapacityRatioListQuery

class CapacityRatioListFragment : BaseFragment() {

    companion object {
        /**
         * Both values are stored as string arguments under the keys equipment and state, so they
         * survive re-creation; onContentViewCreated reads them back with the same keys.
         */
        fun newInstance(equipment: String, state: String): CapacityRatioListFragment {
            val fragment = CapacityRatioListFragment()
            val args = Bundle()
            args.putString("equipment", equipment)
            args.putString("state", state)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Assigned in onCreateContentView; since it is lateinit, reading it before that call throws,
     * so every later callback depends on that call coming first.
     */
    private lateinit var viewBinding: ToolbarScreenBinding

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater is forced non-null, so a null inflater fails here; the view is not attached
        // to container.
        viewBinding = ToolbarScreenBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        // Missing arguments fall back to empty strings, so the subtitle and query still build; a
        // fragment with no state shows "Hot loads in ".
        val equipmentName = arguments?.getString("equipment") ?: ""
        val stateName = arguments?.getString("state") ?: ""

        viewBinding.toolbar.setNavigationOnClickListener { clickedView -> onNavigationClicked(clickedView) }
        viewBinding.subtitleText.setText("Hot loads in $stateName")
        // The query carries only equipment and state, and its third field is null.
        val searchOptions = CapacityRatioListQuery(equipmentName, stateName, null)
        val listFragment = ShipmentListFragment.newInstance(
            -1,
            LoadsSearchView.SearchType.TOP_STATES_DETAIL,
            capacityRatioQuery = searchOptions
        )
        // The child list is added only when none is restored; the sort button finds it through
        // content_layout.
        if (childFragmentManager.findFragmentById(R.id.content_layout) == null) {
            childFragmentManager.beginTransaction().add(R.id.content_layout, listFragment).commit()
        }
        // The label is set to Price each time the content view is created.
        updateSortLabel(SortType.Price)
        viewBinding.titleText.setOnClickListener { clickedView -> onSortButtonClicked(clickedView) }
    }

    private fun onNavigationClicked(view: View) {
        navigateBack()
    }

    private fun onSortButtonClicked(view: View) {
        // The cast expects content_layout to hold a ShipmentListFragment and throws if it holds
        // none or a different fragment type.
        val shipmentListFragment =
            childFragmentManager.findFragmentById(R.id.content_layout) as ShipmentListFragment
        // The dialog opens on the child's current sort; the chosen type updates the title label
        // first and is then applied to the child list.
        val dialog = SortOrderDialogFragment.create(shipmentListFragment.getSortType()) { sortType ->
            updateSortLabel(sortType)
            shipmentListFragment.setSortType(sortType)
        }
        dialog.show(childFragmentManager, null)
    }

    private fun updateSortLabel(sortType: SortType) {
        // The two distance sorts build the label with ViewUtils.formatPercentText, using the same
        // format, sort_by text and short description; only the arrow drawable differs, down for
        // DistanceLongest and up for DistanceShortest.
        if (sortType == SortType.DistanceLongest) {
            val sortByText = getString(R.string.sort_by)
            val distance = getString(sortType.shortDescriptionRes)
            val text = ViewUtils.formatPercentText(
                "%s: %% %s",
                sortByText,
                distance,
                R.drawable.tp_ic_arrow_down,
                false
            )
            viewBinding.titleText.setText(text)
        } else if (sortType == SortType.DistanceShortest) {
            val sortByText = getString(R.string.sort_by)
            val distance = getString(sortType.shortDescriptionRes)
            val text = ViewUtils.formatPercentText(
                "%s: %% %s",
                sortByText,
                distance,
                R.drawable.tp_ic_arrow_up,
                false
            )
            viewBinding.titleText.setText(text)
        } else {
            // Every other sort type uses the sort_by_desc resource with its short description and
            // no arrow.
            viewBinding.titleText.setText(getString(R.string.sort_by_desc, getString(sortType.shortDescriptionRes)))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
