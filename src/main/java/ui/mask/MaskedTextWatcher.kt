/*
 * Keeps an EditText's content shaped by a MaskFormatter as the user types and when the field gains
 * focus. onTextChanged formats the new text and stores the result and caret, and afterTextChanged
 * then writes them back into the field. The watcher detaches itself during that write so the
 * replacement does not trigger formatting again. Each format reports completeness and the value to
 * the ValueListener, and the wrapped listener receives only the before and after callbacks.
 */
package ui.mask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import app.input.state.TextWithCaret
import formatting.MaskFormatter
import java.lang.ref.WeakReference

open class MaskedTextWatcher(
        format: String,
        private val autoComplete: Boolean,
        field: EditText,
        private var wrappedListener: TextWatcher?,
        private var valueListener: ValueListener?
) : TextWatcher, View.OnFocusChangeListener {

    private val formatter: MaskFormatter = MaskFormatter.create(format)

    /**
     * Held weakly so the watcher does not keep the view alive. Once the view is collected, the
     * field calls become no-ops.
     */
    private val fieldRef = WeakReference<EditText>(field)

    /**
     * These are handed from onTextChanged to afterTextChanged, so afterTextChanged relies on
     * onTextChanged having run earlier in the same edit.
     */
    private var formattedText: String = ""
    private var cursorPosition: Int = 0

    override fun afterTextChanged(editable: Editable?) {
        // Removing the watcher first stops the replace below from re-entering the text callbacks.
        fieldRef.get()?.removeTextChangedListener(this)
        editable?.replace(0, editable.length, formattedText)
        fieldRef.get()?.setSelection(cursorPosition)
        fieldRef.get()?.addTextChangedListener(this)
        wrappedListener?.afterTextChanged(editable)
    }

    /**
     * With auto-complete on, gaining focus formats the current text with the caret at its end.
     * setText re-fires this watcher because it is still attached.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (autoComplete && hasFocus) {
            // The `!!` throws if the field has already been collected.
            val text = fieldRef.get()?.text!!.let {
                if (it.isNotEmpty()) fieldRef.get()?.text.toString() else ""
            }
            formatter.format(TextWithCaret(text = text, caretPosition = text.length), autoComplete).let {
                fieldRef.get()?.setText(it.formatted.text)
                fieldRef.get()?.setSelection(it.formatted.caretPosition)
                valueListener?.onValueChanged(it.isComplete, it.value)
            }
        }
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        val isBackSpace = before > 0 && count == 0
        // A change that only removed characters (before > 0, count == 0) puts the caret at the deletion start and
        // turns auto-complete off.
        formatter.format(TextWithCaret(text.toString(), if (isBackSpace) start else start + count), autoComplete && !isBackSpace).let {
            formattedText = it.formatted.text
            cursorPosition = if (isBackSpace) start else it.formatted.caretPosition
            valueListener?.onValueChanged(it.isComplete, it.value)
        }
    }

    /**
     * Only beforeTextChanged and afterTextChanged are forwarded, and onTextChanged is not passed
     * to the wrapped listener.
     */
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        wrappedListener?.beforeTextChanged(sequence, start, count, after)
    }

    /**
     * Called after every format with whether the mask is complete and the value the formatter
     * returns.
     */
    interface ValueListener {
        fun onValueChanged(complete: Boolean, value: String)
    }

}
