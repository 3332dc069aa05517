package textfilter

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets every edit through, and calls [onEmpty] when an edit leaves the text empty.
 */
class EmptyInputFilter(private val onEmpty: () -> Unit) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        if (end - start == 0 && dend - dstart == dest.length) {
            onEmpty()
        }
        return null
    }
}
