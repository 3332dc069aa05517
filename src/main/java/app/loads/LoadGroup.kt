/*
 * Defines the tabs that loads are grouped under, with a title, color, count, service key and label
 * for each.
 */
package app.loads

import com.dralerex.truckloads.R

/**
 * count is a var on shared enum entries, so any write is seen app-wide.
 */
enum class LoadGroup(val title :String, val color :Int, var count :Int, val serviceKey :String, val source :String) {
    All("All",R.color.green_500, 10, "all", "all"),
    ToAssign("To Assign",R.color.grey_600, 1, "unassignedLoads", "to assign"),
    Assigned("Assigned",R.color.orange_500, 2, "assignedLoads", "assigned"),
    InProgress("In Progress",R.color.blue_800, 3, "inProcessLoads", "in progress"),
    Completed("Completed",R.color.green_600_500, 4, "pastLoads", "completed"),
    Cancelled("Cancelled",R.color.red_900, 0, "canceledLoads", "cancelled")
}
