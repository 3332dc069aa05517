/*
 * Builds a popup whose content is inflated from the action overflow layout, sized to wrap that
 * content, on a transparent background. Because it is focusable and touchable outside, it takes
 * input and closes on an outside touch.
 */
package app.command.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.popup.AboveAnchorPopup
import com.dralerex.truckloads.R

class ContextPopupWindow(context: Context) : AboveAnchorPopup(context) {

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.widget_popup_action_overflow, null)
        setContentView(contentView)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(0))
        isFocusable = true
        isOutsideTouchable = true
        bindContentView(contentView)
    }

    private fun bindContentView(contentView: View) {}
}
