/*
 * A transparent numeric field fills the whole frame and takes the typing, while a row of six boxes
 * laid over it shows the digits. After each text change the watcher copies each character into its
 * box and then calls the listener, so the boxes are already up to date when the listener runs. A
 * tap on the row moves focus to the field and asks for the keyboard.
 */
package com.dralerex.truckloads.view.custom

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

/**
 * Six-digit code input: one box per digit over a hidden numeric field that takes the typing.
 * The listener hears every change, and a separate call when the code is emptied.
 */
class TLEmailVerificationCode @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnInputListener {
        fun onInputChanged(phoneCode: String)
        fun onInputCleared()
    }

    private val input = AppCompatEditText(context)
    private val boxes = ArrayList<AppCompatTextView>()
    /**
     * Null until setOnInputListener is called; changes before then update only the boxes.
     */
    private var listener: OnInputListener? = null

    /**
     * The digits typed so far.
     */
    val phoneCode: String
        get() = input.text?.toString().orEmpty()

    init {
        input.inputType = InputType.TYPE_CLASS_NUMBER
        // The length filter keeps at most six characters, so a seventh digit or the rest of a
        // longer paste is dropped.
        input.filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
        input.isCursorVisible = false
        // Alpha 0 hides the field but leaves it focusable and able to take input, which GONE or
        // INVISIBLE would not.
        input.alpha = 0f
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        val margin = (resources.displayMetrics.density * 4).toInt()
        repeat(CODE_LENGTH) {
            val box = AppCompatTextView(context)
            box.gravity = Gravity.CENTER
            box.textSize = 22f
            box.setBackgroundResource(android.R.drawable.editbox_background)
            // Zero width with weight 1 gives each box an equal share of the row, with 4 dp of
            // margin on each side.
            row.addView(box, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
                setMargins(margin, 0, margin, 0)
            })
            boxes.add(box)
        }
        // Taps on the boxes focus the hidden field and open the keyboard.
        row.setOnClickListener {
            input.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
        }
        // Added after the field, so the row is drawn on top of it.
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL))

        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString().orEmpty()
                // For the code "12", the first two boxes show 1 and 2 and the other four are
                // blanked.
                boxes.forEachIndexed { index, box -> box.text = code.getOrNull(index)?.toString() ?: "" }
                // Any non-empty text, including a deletion down to one digit, goes to
                // onInputChanged; only an empty code goes to onInputCleared.
                if (code.isEmpty()) listener?.onInputCleared() else listener?.onInputChanged(code)
            }
        })
    }

    fun setOnInputListener(listener: OnInputListener?) {
        this.listener = listener
    }

    /**
     * Empties the code; the listener hears onInputCleared.
     */
    fun clear() {
        // This runs the text watcher, which also blanks all six boxes.
        input.setText("")
    }

    companion object {
        private const val CODE_LENGTH = 6
    }
}
