/*
 * Shows a list of status strings in which the chosen one gets a dark title and a check icon. The
 * choice comes from the constructor, is replaced on a click and is reported through onSelect.
 * Redrawing the rows after a click is left to the caller.
 */
package com.dralerex.truckloads.view.command.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.R
import app.binding.AdapterCustomerBinding
import extensions.setDebouncedClick
import extensions.setTextColorRes
import extensions.setVisible

class StatusSelectionAdapter(
    private val data: List<String>,
    private var currentSelected: String?,
    private val onSelect: (String) -> Unit
) : RecyclerView.Adapter<StatusSelectionAdapter.StatusViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_customer, parent, false)
        return StatusViewHolder(AdapterCustomerBinding.bind(view))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: StatusViewHolder, position: Int) {
        holder.bind(data[position])
    }

    inner class StatusViewHolder(private val binding: AdapterCustomerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(status: String) {
            // The checkbox is hidden because this list marks the choice with checkIcon instead.
            binding.checkBox.setVisible(false)
            binding.title.text = status

            when {
                // Nothing is highlighted while no status is selected
                currentSelected == null -> {}
                // Statuses are compared by string equality, so every duplicate string in data
                // would be highlighted.
                currentSelected == status -> {
                    binding.title.setTextColorRes(R.color.dark)
                    binding.checkIcon.setVisible(true)
                }
                else -> {
                    binding.title.setTextColorRes(R.color.blackFont)
                    binding.checkIcon.setVisible(false)
                }
            }

            binding.root.setDebouncedClick {
                // The status is stored before the callback, so a rebind started from onSelect
                // highlights the new one.
                currentSelected = status
                onSelect(status)
            }
        }
    }
}
