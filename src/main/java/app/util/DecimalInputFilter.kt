package app.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets a number be typed with at most [digitsAfterZero] digits after its decimal point and one
 * point only; an edit that would break this is dropped.
 */
class DecimalInputFilter(private val digitsAfterZero: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length)
        val point = result.indexOf('.')
        if (point < 0) return null
        // A second point, or a point where no decimals are allowed, or too many decimals.
        if (result.indexOf('.', point + 1) >= 0 || digitsAfterZero <= 0 || result.length - point - 1 > digitsAfterZero) {
            return ""
        }
        return null
    }
}
