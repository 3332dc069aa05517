/*
 * Subclasses ViewPager only to change its child-scroll check, so all other paging behaviour is
 * inherited.
 */
package com.dralerex.truckloads.view.board

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.dralerex.truckloads.R

class ShipmentBoardViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {
    // The visible scrollable child takes horizontal scrolls instead of the pager.
    override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        if (
            v.id == R.id.scrollableView &&
            v.visibility == View.VISIBLE
        ) {
            // Returning true for any dx means the pager never pages while the drag is over this
            // view.
            return true
        }
        // Any other view falls back to ViewPager's own check of the children under the touch
        // point.
        return super.canScroll(v, checkV, dx, x, y)

    }
}
