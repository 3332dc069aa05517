package text

import android.text.Layout
import android.text.StaticLayout
import android.widget.TextView

/**
 * Text measuring and the colour of a letter badge.
 */
object TextLayoutHelper {

    /**
     * The badge colour of a text: a fixed text always gets the same one of five colours. rem keeps
     * the sign of hashCode, so negative hashes fall to the last colour.
     */
    fun colorFor(text: String): Int = when (text.hashCode() % 5) {
        0 -> 0xFF4097BF
        1 -> 0xFF6878B9
        2 -> 0xFFBFA840
        3 -> 0xFF364854
        else -> 0xFF40BFBD
    }.toInt()

    /**
     * Lays the view's text out in the given width with the view's paint and line spacing, so the
     * lines can be counted before the view itself is laid out.
     */
    fun measureLayout(textView: TextView, width: Int): Layout {
        val text = textView.text ?: ""
        return StaticLayout.Builder.obtain(text, 0, text.length, textView.paint, maxOf(width, 0))
            .setLineSpacing(textView.lineSpacingExtra, textView.lineSpacingMultiplier)
            .setIncludePad(textView.includeFontPadding)
            .build()
    }
}
