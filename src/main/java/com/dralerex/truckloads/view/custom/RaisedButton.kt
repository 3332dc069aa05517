package com.dralerex.truckloads.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * The app's filled action button: a button drawn a little above the surface it sits on.
 */
class RaisedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        if (elevation == 0f) {
            elevation = resources.displayMetrics.density * 2
        }
    }
}
