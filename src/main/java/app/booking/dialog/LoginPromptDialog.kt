/*
 * Reuses the guide dialog's button setup, then overwrites its title and message to prompt the user
 * to log in before offering on or booking loads.
 */
package app.booking.dialog

import android.view.View
import android.widget.TextView
import app.guide.GuideDialog
import com.dralerex.truckloads.R

class LoginPromptDialog : GuideDialog() {
    override fun setupButtons(view: View) {
        super.setupButtons(view)

        view.findViewById<TextView>(R.id.title).text = "Log in to offer/book"
        view.findViewById<TextView>(R.id.guide_dialog_message).text =
            "Log in to make offer and booking on loads."
    }

    companion object {}
}
