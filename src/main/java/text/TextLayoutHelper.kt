package text

import android.text.StaticLayout
import android.widget.TextView

/**
 * Text helpers for list rows: the avatar colour picked from a name, and the layout a text view's
 * text takes at a given width before the view itself is laid out.
 */
object TextLayoutHelper {

    private val AVATAR_COLORS = intArrayOf(
        0xFF4097BF.toInt(),
        0xFF6878B9.toInt(),
        0xFFBFA840.toInt(),
        0xFF364854.toInt(),
        0xFF40BFBD.toInt()
    )

    /**
     * The same text always gets the same colour, so a name keeps its avatar tint across binds.
     */
    fun colorFor(text: String): Int =
        AVATAR_COLORS[Math.floorMod(text.hashCode(), AVATAR_COLORS.size)]

    /**
     * Lays out the view's current text with its paint and spacing; lineCount tells how many lines
     * the text needs at that width.
     */
    fun measureLayout(textView: TextView, width: Int): StaticLayout {
        val text = textView.text
        return StaticLayout.Builder.obtain(text, 0, text.length, textView.paint, width.coerceAtLeast(0))
            .setLineSpacing(textView.lineSpacingExtra, textView.lineSpacingMultiplier)
            .setIncludePad(textView.includeFontPadding)
            .build()
    }
}
