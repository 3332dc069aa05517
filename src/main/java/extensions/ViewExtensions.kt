package extensions

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.InputFilter
import app.util.DecimalInputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Taps on the same view closer together than this are ignored. */
private const val CLICK_DEBOUNCE_MILLIS = 500L

/**
 * A click listener that ignores a tap coming within [CLICK_DEBOUNCE_MILLIS] of the last one
 * it passed on, so a double tap does not open a screen twice.
 */
private class DebouncedClickListener(private val block: (View) -> Unit) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < CLICK_DEBOUNCE_MILLIS) return
        lastClickTime = now
        block(v)
    }
}

// region ---- Visibility: true shows the view, false removes it from the layout (GONE) ----

infix fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setGone(gone: Boolean) = setVisible(!gone)

// endregion

// region ---- Debounced clicks ----

fun View.setDebouncedClick(block: (View) -> Unit) = setOnClickListener(DebouncedClickListener(block))

/**
 * A form row keeps one of two overlapping views active: the active one is shown and enabled, the
 * other is removed from the layout and ignores input.
 */
fun View.setInteractive(interactive: Boolean) {
    setVisible(interactive)
    isEnabled = interactive
}

// endregion

// region ---- Colours ----

fun TextView.setTextColorRes(@ColorRes colorRes: Int) = setTextColor(ContextCompat.getColor(context, colorRes))

fun View.tint(@ColorInt color: Int) {
    backgroundTintList = ColorStateList.valueOf(color)
}

// endregion

// region ---- Text changes: the block gets the new text ----

fun TextView.onTextChanged(block: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            block(s?.toString().orEmpty())
        }
    })
}

fun TextView.debounceAfterTextChanged(block: (String) -> Unit) = afterTextChanged(300L, block)

/**
 * The block gets the trimmed text once typing has paused for [delayMillis].
 */
fun TextView.afterTextChanged(delayMillis: Long, block: (String) -> Unit) {
    val handler = Handler(Looper.getMainLooper())
    var pending: Runnable? = null
    onTextChanged { text ->
        pending?.let { handler.removeCallbacks(it) }
        pending = Runnable { block(text.trim()) }.also { handler.postDelayed(it, delayMillis) }
    }
}

/**
 * Shows as many items as fit on the view's one line, joined with ", ", and returns how many were
 * left out, for a "+N" badge. The first item is always shown; before the view has been laid out
 * every item is shown and 0 is returned.
 */
fun TextView.setListText(items: List<String>): Int {
    val available = width - totalPaddingLeft - totalPaddingRight
    if (items.isEmpty() || available <= 0) {
        text = items.joinToString(", ")
        return 0
    }
    var shown = items[0]
    var count = 1
    while (count < items.size) {
        val candidate = shown + ", " + items[count]
        if (paint.measureText(candidate) > available) break
        shown = candidate
        count++
    }
    text = shown
    return items.size - count
}

// endregion

/**
 * Limits the text to maxLength characters, and a number to decimalPlaces digits after its point.
 */
fun EditText.applyInputFilter(maxLength: Int, decimalPlaces: Int) {
    filters = arrayOf(InputFilter.LengthFilter(maxLength), DecimalInputFilter(decimalPlaces))
}

// region ---- Styled attributes: the block reads the TypedArray, which is recycled after ----

fun Context.readStyledAttributes(attrs: AttributeSet?, styleable: IntArray, block: (TypedArray) -> Unit) {
    val typedArray = obtainStyledAttributes(attrs, styleable)
    try {
        block(typedArray)
    } finally {
        typedArray.recycle()
    }
}

// endregion
