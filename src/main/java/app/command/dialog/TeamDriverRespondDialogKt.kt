/*
 * Shows a TeamDriverRespondDialog from the calling fragment; the given callback receives each yes
 * and respond-time tap along with the current hours.
 */
package app.command.dialog

import android.view.View
import androidx.fragment.app.Fragment

fun Fragment.showTeamDriverRespond(
    onClick: (view: View, hours: Int, dialog: TeamDriverRespondDialog) -> Unit) {
    TeamDriverRespondDialog(onClick).show(childFragmentManager, null)
}
