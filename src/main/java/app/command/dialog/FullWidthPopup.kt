/*
 * A popup that spans the parent's width and wraps its content height, with a transparent
 * background. It is focusable and closes on outside touches, and it is shown by offsetting a
 * drop-down from an anchor view.
 */
package app.command.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.popup.AboveAnchorPopup
import app.ui.ViewUtils
import com.dralerex.truckloads.R

class FullWidthPopup(context: Context) : AboveAnchorPopup(context) {

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_autofit, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        isOutsideTouchable = true
    }

    fun showBelow(anchor: View) {
        // showAsDropDown places the popup under the anchor. The negative y offset of 116 dp,
        // converted to pixels, shifts it up by that amount, so it can overlap the anchor.
        showAsDropDown(anchor, 0, -ViewUtils.dpToPx(anchor.context, 116f))
    }
}
