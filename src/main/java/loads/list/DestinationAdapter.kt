/*
 * Renders a list of destinations as tappable rows whose text is a styled span of city, state and
 * one tab-dependent figure, and keeps a single selection. setData must run before anything shows,
 * as it supplies the tab, the list, the caller's selection list and the callback, then redraws
 * everything. Each bind asks MembershipPlans whether the user may see the figure and otherwise
 * draws a placeholder. Taps rewrite the shared selection list, report through the callback and
 * redraw the affected rows.
 */
package loads.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.auth.MembershipPlans
import app.binding.CustomTextLayoutBinding
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.DestinationData
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.utils.TLSpanUtils
import app.ui.ViewUtils
import app.util.formatDecimalFloat
import extensions.setDebouncedClick

class DestinationAdapter : RecyclerView.Adapter<DestinationAdapter.DestinationViewHolder>() {

    private var destinations: List<DestinationData> = emptyList()
    /**
     * Assigned from setData by reference, so the clear and add calls in the click handlers change
     * the caller's list as well.
     */
    private var selectedItems = ArrayList<DestinationData>()
    /**
     * Gets (item, position) on selection and (null, -1) when the selected row is tapped again.
     */
    private var onItemSelected: ((data: DestinationData?, position: Int) -> Unit)? = null
    /**
     * Chooses the figure and suffix: 0 shows the rate with a "/mi" suffix, 1 the score, 2 the load
     * count; any other value shows only city and state with an empty suffix.
     */
    private var tabIndex = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DestinationViewHolder {
        val binding = CustomTextLayoutBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.custom_text_layout, parent, false)
        )
        return DestinationViewHolder(binding)
    }

    fun setData(
        tabIndex: Int,
        data: List<DestinationData>,
        selected: ArrayList<DestinationData>,
        onAdd: (data: DestinationData?, position: Int) -> Unit
    ) {
        this.tabIndex = tabIndex
        this.destinations = data
        this.selectedItems = selected
        this.onItemSelected = onAdd
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = destinations.size

    override fun onBindViewHolder(holder: DestinationViewHolder, position: Int) {
        holder.bind(destinations[position], position)
    }

    inner class DestinationViewHolder(private val binding: CustomTextLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: DestinationData, position: Int) {
            var price = ""
            // A null city or state becomes empty text, so a row missing its city starts with ", ".
            // The "$" sign is added only when tab 0 will show a real rate, since the placeholder
            // carries its own symbols.
            val textSpan = TLSpanUtils().append(data.toCity ?: "").setFontSize(13, true).append(", ")
                .append(data.toState ?: "").setFontSize(13, true).append("  ")
                .append(
                    if (tabIndex == 0 && MembershipPlans.canAccess(MemberFeatures.RATE_CHECK_30_DAY) && data.rate != null) "\$"
                    else ""
                ).setFontSize(12, true)
                .setForegroundColor(binding.customTextView.context.resources.getColor(R.color.dashboard_text))
                .apply {
                        when (tabIndex) {
                            0 -> {
                                // Without 30-day rate access the placeholder shows even when a
                                // rate exists; with access, a null rate also falls back to it.
                                price = if (!MembershipPlans.canAccess(MemberFeatures.RATE_CHECK_30_DAY)) "\$.\$\$"
                                else if (data.rate != null) { formatDecimalFloat(data.rate!!) }
                                else "\$.\$\$"
                                append(price).setFontSize(14, true)
                                    .setForegroundColor(binding.customTextView.context.resources.getColor(R.color.dashboard_text))
                            }

                            1 -> {
                                // Either missing access or a null score draws the dashed-line
                                // image instead of a number.
                                if (!MembershipPlans.canAccess(MemberFeatures.CAPACITY_INDICATOR)) appendImage(R.drawable.dashed_line)
                                else if (data.score == null) appendImage(R.drawable.dashed_line)
                                else append(data.score.toString()).setFontSize(14, true)
                                    .setForegroundColor(binding.customTextView.context.resources.getColor(R.color.dashboard_text))
                            }

                            2 -> {
                                // Unlike tab 1, this gate is any paid plan rather than a specific
                                // feature.
                                if (!MembershipPlans.hasPaidPlan()) appendImage(R.drawable.dashed_line)
                                else if (data.loadCount == null) appendImage(R.drawable.dashed_line)
                                else append(data.loadCount.toString()).setFontSize(14, true)
                                    .setForegroundColor(binding.customTextView.context.resources.getColor(R.color.dashboard_text))
                            }
                        }
                    }
            with(binding.root) {
                // The first row gets 12dp at its start and the last row 12dp at its end, others
                // 4dp on each side; a list of one matches the first branch, so it gets 12dp start
                // and 4dp end.
                when (position) {
                    0 -> setPaddingRelative(
                        ViewUtils.dpToPx(context, 12f),
                        0,
                        ViewUtils.dpToPx(context, 4f),
                        0
                    )

                    destinations.size - 1 -> setPaddingRelative(
                        ViewUtils.dpToPx(context, 4f),
                        0,
                        ViewUtils.dpToPx(context, 12f),
                        0
                    )

                    else -> setPaddingRelative(
                        ViewUtils.dpToPx(context, 4f),
                        0,
                        ViewUtils.dpToPx(context, 4f),
                        0
                    )
                }
            }
            binding.customTextView.text = textSpan.create()
            binding.errorText.text = when (tabIndex) {
                0 -> "/mi"
                1 -> {
                    // The label follows the same access check as the figure, so users without
                    // access see the dashes labelled Capacity.
                    if (!MembershipPlans.canAccess(MemberFeatures.CAPACITY_INDICATOR)) " Capacity"
                    else " Point"
                }

                2 -> " Loads"
                else -> ""
            }
            // Membership uses DestinationData's equals and also decides which click handler the
            // row gets.
            if (selectedItems.contains(data)) {
                binding.lnlTitleTaxNumber.setBackgroundResource(R.drawable.rounded_border_black)
                binding.lnlTitleTaxNumber.setDebouncedClick {
                    // Tapping the selected row deselects it; only this row is redrawn, using the
                    // position captured at bind time.
                    selectedItems.clear()
                    onItemSelected?.invoke(null, -1)
                    notifyItemChanged(position)
                }
            } else {
                binding.lnlTitleTaxNumber.setBackgroundResource(R.drawable.rounded_black_bg)
                binding.lnlTitleTaxNumber.setDebouncedClick {
                    // Selecting replaces any earlier choice, and the full redraw lets the
                    // previously selected row switch back to the unselected background.
                    selectedItems.clear()
                    selectedItems.add(data)
                    onItemSelected?.invoke(data, position)
                    notifyDataSetChanged()
                }
            }
        }
    }
}
