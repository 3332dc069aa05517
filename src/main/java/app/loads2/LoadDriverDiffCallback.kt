/*
 * Tells DiffUtil how to compare load drivers. Items match by id, and their contents count as
 * unchanged only when the whole objects are equal.
 */
package app.loads2

import androidx.recyclerview.widget.DiffUtil
import com.dralerex.truckloads.model.command.CommandLoadDriver

object LoadDriverDiffCallback : DiffUtil.ItemCallback<CommandLoadDriver>() {
    override fun areItemsTheSame(oldItem: CommandLoadDriver, newItem: CommandLoadDriver) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CommandLoadDriver, newItem: CommandLoadDriver) =
        oldItem == newItem
}
