package app.loads2

import androidx.recyclerview.widget.DiffUtil
import com.dralerex.truckloads.model.command.CommandLoadTeamDriver

/**
 * Lets the list update rows in place by matching team IDs, not rebuild them.
 */
object TeamDriverDiffCallback : DiffUtil.ItemCallback<CommandLoadTeamDriver>() {

    override fun areItemsTheSame(
        oldItem: CommandLoadTeamDriver,
        newItem: CommandLoadTeamDriver
    ): Boolean {
        // Same item if same team ID
        return oldItem.teamId == newItem.teamId
    }

    /**
     * Relies on the class's equals; without a content-based equals, only the same instance
     * compares equal and the row redraws.
     */
    override fun areContentsTheSame(
        oldItem: CommandLoadTeamDriver,
        newItem: CommandLoadTeamDriver
    ): Boolean {
        // Same contents if the items are equal
        return oldItem == newItem
    }
}
