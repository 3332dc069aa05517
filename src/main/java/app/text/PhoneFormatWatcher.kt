package app.text

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.util.PhoneUtils

/**
 * Formats a US phone number while it is typed: the country code stays in front when the text
 * starts with it, and the ten national digits are shown as "(000) 000-0000". Deleting is left
 * alone, so a removed bracket or dash is not put straight back.
 */
class PhoneFormatWatcher(private val editText: EditText) : TextWatcher {
    private var deleting = false
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        deleting = count > after
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (formatting || deleting || s == null) return
        val formatted = format(s.toString())
        if (formatted != s.toString()) {
            formatting = true
            s.replace(0, s.length, formatted)
            editText.setSelection(s.length)
            formatting = false
        }
    }

    companion object {
        fun format(text: String): String {
            val code = PhoneUtils.getCountryCode()
            val hasCode = text.startsWith(code)
            val digits = text.filter { it.isDigit() }
                .let { if (hasCode) it.removePrefix(code.filter { c -> c.isDigit() }) else it }
                .take(PhoneUtils.maxDigits)
            val national = when {
                digits.isEmpty() -> ""
                digits.length <= 3 -> "($digits"
                digits.length <= 6 -> "(${digits.substring(0, 3)}) ${digits.substring(3)}"
                else -> "(${digits.substring(0, 3)}) ${digits.substring(3, 6)}-${digits.substring(6)}"
            }
            return if (hasCode) "$code $national".trimEnd() else national
        }
    }
}
