/*
 * Chooses which statuses a load may move to from its current status, as service keys, and opens
 * SelectLoadStatusDialog with them and the current key. The order of each list is the order passed
 * to the dialog.
 */
package app.command.dialog

import androidx.fragment.app.Fragment
import app.loads.LoadStatus

fun Fragment.showStatusChangeDialog(currentStatus: LoadStatus) {
    val statuses = when (currentStatus) {
        // An available load can only be canceled.
        LoadStatus.Available -> {
            listOf(
                LoadStatus.Canceled.serviceKey
            )
        }

        // Pending and Accepted offer each other, Available, Rejected, the later stages and
        // Canceled.
        LoadStatus.Pending -> {
            listOf(
                LoadStatus.Available.serviceKey,
                LoadStatus.Rejected.serviceKey,
                LoadStatus.Accepted.serviceKey,
                LoadStatus.Delivered.serviceKey,
                LoadStatus.Submitted.serviceKey,
                LoadStatus.Completed.serviceKey,
                LoadStatus.Canceled.serviceKey)
        }

        LoadStatus.Accepted -> {
            listOf(
                LoadStatus.Available.serviceKey,
                LoadStatus.Rejected.serviceKey,
                LoadStatus.Pending.serviceKey,
                LoadStatus.Delivered.serviceKey,
                LoadStatus.Submitted.serviceKey,
                LoadStatus.Completed.serviceKey,
                LoadStatus.Canceled.serviceKey
            )
        }

        // In transit, the load can only move forward or be canceled.
        LoadStatus.InTransit -> {
            listOf(
                LoadStatus.Delivered.serviceKey,
                LoadStatus.Submitted.serviceKey,
                LoadStatus.Completed.serviceKey,
                LoadStatus.Canceled.serviceKey
            )
        }

        LoadStatus.Delivered -> {
            listOf(
                LoadStatus.Submitted.serviceKey,
                LoadStatus.Completed.serviceKey,
                LoadStatus.Canceled.serviceKey
            )
        }

        // Submitted and Completed can also step back, for example Completed to Delivered or
        // Submitted.
        LoadStatus.Submitted -> {
            listOf(
                LoadStatus.Delivered.serviceKey,
                LoadStatus.Completed.serviceKey,
                LoadStatus.Canceled.serviceKey
            )
        }

        // Invoiced is reachable only from Completed.
        LoadStatus.Completed -> {
            listOf(
                LoadStatus.Delivered.serviceKey,
                LoadStatus.Submitted.serviceKey,
                LoadStatus.Invoiced.serviceKey,
                LoadStatus.Canceled.serviceKey
            )
        }

        LoadStatus.Invoiced -> {
            listOf(
                LoadStatus.Completed.serviceKey,
                LoadStatus.Paid.serviceKey,
                LoadStatus.Canceled.serviceKey
            )
        }

        LoadStatus.Paid -> {
            listOf(
                LoadStatus.Invoiced.serviceKey,
                LoadStatus.Canceled.serviceKey
            )
        }

        // A rejected load can only be canceled.
        LoadStatus.Rejected -> {
            listOf(
                LoadStatus.Canceled.serviceKey
            )
        }

        // Canceled offers no further statuses, and any status not listed here does the same, so
        // the dialog still opens with an empty list.
        LoadStatus.Canceled -> {
            emptyList()
        }

        else -> emptyList()
    }
    SelectLoadStatusDialog(statuses, currentStatus.serviceKey).show(childFragmentManager, null)
}
