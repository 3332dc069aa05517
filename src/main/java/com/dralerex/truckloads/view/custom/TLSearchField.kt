/*
 * Builds a horizontal search bar in code: a fixed-size search icon, an edit text that takes the
 * remaining width, and a clear button of the same size. A single TextWatcher on the input drives
 * both the clear button's visibility and the text callback. Any change, whether typed, set through
 * text or made by the clear button, therefore takes the same path. The hint is read once from the
 * XML attributes during construction. The two callbacks live in fields and can be set at any time
 * afterwards.
 */
package com.dralerex.truckloads.view.custom

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import com.dralerex.truckloads.R

/**
 * Search box: a search icon, a single-line input with the layout's android:hint, and a clear
 * button that shows while there is text. Text changes and focus changes go to the callbacks set
 * from code.
 */
class TLSearchField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val input = AppCompatEditText(context)
    private val clearButton = ImageView(context)
    private var onTextChanged: ((String) -> Unit)? = null
    private var onSearchFocusChanged: ((Boolean) -> Unit)? = null

    /**
     * Setting text goes through the input, so the watcher fires: the clear button updates and the
     * text callback receives the new value.
     */
    var text: String
        get() = input.text?.toString().orEmpty()
        set(value) = input.setText(value)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 24 dp in pixels, truncated; at density 2.75 this is 66 px.
        val iconSize = (resources.displayMetrics.density * 24).toInt()
        addView(ImageView(context).apply { setImageResource(android.R.drawable.ic_menu_search) }, LayoutParams(iconSize, iconSize))
        input.setSingleLine()
        input.imeOptions = EditorInfo.IME_ACTION_SEARCH
        input.background = null
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        clearButton.visibility = View.GONE
        // Clearing also runs through the watcher, which hides this button and reports an empty
        // string.
        clearButton.setOnClickListener { input.setText("") }
        addView(clearButton, LayoutParams(iconSize, iconSize))

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TLSearchField)
            input.hint = typedArray.getString(R.styleable.TLSearchField_android_hint)
            typedArray.recycle()
        }

        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                clearButton.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                onTextChanged?.invoke(s?.toString().orEmpty())
            }
        })
        input.setOnFocusChangeListener { _, hasFocus -> onSearchFocusChanged?.invoke(hasFocus) }
    }

    fun setOnTextChanged(listener: (String) -> Unit) {
        onTextChanged = listener
    }

    fun setOnSearchFocusChanged(listener: (Boolean) -> Unit) {
        onSearchFocusChanged = listener
    }
}
