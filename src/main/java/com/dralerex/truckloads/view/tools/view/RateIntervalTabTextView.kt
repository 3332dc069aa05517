/*
 * Tab label that changes its text color whenever its selected state changes, with one color when
 * selected and another otherwise. Both states apply the same medium sans-serif typeface, created
 * once for each view.
 */
package com.dralerex.truckloads.view.tools.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class RateIntervalTabTextView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context) : super(context)

    private val mediumTypeface: Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            setTextColor(0xff007fba.toInt())
            typeface = mediumTypeface
        } else {
            setTextColor(0xff141a42.toInt())
            typeface = mediumTypeface

        }
    }
}
