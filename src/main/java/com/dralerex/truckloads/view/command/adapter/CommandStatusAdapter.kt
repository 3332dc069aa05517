/*
 * Shows a fixed list of load statuses as checkable rows and keeps a caller-owned selection list in
 * step with taps. onBindViewHolder passes each status and its index to the holder. The holder
 * draws a checked or empty box depending on whether the shared selectedStatuses list contains that
 * status, then installs a click listener that flips the membership. The list is changed here
 * before onAdd or onRemove runs, so the callbacks already see the new selection.
 */
package com.dralerex.truckloads.view.command.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.R
import app.binding.TitleIconBinding
import app.loads.LoadStatus

class CommandStatusAdapter(
    private val statuses: List<LoadStatus>, private val selectedStatuses: ArrayList<LoadStatus>,
    private val onAdd: (LoadStatus) -> Unit, private val onRemove: (LoadStatus) -> Unit,
) : RecyclerView.Adapter<CommandStatusAdapter.CommandStatusViewHolder>() {
    inner class CommandStatusViewHolder(private val binding: TitleIconBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The listener is picked at bind time, so it always does the opposite of the state just
         * drawn, and the rebind after a tap installs the reverse action.
         */
        fun bind(status: LoadStatus, position: Int) {
            binding.title.text = status.serviceKey
            if (selectedStatuses.contains(status)) {
                binding.icon.setImageResource(R.drawable.ic_checkbox)
                binding.root.setOnClickListener {
                    selectedStatuses.remove(status)
                    onRemove(status)
                    // Rebinding only this row swaps its icon and listener. Without it the row
                    // would keep the old listener, and a second tap would add the same status
                    // again.
                    notifyItemChanged(position)
                }
            } else {
                binding.icon.setImageResource(R.drawable.ic_square)
                binding.root.setOnClickListener {
                    selectedStatuses.add(status)
                    onAdd(status)
                    notifyItemChanged(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommandStatusViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_command_status, parent, false)
        return CommandStatusViewHolder(TitleIconBinding.bind(view))
    }

    override fun onBindViewHolder(holder: CommandStatusViewHolder, position: Int) {
        holder.bind(statuses[position], position)
    }

    override fun getItemCount() = statuses.size
}
