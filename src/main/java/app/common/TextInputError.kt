/*
 * Pairs each input error with a string resource id; the text lives in resources, so callers
 * resolve it with Resources and wording changes need no code change. Ordinals follow declaration
 * order, so reordering constants changes them.
 */
package app.common

import androidx.annotation.StringRes
import com.dralerex.truckloads.R

/**
 * Errors shown under the sign-up, log-in and MC/DOT text inputs, each with its message.
 */
enum class TextInputError(@StringRes val errorMessage: Int) {
    BLANK_INPUT(R.string.input_error_blank),
    USERNAME_OR_PHONE_INCORRECT(R.string.input_error_username_or_phone_incorrect),
    USERNAME_OR_PHONE_FORMAT_INCORRECT(R.string.input_error_username_or_phone_format),
    EMAIL_FORMAT_ERROR(R.string.input_error_email_format),
    PASSWORD_DIGIT_ERROR(R.string.input_error_password_digits),
    PASSWORD_MATCH_ERROR(R.string.input_error_password_match),
    EMAIL_ALREADY_IN_USE(R.string.input_error_email_in_use),
    PHONE_ALREADY_IN_USE(R.string.input_error_phone_in_use),
    PHONE_DIGIT_ERROR(R.string.input_error_phone_digits),
    DOT_MC_ERROR(R.string.input_error_dot_mc)
}
