/*
 * Renders credit score filter options as rows with a check icon. When
 * MembershipPlans.canAccess(MemberFeatures.DTP_CS) allows it, a tap toggles the option in a
 * caller-owned selected list; otherwise the row shows a padlock that launches
 * SubscriptionPromoActivity. Each tap changes the shared list in place and calls onSelect so the
 * caller can read the new selection. It then asks RecyclerView to rebind that one row so its icon
 * and click handler match.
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
import com.dralerex.truckloads.model.filter.CreditScore

class CreditScoreAdapter(
    private val context: Context,
    private val data: Array<CreditScore>,
    private val selected: ArrayList<CreditScore>,
    private val onSelect: () -> Unit
) : RecyclerView.Adapter<CreditScoreAdapter.CreditScoreViewHolder>() {

    inner class CreditScoreViewHolder(private val binding: ConstraintThreeTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(creditScore: CreditScore, position: Int) {
            binding.title.text = creditScore.title
            if (MembershipPlans.canAccess(MemberFeatures.DTP_CS)) {
                binding.title.setTextColorRes(R.color.black)
                // Selection is tested by reference identity, so only the very CreditScore
                // instances held in data count as selected.
                if (selected.any { it === creditScore }) {
                    binding.iconImage.setImageResource(R.drawable.checked_green)
                    binding.root.setDebouncedClick {
                        selected.remove(creditScore)
                        onSelect()
                        // Rebinding flips the row. For example, if data[2] was selected, a tap
                        // removes it, and rebinding row 2 shows unchecked_green with an add
                        // handler.
                        notifyItemChanged(position)
                    }
                } else {
                    binding.iconImage.setImageResource(R.drawable.unchecked_green)
                    binding.root.setDebouncedClick {
                        selected.add(creditScore)
                        onSelect()
                        notifyItemChanged(position)
                    }
                }
            } else {
                // Locked rows open the subscription promo instead of toggling
                binding.title.setTextColorRes(R.color.gray)
                binding.iconImage.setImageResource(R.drawable.ic_padlock)
                binding.root.setDebouncedClick {
                    SubscriptionPromoActivity.launchFromContext(context, "filter credit score", MembershipPlans.getMemberLevelName(MemberFeatures.DTP_CS))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditScoreViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_credit, parent, false)
        return CreditScoreViewHolder(ConstraintThreeTitleBinding.bind(view))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: CreditScoreViewHolder, position: Int) {
        holder.bind(data[position], position)
    }
}
