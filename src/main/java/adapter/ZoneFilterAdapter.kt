/*
 * Lists zones with an add or delete icon and keeps the chosen ones in a caller-owned list that it
 * edits in place. bind picks the icon and click handler according to whether the zone is already
 * in selectedZones. addZone and removeZone update that list first, then pass the zone to onAdd or
 * onRemove, and finally rebind the row so its icon flips.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTitleBinding
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.filter.State

class ZoneFilterAdapter(
    private val zones: List<State.Zone>,
    private val selectedZones: ArrayList<State.Zone>,
    private val onAdd: (State.Zone) -> Unit,
    private val onRemove: (State.Zone) -> Unit,
) : RecyclerView.Adapter<ZoneFilterAdapter.ZoneViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZoneViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_zone, parent, false)
        val binding = ImageTitleBinding.bind(view)

        return ZoneViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return zones.size
    }

    override fun onBindViewHolder(holder: ZoneViewHolder, position: Int) {
        holder.bind(zones[position], position)
    }

    inner class ZoneViewHolder(
        private val binding: ImageTitleBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(zone: State.Zone, position: Int) {
            binding.title.text = zone.title

            // Membership relies on State.Zone's equals, so a zone must compare equal to a stored
            // entry for its row to show as selected.
            if (selectedZones.contains(zone)) {
                binding.image.setImageResource(R.drawable.ic_delete)
                binding.root.setOnClickListener { removeZone(zone, position) }
            } else {
                binding.image.setImageResource(R.drawable.ic_add_fill)
                binding.root.setOnClickListener { addZone(zone, position) }
            }
        }

        private fun addZone(zone: State.Zone, position: Int) {
            // The shared list is updated before onAdd runs, so the callback already sees the zone
            // among the selections.
            selectedZones.add(zone)
            onAdd(zone)
            notifyItemChanged(position)
        }

        private fun removeZone(zone: State.Zone, position: Int) {
            // Likewise the zone is gone from selectedZones by the time onRemove is called.
            selectedZones.remove(zone)
            onRemove(zone)
            notifyItemChanged(position)
        }
    }
}
