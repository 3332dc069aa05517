/*
 * Lists EquipmentType choices and marks the one held in currentSelected with a blue title and a
 * check icon. bind fills each adapter_customer row and hides its checkbox. On a tap, it stores the
 * tapped item as currentSelected before calling onSelect. The adapter itself never calls a notify
 * method, so rows already on screen keep their old marking until they are rebound.
 */
package com.dralerex.truckloads.view.command.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.R
import app.binding.AdapterCustomerBinding
import extensions.setDebouncedClick
import extensions.setVisible
import extensions.setTextColorRes
import app.loads.EquipmentType

class EquipmentAdapter(
    private val data: List<EquipmentType>,
    private var currentSelected: EquipmentType?,
    private val onSelect: (EquipmentType) -> Unit
) : RecyclerView.Adapter<EquipmentAdapter.EquipmentViewHolder>() {

    inner class EquipmentViewHolder(private val binding: AdapterCustomerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(equipment: EquipmentType) {
            binding.checkBox.setVisible(false)
            binding.title.text = equipment.value

            // Matching is by identity (===), so an equal but separate instance is not marked. When
            // currentSelected is null, the title color and check icon stay as the recycled view
            // left them.
            currentSelected?.let { selectedItem ->
                if (selectedItem === equipment) {
                    binding.title.setTextColorRes(R.color.color_2E8AF6)
                    binding.checkIcon.setVisible(true)
                } else {
                    binding.title.setTextColorRes(R.color.black)
                    binding.checkIcon.setVisible(false)
                }
            }
            binding.root.setDebouncedClick {
                currentSelected = equipment
                onSelect(equipment)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EquipmentViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_customer, parent, false)
        val binding = AdapterCustomerBinding.bind(view)

        return EquipmentViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: EquipmentViewHolder, position: Int) {
        holder.bind(data[position])
    }
}
