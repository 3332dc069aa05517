package com.dralerex.truckloads.view.command.custom.number_picker

import android.content.Context
import android.util.AttributeSet

/**
 * Scrolling number wheel of the fleet forms; a platform NumberPicker that does not wrap around.
 */
class NumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : android.widget.NumberPicker(context, attrs) {

    init {
        wrapSelectorWheel = false
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
    }
}
