package form

import androidx.annotation.StringRes
import com.dralerex.truckloads.R

/**
 * Result of validating a form field; the message of a field error, formatted with the field's
 * label where the message names it.
 */
enum class ErrorMessage(@StringRes val resId: Int, private val withLabel: Boolean = false) {
    Ok(0),
    Required(R.string.form_error_required, true),
    InvalidField(R.string.form_error_invalid),
    DotNotVerified(R.string.form_error_dot_not_verified),
    McNotVerified(R.string.form_error_mc_not_verified);

    fun needsLabel(): Boolean = withLabel
}
