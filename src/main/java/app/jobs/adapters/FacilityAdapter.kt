/*
 * Shows facilities as text cards, filling title, address, rating and three time fields, and passes
 * the tapped facility to onSelect. Only cards whose root view is costContainer are bound.
 */
package app.jobs.adapters

import com.dralerex.truckloads.R
import android.view.View
import app.binding.CustomTextCardBinding
import app.util.TimeFormatter
import com.dralerex.truckloads.jobs.response.FacilityData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Adapter for displaying a flat list of facilities.
 */
class FacilityAdapter(
    private val onSelect: (FacilityData) -> Unit
) : BaseQuickAdapter<FacilityData, BaseViewHolder>(R.layout.custom_text_card) {

    override fun createBaseViewHolder(view: View): BaseViewHolder {
        // Only a root view with id costContainer gets a FacilityViewHolder; other views get a
        // plain holder that convert leaves unbound.
        return when (view.id) {
            R.id.costContainer -> FacilityViewHolder(CustomTextCardBinding.bind(view))
            else -> BaseViewHolder(view)
        }
    }

    /**
     * Holders made for other root views are left unbound here.
     */
    override fun convert(helper: BaseViewHolder, item: FacilityData) {
        if (helper is FacilityViewHolder) {
            helper.bind(item)
        }
    }

    inner class FacilityViewHolder(private val binding: CustomTextCardBinding) :
        BaseViewHolder(binding.root) {

        fun bind(item: FacilityData) {
            binding.amountText.text = item.title
            binding.nameText.text = item.address
            // The rating is shown as its plain toString form.
            binding.noteText.text = item.rating.toString()

            // Waiting time
            binding.detailText.text = formatDurationOrDefault(item.waitingTime)

            // Loading time
            binding.valueText.text = formatDurationOrDefault(item.loadingTime)

            // Unloading time
            binding.labelText.text = formatDurationOrDefault(item.unloadingTime)

            // The listener is set again on every bind, so a recycled card reports the facility it
            // now shows.
            binding.root.setOnClickListener { onFacilityClick(item, it) }
        }

        private fun onFacilityClick(item: FacilityData, view: View) {
            onSelect(item)
        }

        private fun formatDurationOrDefault(value: Long): String {
            // Zero or negative times show "--hr"; a positive value shows the formatted hours
            // followed by "hr".
            return if (value > 0) {
                TimeFormatter.formatHourValue(value) + "hr"
            } else {
                "--hr"
            }
        }
    }
}
