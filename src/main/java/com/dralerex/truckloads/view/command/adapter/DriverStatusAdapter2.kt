/*
 * Shows a list of BillingStatus rows, and tapping a row adds the status to or removes it from a
 * selection list that the caller passes in. Each bind compares the row's status with that shared
 * list to pick the icon and the action: a selected status gets the check icon and a remove action,
 * and any other status gets the add icon and an add action. Each click updates the list first,
 * then calls the matching callback, then redraws only that row.
 */
package com.dralerex.truckloads.view.command.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.R
import app.binding.ImageTitleBinding3
import app.loads.BillingStatus

/**
 * selectedStatuses is mutated here in place rather than copied, so the caller's list always
 * matches what the rows show.
 */
class DriverStatusAdapter2(
    private val statuses: List<BillingStatus>,
    private val selectedStatuses: ArrayList<BillingStatus>,
    private val onAddListener: Function1<BillingStatus, Unit>,
    private val onRemoveListener: Function1<BillingStatus, Unit>
) : RecyclerView.Adapter<DriverStatusAdapter2.DriverStatusViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DriverStatusViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_driver_status, parent, false)
        val binding = ImageTitleBinding3.bind(view)
        return DriverStatusViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DriverStatusViewHolder, position: Int) {
        val status = statuses[position]
        holder.bind(status, position)
    }

    override fun getItemCount(): Int = statuses.size

    inner class DriverStatusViewHolder(private val binding: ImageTitleBinding3) : RecyclerView.ViewHolder(binding.root) {

        fun bind(status: BillingStatus, position: Int) {
            binding.title.text = status.name
            if (selectedStatuses.contains(status)) {
                binding.icon.setImageResource(R.drawable.ic_check_circle_th600)
                // The click listener is replaced on each bind, since holders are reused and would
                // otherwise keep a stale add or remove action.
                binding.root.setOnClickListener { onRemoveClick(status, position, it) }
            } else {
                binding.icon.setImageResource(R.drawable.ic_add_circle_neutral_400)
                binding.root.setOnClickListener { onAddClick(status, position, it) }
            }
        }

        private fun onAddClick(status: BillingStatus, position: Int, view: View?) {
            selectedStatuses.add(status)
            onAddListener.invoke(status)
            // position is the index captured when the row was bound, and redrawing it makes bind
            // run again with the updated list.
            notifyItemChanged(position)
        }

        private fun onRemoveClick(status: BillingStatus, position: Int, view: View?) {
            selectedStatuses.remove(status)
            onRemoveListener.invoke(status)
            notifyItemChanged(position)
        }
    }
}
