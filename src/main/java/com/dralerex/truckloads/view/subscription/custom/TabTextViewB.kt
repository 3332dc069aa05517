/*
 * Tab label text view that restyles itself whenever its selected state changes. Selected tabs get
 * larger, bold text in the primary dark colour, and unselected tabs get smaller, regular text in
 * the secondary colour. Both typefaces are built once per instance and reused.
 */
package com.dralerex.truckloads.view.subscription.custom

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.dralerex.truckloads.R
import app.ui.ViewUtils

class TabTextViewB  : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context) : super(context)

    private val boldTypeface =
        Typeface.create("sans-serif-medium", Typeface.BOLD)
    private val regularTypeface =
        Typeface.create("sans-serif-medium", Typeface.NORMAL)

    /**
     * The superclass call comes first, so the view's selected state is updated before it is
     * restyled. The 18sp versus 15sp sizes make the selected tab grow.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        val typeface: Typeface
        if (selected) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            ViewUtils.setTextColorRes(this, R.color.primaryDarkColor)
            typeface = boldTypeface
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            ViewUtils.setTextColorRes(this, R.color.secondaryColor)
            typeface = regularTypeface
        }
        setTypeface(typeface)
    }
}
