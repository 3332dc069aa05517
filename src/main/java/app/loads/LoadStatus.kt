/*
 * Maps each load status to its text and background colors, icon, service key and the LoadGroup it
 * is listed under. fromServiceKey turns a status string from the service back into an entry, and
 * toSearchRequest sends serviceKey values out, so the keys must match the service exactly.
 */
package app.loads

import com.dralerex.truckloads.R

enum class LoadStatus(val textColor :Int, val backgroundColor :Int, val icon :Int, val serviceKey :String, val group: LoadGroup) {
    /**
     * Also the fallback that fromServiceKey returns for a null or unknown key.
     */
    Available(R.color.status_available_text, R.color.status_available_background,R.drawable.tl_empty,"Available", LoadGroup.ToAssign),
    Rejected(R.color.status_rejected_text, R.color.grey_200,R.drawable.tl_empty, "Rejected", LoadGroup.ToAssign),
    Pending(R.color.orange_500, R.color.orange_100,R.drawable.tl_empty, "Pending", LoadGroup.Assigned),
    Accepted(R.color.status_accepted_text, R.color.status_accepted_background,R.drawable.tl_empty, "Accepted", LoadGroup.Assigned),
    InTransit(R.color.blue_800, R.color.blue_100,R.drawable.tl_empty, "In Transit", LoadGroup.InProgress),
    Submitted(R.color.purple_500, R.color.purple_200,R.drawable.tl_empty, "Submitted", LoadGroup.InProgress),
    Delivered(R.color.indigo_500, R.color.indigo_100,R.drawable.tl_empty, "Delivered", LoadGroup.InProgress),
    Completed(R.color.green_600_500, R.color.green_100,R.drawable.tl_empty, "Completed", LoadGroup.Completed),
    Invoiced(R.color.green_700_500, R.color.status_invoiced_background,R.drawable.tl_empty, "Invoiced", LoadGroup.Completed),
    Paid(R.color.secondary_lite_500, R.color.status_paid_background,R.drawable.tl_empty, "Paid", LoadGroup.Completed),
    Canceled(R.color.red_900, R.color.red_100,R.drawable.tl_empty, "Canceled", LoadGroup.Cancelled),
    /**
     * Inactive and inactive differ only in the case of their key, and both are listed only under
     * All.
     */
    Inactive(R.color.green_600_500, R.color.green_100,R.drawable.tl_empty, "Inactive", LoadGroup.All),
    inactive(R.color.green_600_500, R.color.green_100,R.drawable.tl_empty, "inactive", LoadGroup.All),
    /**
     * Covers the "in_transit" spelling, while InTransit covers "In Transit"; both land in In
     * Progress.
     */
    In_Transit(R.color.blue_800, R.color.blue_100,R.drawable.tl_empty, "in_transit", LoadGroup.InProgress);

    companion object {
        fun fromServiceKey(status :String?) :LoadStatus {
            // Exact match only, so "pending" gives Available, not Pending.
            return values().firstOrNull { it.serviceKey == status } ?: Available
        }
    }

}
