/*
 * Shows a title from the arguments, or a default one, above a message box. The send button checks
 * the message and hands it to sendFeedback, which opens an email app with the title as subject and
 * a body of the message plus version and account lines.
 */
package app.feedback

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.base.BaseFragment
import app.prefs.AppPrefs
import app.util.AppUtils
import app.util.ToastHelper
import com.dralerex.truckloads.R

/**
 * Feedback and support: the user writes a message, which goes to support by email with the app
 * version and the account's email, so support can answer.
 */
class FeedbackFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_feedback, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = arguments?.getString(ARG_TITLE) ?: "Feedback & Support"
        view.findViewById<TextView>(R.id.feedback_title).text = title
        val input = view.findViewById<EditText>(R.id.feedback_input)
        view.findViewById<TextView>(R.id.feedback_send).setOnClickListener {
            val message = input.text.toString().trim()
            // Text that is only whitespace counts as empty and is refused with a toast.
            if (message.isEmpty()) {
                ToastHelper.showToastText(requireContext(), "Please enter your feedback")
            } else {
                sendFeedback(title, message)
            }
        }
    }

    private fun sendFeedback(title: String, message: String) {
        // With no signed-in user, or a user without an email, the account line stays empty.
        val account = AppPrefs.getUser()?.email.orEmpty()
        val version = AppUtils.getCurrentVersionName()
        // E.g. "Crash on login" gives that line, a blank line, "--", then the version and account
        // lines.
        val body = "$message\n\n--\nApp version: $version\nAccount: $account"
        // ACTION_SENDTO with a mailto URI lets only email apps answer the intent.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$SUPPORT_EMAIL"))
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, body)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // startActivity throws when no email app is installed, and the toast then gives the
            // address to write to by hand.
            ToastHelper.showToastText(requireContext(), "No email app found. Write to us at $SUPPORT_EMAIL")
        }
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val SUPPORT_EMAIL = "support@fleetapp.example"

        /**
         * The title passed here is both the page heading and the email subject.
         */
        fun newInstance(title: String): FeedbackFragment = FeedbackFragment().also {
            it.arguments = Bundle().apply { putString(ARG_TITLE, title) }
        }
    }
}
