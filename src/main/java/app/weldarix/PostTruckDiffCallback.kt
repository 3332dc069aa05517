package app.weldarix

import androidx.recyclerview.widget.DiffUtil
import com.dralerex.truckloads.view.post_truck.PostTruck

/**
 * Posted trucks are the same item when their ids match, and unchanged when every field matches.
 */
object PostTruckDiffCallback : DiffUtil.ItemCallback<PostTruck>() {
    override fun areItemsTheSame(oldItem: PostTruck, newItem: PostTruck): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: PostTruck, newItem: PostTruck): Boolean = oldItem == newItem
}
