/*
 * Inflates a dropdown layout into a full-width, wrap-height popup with a transparent background
 * that takes focus and closes on outside touches, then shows it shifted upward relative to its
 * anchor.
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

class DropdownPopup(context: Context) :
    AboveAnchorPopup(context) {

    init {
        contentView =
            LayoutInflater.from(context).inflate(R.layout.command_dialog_hos_dropdown_popup, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        isOutsideTouchable = true
    }

    fun showAtAnchor(anchor: View) {
        val context = anchor.context
        // The negative y offset of 156 dp, converted to pixels for the device density, pulls the
        // popup up from the usual below-anchor spot so it overlaps or sits above the anchor.
        showAsDropDown(anchor, 0, -ViewUtils.dpToPx(context, 156f))
    }
}
