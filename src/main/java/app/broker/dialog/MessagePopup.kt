/*
 * Builds a one-message popup on AboveAnchorPopup with its own inflated layout as the content view,
 * wrapped height and a transparent background. Because it is focusable and outside-touchable, a
 * tap outside it or the back key closes it.
 */
package app.broker.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.MessagePopupBinding
import app.popup.AboveAnchorPopup
import com.dralerex.truckloads.R
import extensions.setTextColorRes

class MessagePopup(context: Context, message: String) : AboveAnchorPopup(context) {

    init {
        with(MessagePopupBinding.inflate(LayoutInflater.from(context))) {
            contentView = root
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isFocusable = true
            isOutsideTouchable = true

            // this.message is the binding's text view, while the bare message is the constructor
            // argument.
            this.message.text = message
            this.message.setTextColorRes(R.color.message_popup_text)
        }
    }
}
