package app.common

import android.content.res.ColorStateList
import com.google.android.material.textfield.TextInputLayout

/**
 * Shows an error, a hint or a coloured label on a TextInputLayout, the message and its label in
 * the given colour.
 */
object TextInputHelper {
    fun showError(layout: TextInputLayout, message: String, color: Int) {
        layout.error = message
        layout.setErrorTextColor(ColorStateList.valueOf(color))
        layout.hintTextColor = ColorStateList.valueOf(color)
    }

    /** Clears the error and shows [message] as helper text. */
    fun showHint(layout: TextInputLayout, message: String, color: Int) {
        layout.error = null
        layout.isErrorEnabled = false
        layout.helperText = message
        layout.setHelperTextColor(ColorStateList.valueOf(color))
    }

    /** Sets the field's label and its colour, focused or not. */
    fun setLabelColor(layout: TextInputLayout, label: String, color: Int) {
        layout.hint = label
        layout.hintTextColor = ColorStateList.valueOf(color)
        layout.defaultHintTextColor = ColorStateList.valueOf(color)
    }
}
