/*
 * Measures a calendar day cell as a square whose side is the smaller of the day-size dimension and
 * the width offered by the parent.
 */
package com.dralerex.truckloads.view.datepicker

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.dralerex.truckloads.R

class CalendarDayTextView(context: Context) : AppCompatTextView(context) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
            Math.min(resources.getDimensionPixelSize(R.dimen.huckleberry_calendar_day_size), MeasureSpec.getSize(widthMeasureSpec)),
            MeasureSpec.EXACTLY
        )
        // The incoming height spec is ignored; for example, a 40 px dimension with 30 px offered
        // gives a 30×30 cell.
        super.onMeasure(mWidthMeasureSpec, mWidthMeasureSpec)
    }
}
