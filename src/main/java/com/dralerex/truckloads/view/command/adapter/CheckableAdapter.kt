/*
 * Base adapter that inflates radio-button rows and reports the adapter position of a row whose
 * button becomes checked. It implements neither onBindViewHolder nor getItemCount, so each
 * subclass supplies them along with its reaction in onItemChecked.
 */
package com.dralerex.truckloads.view.command.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RadioButtonItemBinding

abstract class CheckableAdapter : RecyclerView.Adapter<CheckableAdapter.CheckableViewHolder>() {

    abstract fun onItemChecked(position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckableViewHolder {
        val binding = RadioButtonItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CheckableViewHolder(binding).apply {
            binding.radioButton.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked)
                    // The listener is set once per holder, so the position is read when the event
                    // fires. NO_POSITION, which occurs for a row being removed or not yet laid
                    // out, is ignored.
                    bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                        onItemChecked(it)
                    }
            }
        }
    }

    class CheckableViewHolder(val binding: RadioButtonItemBinding) : RecyclerView.ViewHolder(binding.root)
}
