/*
 * Lists driver terminals by name as checkable rows, using the same toggle scheme as the status
 * list. selectedTerminals belongs to the caller and is changed in place here. Membership in that
 * list decides both the icon shown and what a tap does. Each tap edits the list, then calls onAdd
 * or onRemove, then redraws just that row.
 */
package com.dralerex.truckloads.view.command.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.DriverTerminal
import app.binding.AdapterCustomerBinding

class DriverTerminalAdapter(
    private val terminals: List<DriverTerminal>,
    private val selectedTerminals: ArrayList<DriverTerminal>,
    private val onAdd: (DriverTerminal) -> Unit,
    private val onRemove: (DriverTerminal) -> Unit
) : RecyclerView.Adapter<DriverTerminalAdapter.DriverTerminalViewHolder>() {


    inner class DriverTerminalViewHolder(private val binding: AdapterCustomerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The parameter is named status but holds a DriverTerminal, and its terminalName is what
         * the row shows.
         */
        fun bind(status: DriverTerminal, position: Int) {
            binding.titleText.text = status.terminalName
            if (selectedTerminals.contains(status)) {
                binding.leftIcon.setImageResource(R.drawable.ic_checkbox)
                binding.root.setOnClickListener {
                    // ArrayList.remove drops the first element equal to this terminal, so equality
                    // decides which entry leaves the selection.
                    selectedTerminals.remove(status)
                    onRemove(status)
                    notifyItemChanged(position)
                }
            } else {
                binding.leftIcon.setImageResource(R.drawable.ic_square)
                binding.root.setOnClickListener {
                    selectedTerminals.add(status)
                    onAdd(status)
                    notifyItemChanged(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DriverTerminalViewHolder {
        // Inflated without attaching to the parent, because RecyclerView adds the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_customer, parent, false)
        return DriverTerminalViewHolder(AdapterCustomerBinding.bind(view))
    }

    override fun onBindViewHolder(holder: DriverTerminalViewHolder, position: Int) {

        holder.bind(terminals[position], position)
    }

    override fun getItemCount() = terminals.size
}
