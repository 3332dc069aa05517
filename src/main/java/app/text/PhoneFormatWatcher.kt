package app.text

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Formats a phone number while it is typed, after a mask such as "([000]) [000] [0000]": each 0
 * inside brackets takes the next digit typed, and the other characters of the mask are written
 * between the digits as they stand. Digits beyond the mask's slots are dropped.
 */
open class PhoneFormatWatcher(
    private val editText: EditText,
    private val mask: String = "([000]) [000] [0000]"
) : TextWatcher {

    // Set while the watcher rewrites the text, so the rewrite does not format again.
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable?) {
        if (formatting || editable == null) return
        val formatted = format(editable.toString())
        if (formatted == editable.toString()) return
        formatting = true
        editable.replace(0, editable.length, formatted)
        formatting = false
        editText.setSelection(editable.length)
    }

    /**
     * The digits of text laid out in the mask. Mask characters are written only while digits are
     * left to follow them, so "555" gives "(555" and a deleted separator is not put back.
     */
    fun format(text: String): String {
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
}
