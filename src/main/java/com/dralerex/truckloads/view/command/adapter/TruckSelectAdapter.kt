/*
 * Lists trucks by vehicle number and marks the truck held in selectedTruck with a highlight color,
 * a badge and a subtitle. Tapping a row stores that truck as selectedTruck and calls onSelect. The
 * adapter does not redraw itself, so other rows keep their look until they are rebound. For a
 * selected truck that has an eldTruckId, the subtitle shows locationInfo, which the caller sets
 * through setLocationInfo.
 */
package com.dralerex.truckloads.view.command.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemTitleBinding
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandTruckInfo
import app.core.AppContextHolder
import extensions.setDebouncedClick
import extensions.setVisible
import extensions.textColorRes

class TruckSelectAdapter(
    private val trucks: List<CommandTruckInfo>,
    private var selectedTruck: CommandTruckInfo?,
    private val onSelect: (CommandTruckInfo) -> Unit
) : RecyclerView.Adapter<TruckSelectAdapter.TruckViewHolder>() {
    /**
     * Can be read from outside the class but is written only through setLocationInfo.
     */
    var locationInfo : String? = null
        private set

    inner class TruckViewHolder(private val binding: ItemTitleBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindTruck(truck: CommandTruckInfo) {
            binding.icon.setVisible(false)
            binding.title.text = truck.vehicleNumber
            // When no truck is selected, the styling is left untouched and only the title and the
            // click handler are set.
            if (selectedTruck != null) {
                if (selectedTruck == truck) {
                    binding.title.textColorRes = R.color.color2
                    binding.badge.setVisible(true)
                    // Without an eldTruckId, the subtitle shows a fixed zero-miles string with a
                    // check mark icon. With one, it shows locationInfo, which may still be null.
                    if (truck.eldTruckId == null) {
                        binding.subtitle.text = AppContextHolder.getString(R.string.zero_miles_from_truck)
                        binding.subtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_mark_24px, 0, 0, 0)
                    }else{
                        binding.subtitle.text = locationInfo
                        binding.subtitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_alert_green, 0, 0, 0)
                    }
                    binding.subtitle.setVisible(true)
                } else {
                    binding.title.textColorRes = R.color.x
                    binding.badge.setVisible(false)
                    binding.subtitle.setVisible(false)
                }
            }

            binding.root.setDebouncedClick {
                selectedTruck = truck
                onSelect(truck)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TruckViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_title, parent, false)
        val binding = ItemTitleBinding.bind(view)
        return TruckViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: TruckViewHolder,
        position: Int
    ) {
        holder.bindTruck(trucks[position])
    }

    override fun getItemCount(): Int {
        return trucks.size
    }
    fun setLocationInfo(info : String){
        locationInfo = info
    }
}
