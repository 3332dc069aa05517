/*
 * Lists location addresses from a fixed list as rows of title and address, and passes a tapped
 * location straight to onSelect. Clicks use a plain listener rather than the debounced click used
 * by the other row adapters here.
 */
package com.dralerex.truckloads.view.command.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TitleContentBinding2
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandLocationAddress

class LocationAdapter(
    private val data: List<CommandLocationAddress>,
    private val onSelect: (CommandLocationAddress) -> Unit
) : RecyclerView.Adapter<LocationAdapter.LocationViewHolder>() {

    private var query: String = ""

    inner class LocationViewHolder(private val binding: TitleContentBinding2) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(location: CommandLocationAddress) {
            binding.title.text = location.title
            binding.label.text = location.address
            // The listener is replaced on each bind, so a reused holder always reports the
            // location it currently shows.
            binding.root.setOnClickListener {
                onSelect(location)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflates the adapter_location layout and looks up its views through
        // TitleContentBinding2.
        val binding = TitleContentBinding2.bind(
            inflater.inflate(R.layout.adapter_location, parent, false)
        )
        return LocationViewHolder(binding)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        holder.bind(data[position])
    }

    fun setQuery(query: String) {
        this.query = query
    }
}
