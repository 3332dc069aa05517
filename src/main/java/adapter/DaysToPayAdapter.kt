/*
 * Lists days-to-pay filter options with a check icon. When
 * MembershipPlans.canAccess(MemberFeatures.DTP_CS) allows it, the user can toggle each option in a
 * caller-owned selected list; otherwise rows are grayed with a padlock and open
 * SubscriptionPromoActivity. After each toggle, onSelect runs and only the tapped row is rebound,
 * so the row's icon and click handler match the list's contents.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.auth.MembershipPlans
import app.binding.ConstraintThreeTitleBinding
import extensions.setDebouncedClick
import extensions.setTextColorRes
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.DaysToPay

class DaysToPayAdapter(
    private val context: Context,
    private val data: Array<DaysToPay>,
    private val selected: ArrayList<DaysToPay>,
    private val onSelect: () -> Unit
) : RecyclerView.Adapter<DaysToPayAdapter.DaysToPayViewHolder>() {

    inner class DaysToPayViewHolder(private val binding: ConstraintThreeTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(daysToPay: DaysToPay, position: Int) {
            binding.title.text = daysToPay.title
            if (MembershipPlans.canAccess(MemberFeatures.DTP_CS)) {
                binding.title.setTextColorRes(R.color.days_to_pay_text_color)
                // Membership uses ===, so a DaysToPay that only equals an entry of data, without
                // being the same object, shows as unchecked.
                if (selected.any { it === daysToPay }) {
                    binding.iconImage.setImageResource(R.drawable.checked_green)
                    binding.root.setDebouncedClick {
                        selected.remove(daysToPay)
                        onSelect()
                        notifyItemChanged(position)
                    }
                } else {
                    binding.iconImage.setImageResource(R.drawable.unchecked_green)
                    binding.root.setDebouncedClick {
                        selected.add(daysToPay)
                        onSelect()
                        // position was captured at bind time, which holds because data is a fixed
                        // array. For example, tapping unchecked row 0 adds data[0], then rebinds
                        // row 0 as checked with a remove handler.
                        notifyItemChanged(position)
                    }
                }
            } else {
                // Locked rows open the subscription promo instead of toggling
                binding.title.setTextColorRes(R.color.gray)
                binding.iconImage.setImageResource(R.drawable.ic_padlock)
                binding.root.setDebouncedClick {
                    SubscriptionPromoActivity.launchFromContext(context, "filter days to pay", MembershipPlans.getMemberLevelName(MemberFeatures.DTP_CS))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DaysToPayViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_credit, parent, false)
        return DaysToPayViewHolder(ConstraintThreeTitleBinding.bind(view))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: DaysToPayViewHolder, position: Int) {
        holder.bind(data[position], position)
    }
}
