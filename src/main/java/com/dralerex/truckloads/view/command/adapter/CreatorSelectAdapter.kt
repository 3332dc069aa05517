/*
 * Shows a list of CreatorInfo rows, and tapping a row adds its item to or removes it from a
 * selection list that the caller owns. A bind checks whether the shared list contains the item,
 * then sets the icon and the click action to match. A click changes the list, tells the caller
 * through the add or remove callback, and asks for that row to be redrawn, so its icon and action
 * flip.
 */
package com.dralerex.truckloads.view.command.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CreatorInfo
import app.binding.HeaderItemBinding

/**
 * selectedItems is the caller's own list and is changed here in place, so the caller sees every
 * add and remove; membership is tested with equals.
 */
class CreatorSelectAdapter(
    private val items: List<CreatorInfo>,
    private val selectedItems: ArrayList<CreatorInfo>,
    private val onAddListener: Function1<CreatorInfo, Unit>,
    private val onRemoveListener: Function1<CreatorInfo, Unit>
) : RecyclerView.Adapter<CreatorSelectAdapter.CreatorViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreatorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.header_item, parent, false)
        val binding = HeaderItemBinding.bind(view)
        return CreatorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CreatorViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, position)
    }

    override fun getItemCount(): Int = items.size

    inner class CreatorViewHolder(private val binding: HeaderItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(status: CreatorInfo, position: Int) {
            binding.titleText.text = status.name
            if (selectedItems.contains(status)) {
                binding.leftIcon.setImageResource(R.drawable.ic_check_circle_th600)
                // The listener is set again on every bind because a recycled holder still carries
                // the action of the row it showed before.
                binding.root.setOnClickListener { onRemoveClick(status, position, it) }
            } else {
                binding.leftIcon.setImageResource(R.drawable.ic_add_circle_neutral_400)
                binding.root.setOnClickListener { onAddClick(status, position, it) }
            }
        }

        private fun onAddClick(status: CreatorInfo, position: Int, view: View?) {
            // The list changes before notifyItemChanged, so the rebind for this position reads the
            // new state and picks the other branch of bind.
            selectedItems.add(status)
            onAddListener.invoke(status)
            notifyItemChanged(position)
        }

        private fun onRemoveClick(status: CreatorInfo, position: Int, view: View?) {
            selectedItems.remove(status)
            onRemoveListener.invoke(status)
            notifyItemChanged(position)
        }
    }
}
