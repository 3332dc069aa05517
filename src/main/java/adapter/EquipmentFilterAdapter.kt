/*
 * Shows equipment types as toggleable rows and keeps the user's picks in a list supplied by the
 * caller, which it edits in place. Each bind reads that list to set the row's colour, check icon
 * and click action. A click changes the list, reports through onSelect, then rebinds just that row
 * so it redraws in its new state.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextBinding
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.shipment.Equipment
import extensions.setDebouncedClick
import extensions.setTextColorRes
import extensions.setVisible

/**
 * selectedEquipment is shared by reference with the caller, who reads the current picks from it.
 * onSelect only carries whether the limit was hit.
 */
class EquipmentFilterAdapter(
        private val equipment: List<Equipment>,
        private val selectedEquipment: ArrayList<Equipment>,
        private val onSelect: (Boolean) -> Unit): RecyclerView.Adapter<EquipmentFilterAdapter.EquipmentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EquipmentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_trailer_type, parent, false)
        val binding = ImageTextBinding.bind(view)

        return EquipmentViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return equipment.size
    }

    override fun onBindViewHolder(holder: EquipmentViewHolder, position: Int) {
        holder.bind(equipment[position], position)
    }

    inner class EquipmentViewHolder(private val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(equipment: Equipment, position: Int) {
            binding.subtitle.text = equipment.description
            // Membership is tested by serviceKey, so a different Equipment instance with the same
            // key still shows as selected.
            val isSelected = selectedEquipment.any { it.serviceKey == equipment.serviceKey }

            if (isSelected) {
                binding.subtitle.setTextColorRes(R.color.blue_selected)
                binding.containerIcon.setVisible(true)

                binding.root.setDebouncedClick {
                    selectedEquipment.remove(equipment)
                    // False here means the change went through, and the row is then redrawn as
                    // unselected.
                    onSelect(false)
                    notifyItemChanged(position)
                }
            } else {
                binding.subtitle.setTextColorRes(R.color.black_text)
                binding.containerIcon.setVisible(false)

                binding.root.setDebouncedClick {
                    // At most four types can be selected; onSelect(true) reports the limit was reached
                    if (selectedEquipment.size < 4) {
                        selectedEquipment.add(equipment)
                        onSelect(false)
                        notifyItemChanged(position)
                    } else {
                        onSelect(true)
                    }
                }
            }
        }
    }
}
