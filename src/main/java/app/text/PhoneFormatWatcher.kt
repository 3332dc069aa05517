package app.text

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.util.PhoneUtils

/**
 * Keeps a phone field as the country code followed by "(000) 000-0000", for example
 * "+1 (555) 123-4567", 17 characters once complete. Digits past the tenth are dropped and the
 * caret is put at the end after each change.
 */
class PhoneFormatWatcher(private val editText: EditText) : TextWatcher {

    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (formatting || s == null) return
        val code = PhoneUtils.getCountryCode()
        val digits = s.toString().removePrefix(code).filter { it.isDigit() }.take(PhoneUtils.maxDigits)
        val formatted = StringBuilder(code)
        if (digits.isNotEmpty()) formatted.append(" (").append(digits.take(3))
        if (digits.length > 3) formatted.append(") ").append(digits.substring(3, minOf(6, digits.length)))
        if (digits.length > 6) formatted.append("-").append(digits.substring(6))
        if (formatted.toString() == s.toString()) return
        formatting = true
        s.replace(0, s.length, formatted)
        formatting = false
        editText.setSelection(editText.length())
    }
}
