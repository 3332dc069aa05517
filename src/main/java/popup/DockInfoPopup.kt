/*
 * Builds a dark popup sized to its text, with one white text view. A tap on the text copies the
 * text, shows a short toast, calls onCopied and then closes the popup. Every close, whether by
 * copy or by an outside touch, reaches the listener's dismiss.
 */
package popup

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

/**
 * Long-press popup that shows a full text (an address, a phone number, an e-mail) and copies it
 * to the clipboard when tapped.
 */
class DockInfoPopup(
    private val context: Context?,
    private val listener: PopupListener?,
    private val text: String
) : PopupWindow(context) {

    /**
     * After a copy, dismiss comes after onCopied, because copyText closes the popup itself.
     */
    interface PopupListener {
        fun onCopied()
        fun dismiss()
    }

    init {
        // Twelve dp in pixels, e.g. 24 px at density 2.0; a null context falls back to a factor of
        // 1, giving 12 px.
        val padding = (12 * (context?.resources?.displayMetrics?.density ?: 1f)).toInt()
        contentView = TextView(context).apply {
            text = this@DockInfoPopup.text
            setTextColor(Color.WHITE)
            setPadding(padding, padding, padding, padding)
            setOnClickListener { copyText() }
        }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.DKGRAY))
        isOutsideTouchable = true
        // Together with outside-touchable, this lets a touch outside the popup close it.
        isFocusable = true
        setOnDismissListener { listener?.dismiss() }
    }

    private fun copyText() {
        // With a null context nothing is copied and the popup stays open.
        val ctx = context ?: return
        val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        Toast.makeText(ctx, "Copied", Toast.LENGTH_SHORT).show()
        listener?.onCopied()
        dismiss()
    }
}
