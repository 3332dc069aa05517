/*
 * Renders LoadHistory records as read-only load cards, using the adapter_command_driver_load
 * layout through SectionHeaderBinding. bindLoad writes route, times, stops, revenue, status,
 * equipment and customer into the nested commandLoad views, and shows "--" where text is null or
 * empty. It hides the assign, driver-details and menu controls, so the card only displays data. A
 * tap anywhere on the row is the only interaction, and it is forwarded to loadClickListener.
 */
package com.dralerex.truckloads.view.command.adapter

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.LoadHistory
import app.binding.SectionHeaderBinding
import extensions.normalBackgroundColor
import extensions.setDebouncedClick
import extensions.setTextColorRes
import extensions.setVisible
import app.loads.buildPriceSpan
import app.loads.buildStopCountSpan
import app.loads.buildTimeSpan
import app.loads.buildTimeSpanFromText
import app.loads.parseStatus

class LoadHistoryAdapter(
    private val data: List<LoadHistory>
) : RecyclerView.Adapter<LoadHistoryAdapter.LoadHistoryViewHolder>() {

    /**
     * While this is null, taps do nothing. It is read when the tap happens, not at bind time, so
     * setting it after rows are bound still takes effect.
     */
    var loadClickListener: ((LoadHistory) -> Unit)? = null

    inner class LoadHistoryViewHolder(
        private val binding: SectionHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindLoad(load: LoadHistory) {
            binding.commandLoad.origin.text = if (load.origin.isNullOrEmpty()) "--" else load.origin
            binding.commandLoad.destination.text =
                if (load.destination.isNullOrEmpty()) "--" else load.destination
            binding.commandLoad.loadInfo.pickupTitle.text = "PICK UP"
            binding.commandLoad.loadInfo.pickupValue.text =
                formatTime(load.pickupTimeFromString, load.pickupDate)
            binding.commandLoad.loadInfo.deliveryTitle.text = "DELIVERY"
            binding.commandLoad.loadInfo.deliveryValue.text =
                formatTime(load.deliveryTimeFromString, load.deliveryDate)
            binding.commandLoad.loadInfo.stopsTitle.text = "STOPS"
            // A missing stop count is formatted as 0 rather than "--", unlike the other fields.
            binding.commandLoad.loadInfo.stopsValue.text = (load.stops ?: 0).buildStopCountSpan()
            binding.commandLoad.loadInfo.revenueTitle.text = "REVENUE"
            binding.commandLoad.loadInfo.revenueValue.text =
                load.revenue?.let { it.toFloat().buildPriceSpan() } ?: "--"
            binding.commandLoad.status.text = load.status
            // parseStatus maps the status text to a text color and a background color. The text
            // color is applied as a resource id, while the background is first resolved to a color
            // int through ContextCompat, because normalBackgroundColor is assigned a value.
            binding.commandLoad.status.setTextColorRes(
                load.status.parseStatus().textColor
            )
            binding.commandLoad.statusBg.normalBackgroundColor =
                ContextCompat.getColor(binding.root.context, load.status.parseStatus().backgroundColor)
            binding.commandLoad.equipType.text = load.equipType
            binding.commandLoad.assign.setVisible(false)
            binding.commandLoad.driverDetails.setVisible(false)
            binding.commandLoad.menu.setVisible(false)
            binding.caption.text =
                "Customer: ${if (load.customer.isNullOrEmpty()) "--" else load.customer}"

            // click handling
            binding.root.setDebouncedClick {
                loadClickListener?.invoke(load)
            }
        }

        /**
         * Prefers the string time, then falls back to the Long time. If both are null, it returns
         * an empty span, so the cell is blank instead of showing "--". An empty but non-null
         * string still goes to buildTimeSpanFromText.
         */
        private fun formatTime(timeFromString: String?, timeFrom: Long?): SpannableStringBuilder {
            return timeFromString?.let { it.buildTimeSpanFromText() }
                ?: timeFrom?.let { it.buildTimeSpan() }
                ?: SpannableStringBuilder()
        }
    }

    /**
     * The layout is bound with SectionHeaderBinding, so adapter_command_driver_load must contain
     * the views that binding expects, or bind fails at inflation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadHistoryViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_command_driver_load, parent, false)
        val binding = SectionHeaderBinding.bind(view)
        return LoadHistoryViewHolder(binding)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: LoadHistoryViewHolder, position: Int) {
        holder.bindLoad(data[position])
    }
}
