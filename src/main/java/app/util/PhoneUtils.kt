package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * US phone numbers: the +1 country code, ten-digit numbers, display formatting, and opening the
 * dialer.
 */
object PhoneUtils {

    /** Told whether the dialer opened for a number. */
    interface CallResultListener {
        fun onResult(success: Boolean)
    }

    /** Told when the dialer opened, or could not. */
    interface PhoneCallListener {
        fun onDialed() {}

        fun onDialFailed() {}
    }

    val countryCode: String = "+1"

    /** Digits in a phone number without the country code. */
    const val maxDigits = 10

    /** A ten-digit number as "(000) 000-0000"; other text is returned as it is. */
    fun formatPhone(number: String?): String {
        val digits = number.orEmpty().filter { it.isDigit() }.removePrefix("1").takeIf { it.length == maxDigits }
            ?: return number.orEmpty()
        return "(${digits.substring(0, 3)}) ${digits.substring(3, 6)}-${digits.substring(6)}"
    }

    /** True when the text holds a whole phone number. */
    fun hasPhone(text: String?): Boolean = text.orEmpty().count { it.isDigit() } >= maxDigits

    /**
     * Opens the dialer with the number; the listener hears whether it opened. A missing number
     * opens nothing.
     */
    @JvmOverloads
    fun dialNumber(activity: Activity, number: String?, listener: PhoneCallListener = object : PhoneCallListener {}) {
        if (number.isNullOrBlank()) {
            listener.onDialFailed()
            return
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number))))
            listener.onDialed()
        } catch (e: ActivityNotFoundException) {
            listener.onDialFailed()
        }
    }
}
