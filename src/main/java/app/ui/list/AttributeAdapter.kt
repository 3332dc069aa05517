/*
 * Shows a list of attributes, each as a row with a title and a checked or unchecked icon. The
 * caller's selected list is shared and changed in place: tapping a row adds or removes its
 * attribute, calls onAdd or onRemove, and rebinds that one row so the icon flips. The title text
 * comes from the attribute's concrete subtype. A row's click handler is set again on every bind,
 * so it always matches the current selection state.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.HeaderItemBinding
import com.dralerex.truckloads.R
import com.dralerex.truckloads.network.command.response.Attribute
import com.dralerex.truckloads.network.command.response.BrokerAttribute
import com.dralerex.truckloads.network.command.response.DriverAttribute
import com.dralerex.truckloads.network.command.response.LoadAttribute
import com.dralerex.truckloads.network.command.response.LocationAttribute
import com.dralerex.truckloads.network.command.response.ShipperAttribute
import com.dralerex.truckloads.network.command.response.TrailerAttribute
import com.dralerex.truckloads.network.command.response.TruckAttribute

class AttributeAdapter(
    private val data: List<Attribute>,
    private val selected: ArrayList<Attribute>,
    private val onAdd: (attribute: Attribute) -> Unit,
    private val onRemove: (attribute: Attribute) -> Unit
) : RecyclerView.Adapter<AttributeAdapter.AttributeViewHolder>() {

    inner class AttributeViewHolder(private val binding: HeaderItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The title joins two fields with "/" and leaves out the slash when the second is null or
         * empty. For example, companyLoadId "A12" and reference "R7" give "A12/R7", and no
         * reference gives "A12". A null first field gives "/R7". Any subtype not listed leaves the
         * title untouched.
         */
        fun bind(attribute: Attribute, position: Int) {
            // Set the text for the main title item!
            when (attribute) {
                is LoadAttribute -> {
                    binding.titleText.text = attribute.companyLoadId.orEmpty() +
                            if (attribute.reference.isNullOrEmpty()) "" else "/${attribute.reference}"
                }

                is ShipperAttribute -> {
                    // companyName is set as it is; a null name shows an empty title.
                    binding.titleText.text = attribute.companyName
                }

                is BrokerAttribute -> {
                    binding.titleText.text = attribute.companyName
                }

                is LocationAttribute -> {
                    binding.titleText.text = attribute.companyName
                }

                is DriverAttribute -> {
                    binding.titleText.text = attribute.name.orEmpty() +
                            if (attribute.email.isNullOrEmpty()) "" else "/${attribute.email}"
                }

                is TruckAttribute -> {
                    // Trucks and trailers use the same vin and truckNumber layout.
                    binding.titleText.text = attribute.vin.orEmpty() +
                            if (attribute.truckNumber.isNullOrEmpty()) "" else "/${attribute.truckNumber}"
                }

                is TrailerAttribute -> {
                    binding.titleText.text = attribute.vin.orEmpty() +
                            if (attribute.truckNumber.isNullOrEmpty()) "" else "/${attribute.truckNumber}"
                }
            }


            // Draw the icon matching the selection state
            if (selected.contains(attribute)) {
                binding.leftIcon.setImageResource(R.drawable.ic_28x_checked)
                binding.root.setOnClickListener {
                    // When pressed, remove it from the selection
                    selected.remove(attribute)
                    onRemove(attribute)
                    // Call this after modification to rebind this interior item and therefore
                    // change the drawable icon associated with this given selection
                    notifyItemChanged(position)
                }
            } else {
                binding.leftIcon.setImageResource(R.drawable.ic_28x_unchecked)
                binding.root.setOnClickListener {
                    // When pressed, add it to the selection
                    selected.add(attribute)
                    onAdd(attribute)
                    // Call this after modification to rebind this interior item and therefore
                    // change the drawable icon associated with this given selection
                    notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttributeViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.header_item, parent, false)
        val binding = HeaderItemBinding.bind(view)

        return AttributeViewHolder(binding)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: AttributeViewHolder, position: Int) {
        // The position is passed on so the click handlers can rebind this row.
        holder.bind(data[position], position)
    }
}
