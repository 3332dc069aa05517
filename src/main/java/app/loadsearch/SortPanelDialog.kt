package app.loadsearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.session.SettingsCache
import app.shipments.SortManager
import app.shipments.SortOption
import com.dralerex.truckloads.R
import dialogs.BaseDialogFragment

/**
 * Sort choices for a load list. The choice goes to the parent fragment (or the activity) when it
 * is a [SortPanelListener]; otherwise it becomes the saved sort of [SortManager], whose
 * SortChangedEvent the board listens to.
 */
class SortPanelDialog : BaseDialogFragment() {

    interface SortPanelListener {
        fun onSortChanged(sortOption: SortOption?)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_sort_panel, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an argument the panel shows the saved sort.
        val selected = arguments?.getSerializable(ARG_SORT_MODE) as? SortOption ?: SortManager.getSortBy()
        val showBidSort = SettingsCache.infoSettings?.showBidSort == true
        SortOption.values().filter { it != SortOption.NotDefined }.forEach { option ->
            val textView = view.findViewById<TextView>(option.viewId)
            // The two distance options share their short word; here they tell their order.
            textView.text = when (option) {
                SortOption.DistanceShortest -> getString(R.string.sort_option_distance_shortest)
                SortOption.DistanceLongest -> getString(R.string.sort_option_distance_longest)
                else -> getString(option.shortDescription)
            }
            if (option == selected) {
                textView.setTextColor(resources.getColor(R.color.text_orange_color))
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkmark, 0)
            }
            if ((option == SortOption.BidFirst || option == SortOption.BookFirst) && !showBidSort) {
                textView.visibility = View.GONE
            }
            textView.setOnClickListener {
                onSortSelected(option)
                dismissAllowingStateLoss()
            }
        }
    }

    private fun onSortSelected(option: SortOption) {
        val listener = parentFragment as? SortPanelListener ?: activity as? SortPanelListener
        if (listener != null) {
            listener.onSortChanged(option)
        } else {
            SortManager.setSortBy(option)
        }
    }

    companion object {
        private const val ARG_SORT_MODE = "sort_mode"

        fun newInstance(sortMode: SortOption?): SortPanelDialog = SortPanelDialog().also {
            it.arguments = Bundle().apply { putSerializable(ARG_SORT_MODE, sortMode) }
        }
    }
}
