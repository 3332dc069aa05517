/*
 * Shows one option for each SortType, finding each option's TextView in the inflated layout by its
 * viewId. The type passed to create is shown in orange with a checkmark. Tapping any option passes
 * its type to the listener and closes the dialog. The bid option is shown or hidden from the
 * cached settings.
 */
package app.board.capacityratio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.session.SettingsCache
import dialogs.BaseDialogFragment
import com.dralerex.truckloads.R

class SortOrderDialogFragment : BaseDialogFragment() {

    /**
     * Set only by create; the type that is already selected travels in the arguments instead.
     */
    private var listener: ((SortType) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read from the argument written by create. If it is missing or not a SortType, it is null
        // and no option is highlighted.
        val selectedSortType = arguments?.getSerializable("selected_sort_type") as? SortType
        SortType.values().forEach { sortType ->
            val textView = view.findViewById<TextView>(sortType.viewId)
            if (sortType == selectedSortType) {
                textView.setTextColor(resources.getColor(R.color.text_orange_color))
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkmark, 0)
            }
            textView.setOnClickListener {
                listener?.invoke(sortType)
                dismissAllowingStateLoss()
            }
        }
        // A null settings cache or a null flag counts as false, so the bid option stays hidden.
        val showBidSort = SettingsCache.infoSettings?.showBidSort == true
        view.findViewById<TextView>(R.id.sort_option_bid_first).visibility =
            if (showBidSort) View.VISIBLE else View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_capacity_ratio_sort, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Use this to build the dialog; it sets both the listener and the argument that
         * onViewCreated reads.
         */
        fun create(selectedSortType: SortType, listener: (SortType) -> Unit) = SortOrderDialogFragment().also {
            it.listener = listener
            it.arguments = Bundle().apply {
                putSerializable("selected_sort_type", selectedSortType)
            }
        }
    }
}
