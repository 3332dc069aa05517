package app.profile2

import android.content.Context
import android.os.Bundle
import app.setup.tasks.VerifyPhoneFragment
import com.dralerex.truckloads.view.common.TerminalActivity

/**
 * Phone number check by SMS code: opens the verify phone screen, and the event it posts once the
 * number is verified.
 */
object PhoneVerification {
    /** Seconds before another code may be sent. */
    private const val RESEND_INTERVAL_SECONDS = 60L

    /** Posted on the event bus when the code is accepted for [phoneNumber]. */
    class Verified(val phoneNumber: String)

    fun start(context: Context, phone: String?, source: String) {
        val bundle = Bundle().apply {
            putString("phone", phone)
            putString("source", source)
        }
        TerminalActivity.start(context, VerifyPhoneFragment::class.java, bundle)
    }

    fun getResendIntervalSeconds(): Long = RESEND_INTERVAL_SECONDS
}
