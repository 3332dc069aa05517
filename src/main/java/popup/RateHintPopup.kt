package popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.dralerex.truckloads.R

/**
 * Hint under the rate check's help button: what the checked rates are made of. A tap closes it.
 */
class RateHintPopup(context: Context) : PopupWindow(context) {
    init {
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        contentView = TextView(context).apply {
            setText(R.string.rate_check_hint)
            setTextColor(Color.WHITE)
            setPadding(padding, padding, padding, padding)
            setOnClickListener { dismiss() }
        }
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.DKGRAY))
        isOutsideTouchable = true
        isFocusable = true
    }
}
