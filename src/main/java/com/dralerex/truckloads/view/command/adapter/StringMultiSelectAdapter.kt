/*
 * Shows strings as a checkbox list whose selection is a caller-owned list of row positions. Each
 * click adds or removes the row's position, redraws that row and then calls onSelect. The callback
 * carries no data, so the caller reads the selected list itself.
 */
package com.dralerex.truckloads.view.command.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.R
import app.binding.AdapterCustomerBinding
import extensions.setDebouncedClick

class StringMultiSelectAdapter(
    private val data: List<String>,
    private val selected: ArrayList<Int>,
    private val onSelect: () -> Unit
) : RecyclerView.Adapter<StringMultiSelectAdapter.StringViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_customer, parent, false)
        return StringViewHolder(AdapterCustomerBinding.bind(view))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: StringViewHolder, position: Int) {
        holder.bind(data[position], position)
    }

    inner class StringViewHolder(private val binding: AdapterCustomerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(value: String, position: Int) {
            binding.checkBox.visibility = View.VISIBLE
            binding.title.text = value

            // Selection is tracked by item position
            if (selected.contains(position)) {
                binding.checkBox.setImageResource(R.drawable.ic_checkbox_checked)
                binding.root.setDebouncedClick {
                    // On this Int list, remove treats the position as a value: with [0, 2],
                    // tapping row 2 leaves [0].
                    selected.remove(position)
                    notifyItemChanged(position)
                    onSelect()
                }
            } else {
                binding.checkBox.setImageResource(R.drawable.ic_checkbox_empty)
                binding.root.setDebouncedClick {
                    selected.add(position)
                    notifyItemChanged(position)
                    // The callback runs after the list changes, so the caller reads the updated
                    // selection.
                    onSelect()
                }
            }
        }
    }
}
