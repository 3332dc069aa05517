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

    /**
     * A mask such as "([000]) [000] [0000]", used instead of the US format when given: each 0
     * inside brackets takes the next digit typed, and the other characters of the mask are written
     * between the digits as they stand.
     */
    private var mask: String? = null

    constructor(editText: EditText, mask: String) : this(editText) {
        this.mask = mask
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        deleting = count > after
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (formatting || deleting || s == null) return
        val formatted = mask?.let { formatWithMask(s.toString(), it) } ?: format(s.toString())
        if (formatted != s.toString()) {
            formatting = true
            s.replace(0, s.length, formatted)
            editText.setSelection(s.length)
            formatting = false
        }
    }

    companion object {
        /**
         * The digits of text laid out in the mask. Mask characters are written only while digits
         * are left to follow them, so "555" gives "(555"; digits beyond the mask's slots are
         * dropped.
         */
        fun formatWithMask(text: String, mask: String): String {
            val digits = text.filter { it in '0'..'9' }
            val formatted = StringBuilder()
            var next = 0
            var inSlot = false
            for (c in mask) {
                if (next >= digits.length) break
                when {
                    c == '[' -> inSlot = true
                    c == ']' -> inSlot = false
                    inSlot && c == '0' -> formatted.append(digits[next++])
                    else -> formatted.append(c)
                }
            }
            return formatted.toString()
        }

        fun format(text: String): String {
            val code = PhoneUtils.countryCode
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
