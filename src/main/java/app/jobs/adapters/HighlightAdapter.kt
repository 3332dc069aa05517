/*
 * Shows highlight items as icon-and-text rows, with an optional count and a tint chosen by the
 * item's type. setItems replaces the whole list and redraws every row.
 */
package app.jobs.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.IconTextItemBinding
import amenities.HighlightItem

/**
 * Adapter for displaying highlight items.
 */
class HighlightAdapter : RecyclerView.Adapter<HighlightAdapter.HighlightViewHolder>() {

    private val items = mutableListOf<HighlightItem>()

    fun setItems(newItems: List<HighlightItem>) {
        items.clear()
        items.addAll(newItems)
        // The full list is swapped, so every row is redrawn rather than animated.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighlightViewHolder {
        val binding = IconTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HighlightViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HighlightViewHolder, position: Int) {
        val item = items[position]
        holder.binding.iconView.setImageResource(item.data.iconRes)
        holder.binding.subtitleText.text = item.data.displayName

        // Show count if > 0
        if (item.count > 0) {
            // Example: a count of 3 shows "*3"; visibility is set on both branches because holders
            // are recycled.
            holder.binding.titleText.text = "*${item.count}"
            holder.binding.titleText.visibility = View.VISIBLE
        } else {
            holder.binding.titleText.visibility = View.GONE
        }

        // Apply color based on type
        val color = if (item.type == 0) 0xFF141A42.toInt() else 0xFFA1A3B3.toInt()
        // Icon tint and subtitle text share the same color.
        holder.binding.iconView.imageTintList = ColorStateList.valueOf(color)
        holder.binding.subtitleText.setTextColor(color)
    }

    override fun getItemCount(): Int = items.size

    class HighlightViewHolder(val binding: IconTextItemBinding) : RecyclerView.ViewHolder(binding.root)
}
