package app.assigndriver

import android.content.Intent
import app.base.BaseFragment
import app.facility.ErrorMessages
import app.navigation.Navigator
import app.fleet.TruckloadRepository
import app.util.AppDialogs
import app.util.ToastHelper
import com.dralerex.truckloads.view.webview.BaseWebViewActivity
import io.reactivex.functions.Consumer
import response.ConfigResponse

/**
 * Placeholder form id in the query string; the WebView loads this URL verbatim through the URL_H5
 * extra.
 */
private const val URL =
    "https://forms.example/web-form.html?form=YOUR_FORM_ID"

/**
 * Opens the add-driver flow.
 *
 * Flow:
 *   1. Fetch the seat count
 *   2. If the response code is not 200 → show the response message as a toast
 *   3. If seats > 0 → navigate to the add-driver screen
 *   4. Otherwise → open the web form in a WebView
 *   5. If the request fails → show error toast
 */
fun BaseFragment.openWebForm(source: String) {
    AppDialogs.showProgressDialog(this)
    // Success and failure callbacks each hide the progress dialog, so it is dismissed on every
    // outcome.
    TruckloadRepository.getAvailableDrivers().subscribe(
        Consumer<ConfigResponse> { result ->
            AppDialogs.hideProgressDialog3(this)
            if (result.code != 200) {
                context?.let { ctx -> ToastHelper.showToastText(ctx, result.message) }
            } else {
                val seats = result.data.seats
                // Zero or negative seat counts fall through to the web form instead of the
                // add-driver screen.
                if (seats > 0) {
                    Navigator.navigate(this, AddDriverFragment(source, seats))
                } else {
                    startActivity(
                        Intent(activity, BaseWebViewActivity::class.java)
                            .putExtra("URL_H5", URL)
                    )
                }
            }
        },
        Consumer<Throwable> { throwable ->
            AppDialogs.hideProgressDialog3(this)
            context?.let { ctx -> ToastHelper.showToastText(ctx, ErrorMessages.messageFor(throwable)) }
        }
    )
}

/**
 * Returns true if the string contains exactly 10 ASCII digits;
 * all other characters are ignored.
 */
fun isTenDigits(phoneNumber: String?): Boolean {
    // Separators such as "(555) 123-4567" are skipped; "555-123-4567" counts 10 digits and passes,
    // while null counts 0 and fails.
    var count = 0
    phoneNumber?.forEach { char ->
        if (char in '0'..'9') count++
    }
    // More than 10 digits fails too, so a leading country code like "1 555 123 4567" returns
    // false.
    return count == 10
}
