/*
 * Fills in group counters from per-status load counts and maps status strings to LoadStatus.
 * applyLoadTotals writes each LoadGroup's count in place by summing the counts of the LoadItems
 * whose status equals the serviceKey of the matching LoadStatus constants. parseStatus matches a
 * string against constant names and falls back to Available.
 */
package app.loads

import java.util.Locale
import response.LoadItem
import util.normalize

/**
 * Sets each group's count from the per-status counts in [loads].
 *
 * @param loads Load items carrying a status and a count.
 * @param extra Added to the All and ToAssign counts.
 */
fun List<LoadGroup>.applyLoadTotals(loads: List<LoadItem>, extra: Int) {
    for (group in this) {
        // A group without a branch here keeps whatever count it already had.
        when (group) {
            LoadGroup.All -> {
                // Every item counts whatever its status, and a null count adds 0. For example,
                // counts 3, null and 5 with extra 2 give 10.
                val total = loads.sumOf { it.count ?: 0 }
                group.count = total + extra
            }

            LoadGroup.ToAssign -> {
                // find takes only the first item with a given status, and a missing status adds 0.
                // For example, Available 4 and Rejected 1 with extra 2 give 7.
                group.count = loads.find { it.status == LoadStatus.Available.serviceKey }?.count ?: 0
                group.count += (loads.find { it.status == LoadStatus.Rejected.serviceKey }?.count ?: 0) + extra
            }

            LoadGroup.Assigned -> {
                group.count = loads.find { it.status == LoadStatus.Accepted.serviceKey }?.count ?: 0
                group.count += loads.find { it.status == LoadStatus.Pending.serviceKey }?.count ?: 0
            }

            LoadGroup.InProgress -> {
                // InTransit and In_Transit are separate constants, and the count for each one's
                // serviceKey is added.
                group.count = loads.find { it.status == LoadStatus.InTransit.serviceKey }?.count ?: 0
                group.count += loads.find { it.status == LoadStatus.In_Transit.serviceKey }?.count ?: 0
                group.count += loads.find { it.status == LoadStatus.Submitted.serviceKey }?.count ?: 0
                group.count += loads.find { it.status == LoadStatus.Delivered.serviceKey }?.count ?: 0
            }

            LoadGroup.Completed -> {
                group.count = loads.find { it.status == LoadStatus.Completed.serviceKey }?.count ?: 0
                group.count += loads.find { it.status == LoadStatus.Invoiced.serviceKey }?.count ?: 0
                group.count += loads.find { it.status == LoadStatus.Paid.serviceKey }?.count ?: 0
            }

            LoadGroup.Cancelled -> {
                group.count = loads.find { it.status == LoadStatus.Canceled.serviceKey }?.count ?: 0
            }

            else -> { /* no-op */ }
        }
    }
}

/**
 * Maps a status string to a LoadStatus, falling back to Available.
 */
fun String?.parseStatus(): LoadStatus {
    return if (this != null) {
        // Both sides are lowercased with the default locale, and only the input is also passed
        // through normalize. A match needs that result to equal a constant's lowercased name,
        // otherwise the result is Available.
        LoadStatus.values().find { it.name.lowercase(Locale.getDefault()) == this.lowercase(Locale.getDefault()).normalize() } ?: LoadStatus.Available
    } else {
        LoadStatus.Available
    }
}
