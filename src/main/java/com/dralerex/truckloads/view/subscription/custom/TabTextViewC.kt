/*
 * Tab label text view that restyles itself when its selected state changes, switching colour and
 * weight between primary dark bold and secondary regular. Unlike TabTextViewB, both states use
 * 18sp, so the label size never changes.
 */
package com.dralerex.truckloads.view.subscription.custom

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.dralerex.truckloads.R
import app.ui.ViewUtils

class TabTextViewC : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context) : super(context)

    private val boldTypeface =
        Typeface.create("sans-serif-medium", Typeface.BOLD)
    private val regularTypeface =
        Typeface.create("sans-serif-medium", Typeface.NORMAL)

    /**
     * The superclass call comes first, so the selected state is set before styling. Only colour
     * and typeface differ between the two branches.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        val typeface: Typeface
        if (selected) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            ViewUtils.setTextColorRes(this, R.color.primaryDarkColor)
            typeface = boldTypeface
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            ViewUtils.setTextColorRes(this, R.color.secondaryColor)
            typeface = regularTypeface
        }
        setTypeface(typeface)
    }
}
