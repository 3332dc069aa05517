/*
 * Text helpers. One takes a subSequence with its bounds clamped to the text and returns empty text
 * for null. The other spans a whole text with a typeface looked up through ResourceProvider.
 */
package app.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;

import com.dralerex.truckloads.utils.view.CustomTypefaceSpan;

import app.resources.ResourceProvider;

public class SpanUtils {
    public static CharSequence subSequenceSafe(CharSequence charSequence, int start, int end) {
        if (charSequence == null) return "";
        // Each bound is clamped separately, so for "hello" (-2, 10) becomes (0, 5). A start
        // greater than the clamped end is passed on to subSequence as it is.
        return charSequence.subSequence(Math.max(0, start), Math.min(charSequence.length(), end));
    }

    public static CharSequence applyTypeface(CharSequence charSequence, int typefaceId) {
        Typeface typeface = ResourceProvider.getInstance().getTypeface(typefaceId);
        CustomTypefaceSpan span = new CustomTypefaceSpan(typeface);

        SpannableString result = new SpannableString(charSequence);
        result.setSpan(span, 0, charSequence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return result;
    }
}
