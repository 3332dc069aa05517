package signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.guide.GuideDialog
import com.dralerex.truckloads.R

/**
 * The login and sign-up prompt of a gated action, with the action's own title and message (the
 * "dialog_title" and "dialog_message" arguments).
 */
class SignupForMoreFeaturesDialog : GuideDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_signup_more_features, container, false)

    override fun setupButtons(view: View) {
        super.setupButtons(view)
        view.findViewById<TextView>(R.id.signup_dialog_title).text = arguments?.getString("dialog_title")
        view.findViewById<TextView>(R.id.signup_dialog_message).text = arguments?.getString("dialog_message")
    }
}
