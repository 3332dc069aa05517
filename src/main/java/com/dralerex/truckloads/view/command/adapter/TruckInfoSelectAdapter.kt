/*
 * Shows trucks by vehicle number with the chosen one marked, and reports taps to onSelect. The
 * row's checkbox is always hidden; the highlight comes from the title colour and the check icon.
 */
package com.dralerex.truckloads.view.command.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandTruckInfo
import app.binding.AdapterCustomerBinding
import extensions.setDebouncedClick
import extensions.setVisible
import extensions.setTextColorRes

class TruckInfoSelectAdapter(
    private val trucks: List<CommandTruckInfo>,
    private var selectedTruck: CommandTruckInfo?,
    private val onSelect: (CommandTruckInfo) -> Unit
) : RecyclerView.Adapter<TruckInfoSelectAdapter.TruckInfoViewHolder>() {

    inner class TruckInfoViewHolder(private val binding: AdapterCustomerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(trailer: CommandTruckInfo) {
            binding.checkBox.setVisible(false)
            binding.title.text = trailer.vehicleNumber

            // Rows are styled only when a selection exists: the equal truck gets black text and
            // the check icon, and every other truck gets gray_dark text and no icon.
            selectedTruck?.let { selected ->
                if (selected == trailer) {
                    binding.title.setTextColorRes(R.color.black)
                    binding.checkIcon.setVisible(true)
                } else {
                    binding.title.setTextColorRes(R.color.gray_dark)
                    binding.checkIcon.setVisible(false)
                }
            }

            // The tap only reports the truck; this adapter does not move the highlight itself.
            binding.root.setDebouncedClick {
                onSelect.invoke(trailer)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TruckInfoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_customer, parent, false)
        val binding = AdapterCustomerBinding.bind(view)
        return TruckInfoViewHolder(binding)
    }

    override fun getItemCount(): Int = trucks.size

    override fun onBindViewHolder(holder: TruckInfoViewHolder, position: Int) {
        holder.bind(trucks[position])
    }
}
