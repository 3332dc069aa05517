package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.widget.Toast

/**
 * E-mail address checks, and the e-mail app: writing to an address and opening the inbox (where
 * the verification mail the server sent is found).
 */
object EmailValidator {

    fun isValid(email: CharSequence?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    /** True when the text holds exactly ten digits, a US phone number without country code. */
    fun isTenDigits(phone: CharSequence?): Boolean = (phone ?: "").count { it.isDigit() } == 10

    /** True when there is an address to write to. */
    fun hasAddress(email: CharSequence?): Boolean = !email.isNullOrBlank()

    /** Checks the address; an invalid one is reported to the user. */
    fun validate(context: Context, email: CharSequence?): Boolean {
        val valid = isValid(email)
        if (!valid) Toast.makeText(context, "Invalid email address", Toast.LENGTH_SHORT).show()
        return valid
    }

    /** Opens the e-mail app to write to the address. */
    fun sendEmail(context: Context, email: String?) {
        if (email.isNullOrBlank()) return
        start(context, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.trim())))
    }

    /** Opens the e-mail app's inbox. */
    fun openEmailApp(context: Context) {
        start(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun start(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app on the device handles it; nothing opens.
        }
    }
}
