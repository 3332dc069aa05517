/*
 * Lists availability statuses, each with a selected or unselected icon, and toggles a status's
 * membership in a shared selected list when its row is tapped. The selected list passed in is
 * changed in place. After each change onAdd or onRemove is called so the caller can react, and the
 * row is then redrawn to swap its icon.
 */
package com.dralerex.truckloads.view.command.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTitleBinding3
import com.dralerex.truckloads.R
import app.loads.AvailabilityStatus

class DriverStatusAdapter(
    private val statuses: List<AvailabilityStatus>,
    private val selected: ArrayList<AvailabilityStatus>,
    private val onAdd: (AvailabilityStatus) -> Unit,
    private val onRemove: (AvailabilityStatus) -> Unit
) : RecyclerView.Adapter<DriverStatusAdapter.DriverStatusViewHolder>() {

    inner class DriverStatusViewHolder(private val binding: ImageTitleBinding3) : RecyclerView.ViewHolder(binding.root) {

        fun bindStatus(status: AvailabilityStatus, position: Int) {
            binding.title.text = status.name
            // Membership is checked with contains, so it depends on AvailabilityStatus equality.
            // The click listener is replaced on every bind so that it matches the state shown at
            // that bind.
            if (selected.contains(status)) {
                binding.icon.setImageResource(R.drawable.ic_selected)
                binding.root.setOnClickListener {
                    selected.remove(status)
                    onRemove(status)
                    // This uses the position given at bind time, so the redraw targets that index.
                    notifyItemChanged(position)
                }
            } else {
                binding.icon.setImageResource(R.drawable.ic_not_selected)
                binding.root.setOnClickListener {
                    selected.add(status)
                    onAdd(status)
                    notifyItemChanged(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DriverStatusViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.image_title3, parent, false)
        val binding = ImageTitleBinding3.bind(view)
        return DriverStatusViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: DriverStatusViewHolder,
        i: Int
    ) {
        holder.bindStatus(statuses[i], i)
    }

    override fun getItemCount(): Int {
        return statuses.size
    }
}
