/*
 * Builds a popup that shows one hint text. Its layout, size and touch behaviour are all set in the
 * initializer, so it is ready to show once constructed.
 */
package app.command.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.popup.AboveAnchorPopup
import app.ui.ViewUtils
import com.dralerex.truckloads.R

class HintPopup(
    context: Context,
    private val hintText: String
) : AboveAnchorPopup(context) {

    init {
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.popup_layout_common_hint, null)
        this.contentView = contentView
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = ViewUtils.dpToPx(context, 72F)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Focusable together with outside-touchable lets a tap outside the popup dismiss it.
        isFocusable = true
        isOutsideTouchable = true

        // Runs after contentView is set, because the text view is looked up inside that inflated
        // layout.
        bindHint(contentView)
    }

    private fun bindHint(view: View) {
        view.findViewById<TextView>(R.id.tipText).text = hintText
    }

}
