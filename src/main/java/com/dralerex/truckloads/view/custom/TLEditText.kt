package com.dralerex.truckloads.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The app's single-line text input, declared under this name in form layouts.
 */
class TLEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * The label that names the field once it holds text, while the hint names it when empty; it
     * is the field's description.
     */
    fun setFloatingLabelText(text: CharSequence?) {
        contentDescription = text
    }
}
