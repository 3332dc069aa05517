/*
 * Lists LocationAddress entries as tappable rows showing each entry's address text, and passes the
 * tapped entry to onSelect. No selection is kept here; rows are sized by the list given at
 * construction.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterAddressBinding
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.geo.LocationAddress

class LocationAddressAdapter(
    private val data: List<LocationAddress>,
    private val onSelect: (LocationAddress) -> Unit
) : RecyclerView.Adapter<LocationAddressAdapter.LocationAddressViewHolder>() {

    inner class LocationAddressViewHolder(
        private val binding: AdapterAddressBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(address: LocationAddress) {
            binding.title.text = address.address

            // Replaced on every bind so a recycled row reports the address it currently shows.
            binding.root.setOnClickListener {
                onSelect(address)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationAddressViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_address, parent, false)
        return LocationAddressViewHolder(AdapterAddressBinding.bind(view))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: LocationAddressViewHolder, position: Int) {
        holder.bind(data[position])
    }
}
