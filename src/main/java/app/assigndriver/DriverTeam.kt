package app.assigndriver

import android.content.Intent
import app.base.BaseFragment
import app.command.dialog.MessageDialog
import app.extensions.navigate
import app.facility.ErrorMessages
import app.fleet.TruckloadRepository
import app.util.AppDialogs
import app.util.ToastHelper
import com.dralerex.truckloads.view.webview.BaseWebViewActivity

/**
 * Loads the driver list. With at least two drivers the team list is opened,
 * otherwise the team-creation check runs.
 */
fun BaseFragment.openTeamFlow() {
    // Not cancelable, so every path below must hide it; on the fewer-than-two path it stays up
    // until the config call hides it.
    AppDialogs.showProgressDialog(this, cancelable = false)
    TruckloadRepository.getDriverList()
        .subscribe({
            if (it.code == 200) {
                // A null driver list counts as empty and leads to the team-creation check.
                val drivers = it.drivers ?: emptyList()
                // Two or more drivers go straight to the team list; zero or one drivers fall
                // through to the config check.
                if (drivers.size >= 2) {
                    AppDialogs.hideProgressDialog3(this)
                    navigate(TeamEditFragment(drivers))
                } else {
                    // The progress dialog is left showing here, because the config request hides
                    // it when it completes.
                    startTeamCreation(this)
                }
            } else {
                AppDialogs.hideProgressDialog3(this)
                // The toast is skipped if the fragment has detached before the response arrives.
                context?.let { ctx -> ToastHelper.showToastText(ctx, it.message) }
            }
        }, {
            AppDialogs.hideProgressDialog3(this)
            context?.let { ctx -> ToastHelper.showToastText(ctx, ErrorMessages.messageFor(it)) }
        })
}

/**
 * Checks whether a team can be created. When more drivers are needed it prompts
 * "Not enough drivers" with an "Add Now" action, otherwise it opens the team-creation web form.
 */
private fun checkTeamEligibility(fragment: BaseFragment) {
    // Both the success and the error callbacks hide the progress dialog left open by openTeamFlow.
    TruckloadRepository.getAvailableDrivers().subscribe({ response ->
        AppDialogs.hideProgressDialog3(fragment)
        if (response.code == 200) {
            val entitled = response.data.seats
            // Any positive pendingCount shows the prompt, and that count is passed on to
            // AddDriverFragment.
            if (entitled > 0) {
                // Ask the user to add drivers before a team can be created.
                MessageDialog.create(
                    "Not enough drivers",
                    "You need to have more than two drivers to create a team",
                    "Add Now", "Cancel",
                    { fragment.navigate(AddDriverFragment("create team", entitled)) }
                ).show(fragment.childFragmentManager, null)
            } else {
                // Otherwise open the team-creation web form.
                val intent = Intent(fragment.activity, BaseWebViewActivity::class.java).apply {
                    // BaseWebViewActivity reads the page to load from the "URL_H5" extra.
                    putExtra(
                        "URL_H5",
                        "https://web.example/web-form.html?form=FORM_ID"
                    )
                }
                fragment.startActivity(intent)
            }
        } else {
            // A non-200 status shows the server's message; no web form is opened.
            fragment.context?.let { ctx -> ToastHelper.showToastText(ctx, response.message) }
        }
    }, {
        AppDialogs.hideProgressDialog3(fragment)
        fragment.context?.let { ctx -> ToastHelper.showToastText(ctx, ErrorMessages.messageFor(it)) }
    })
}

/** Starts the team-creation check for [fragment]. */
fun startTeamCreation(fragment: BaseFragment) {
    checkTeamEligibility(fragment)
}
