/*
 * Displays a fixed list of CapacityTier items in a RecyclerView: one row per tier, inflated from
 * item_stat_text and bound through IconRowBinding4.
 */
package app.shipment.sheet

import com.dralerex.truckloads.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.IconRowBinding4
import app.widgets.CapacityTier
import app.widgets.applyTierIconTint

class TierAdapter(
    private val tiers: List<CapacityTier>
) : RecyclerView.Adapter<TierAdapter.TierViewHolder>() {

    private val layoutResId = R.layout.item_stat_text

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TierViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        val binding = IconRowBinding4.bind(view)
        return TierViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TierViewHolder, position: Int) {
        holder.bindTier(tiers[position])
    }

    override fun getItemCount(): Int = tiers.size

    inner class TierViewHolder(private val binding: IconRowBinding4) : RecyclerView.ViewHolder(binding.root) {

        fun bindTier(tier: CapacityTier) {
            // The tier's title goes into valueText and its description into titleText.
            binding.valueText.setText(tier.title)
            binding.titleText.setText(tier.description)

            // tierIcon is nullable in the binding, so a row without that view skips the tint.
            binding.tierIcon?.applyTierIconTint(tier)
        }
    }
}
