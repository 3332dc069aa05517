/*
 * Shows each load group as a card with its title, its count and a tinted icon, and passes the
 * tapped group to onSelect. Rows are inflated from card_item3 and bound through CardItemBinding3,
 * and the menu list is fixed at construction.
 */
package com.dralerex.truckloads.view.command.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding3
import com.dralerex.truckloads.R
import app.loads.LoadGroup
import extensions.backgroundTint
import extensions.setDebouncedClick

class LoadMenuAdapter(
    private val menus: List<LoadGroup>,
    private val onSelect: (LoadGroup) -> Unit
) : RecyclerView.Adapter<LoadMenuAdapter.LoadMenuViewHolder>() {

    inner class LoadMenuViewHolder(private val binding: CardItemBinding3) : RecyclerView.ViewHolder(binding.root) {

        fun bindMenu(menu: LoadGroup) {
            binding.detailText.text = menu.title
            binding.iconImage.backgroundTint = menu.color
            // The numeric count is converted to text because the view shows a string.
            binding.titleText.text = menu.count.toString()
            // The debounced click captures the group itself rather than its position, so it stays
            // tied to the item that was bound.
            binding.root.setDebouncedClick {
                onSelect(menu)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LoadMenuViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.card_item3, parent, false)
        val binding = CardItemBinding3.bind(view)
        return LoadMenuViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: LoadMenuViewHolder,
        position: Int
    ) {
        holder.bindMenu(menus[position])
    }

    override fun getItemCount(): Int {
        return menus.size
    }
}
