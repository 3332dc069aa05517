/*
 * Shows equipment types as a multi-select list, with a filled or empty check icon on each row. The
 * selected list is shared with the caller and changed in place. A tap adds or removes the type,
 * fires onAdd or onRemove, and then rebinds that row so its icon and click action flip. The caller
 * therefore sees each change both in its own list and through the callback.
 */
package com.dralerex.truckloads.view.command.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterCustomerBinding
import com.dralerex.truckloads.R
import app.loads.EquipmentType

class SelectableStatusAdapter(
    private val data: List<EquipmentType>,
    private val selected: ArrayList<EquipmentType>,
    private val onAdd: (EquipmentType) -> Unit,
    private val onRemove: (EquipmentType) -> Unit
) : RecyclerView.Adapter<SelectableStatusAdapter.StatusViewHolder>() {

    inner class StatusViewHolder(private val binding: AdapterCustomerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(status: EquipmentType, position: Int) {
            binding.title.text = status.value

            // The click action is chosen at bind time from the current state. That is why each tap
            // rebinds the row, so the next tap gets the opposite action.
            if (selected.contains(status)) {
                binding.checkBox.setImageResource(R.drawable.ic_check_circle_filled)
                binding.root.setOnClickListener {
                    selected.remove(status)
                    onRemove(status)
                    // Uses the position from bind to refresh only this row.
                    notifyItemChanged(position)
                }
            } else {
                binding.checkBox.setImageResource(R.drawable.ic_check_circle)
                binding.root.setOnClickListener {
                    selected.add(status)
                    onAdd(status)
                    notifyItemChanged(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_customer, parent, false)
        val binding = AdapterCustomerBinding.bind(view)
        return StatusViewHolder(binding)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: StatusViewHolder, position: Int) {
        holder.bind(data[position], position)
    }
}
