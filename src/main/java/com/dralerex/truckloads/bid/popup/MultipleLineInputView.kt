package com.dralerex.truckloads.bid.popup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

/**
 * Container of a multi-line message input (the EditText declared inside it in the layout);
 * text reads and writes that input.
 */
class MultipleLineInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var text: String
        get() = findEditText(this)?.text?.toString().orEmpty()
        set(value) {
            findEditText(this)?.setText(value)
        }

    private fun findEditText(view: View): EditText? {
        if (view is EditText) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findEditText(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
