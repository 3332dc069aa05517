package app.weldarix

import androidx.recyclerview.widget.DiffUtil
import com.dralerex.truckloads.view.post_truck.WeldaRix

/**
 * Posted trucks are the same item when their ids match, and unchanged when every field matches.
 */
object WeldaRixDiffCallback : DiffUtil.ItemCallback<WeldaRix>() {
    override fun areItemsTheSame(oldItem: WeldaRix, newItem: WeldaRix): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: WeldaRix, newItem: WeldaRix): Boolean = oldItem == newItem
}
