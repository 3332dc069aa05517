/*
 * Sets up a focusable popup whose content is the inflated message popup layout and whose height
 * wraps that content. Its transparent background lets the layout's own drawing show through.
 */
package app.broker.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.MessagePopupBinding
import app.popup.AboveAnchorPopup

class ActionMenuPopup(context: Context) : AboveAnchorPopup(context) {

    init {
        val inflater = LayoutInflater.from(context)
        val viewBinding = MessagePopupBinding.inflate(inflater)
        contentView = viewBinding.root
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        // Together with isFocusable, this makes a touch outside the popup dismiss it.
        isOutsideTouchable = true
    }
}
