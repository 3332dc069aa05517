/*
 * Shows a transparent, wrap-content popup with a single delete action. When directionUp is true,
 * the inflated view gets the upward background and 10 dp of bottom padding. Tapping delete closes
 * the popup and then notifies the listener.
 */
package app.message

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.popup.AboveAnchorPopup
import app.ui.ViewUtils
import com.dralerex.truckloads.R

class DeleteMenuPopup(context: Context, private val directionUp: Boolean, private val listener: OnDeleteListener) : AboveAnchorPopup(context) {

    init {
        // Inflated with a null parent, so the root's layout params are dropped; the WRAP_CONTENT
        // width and height below size the popup instead.
        val view = LayoutInflater.from(context).inflate(R.layout.library_swipe_menu, null)
        contentView = view
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // make the popup transparent
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        isOutsideTouchable = true
        bindView(view)
    }

    private fun bindView(view: View) {
        if (directionUp) {
            view.setBackgroundResource(R.drawable.menu_popup_up)
            view.setPadding(0, 0, 0, ViewUtils.dpToPx(context, 10f))
        }
        view.findViewById<TextView>(R.id.delete).setOnClickListener {
            // Dismissing first means the popup is already gone when onDelete runs, whatever the
            // listener goes on to show.
            dismiss()
            listener.onDelete()
        }
    }

    interface OnDeleteListener {
        fun onDelete()
    }
}
