package app.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes
import app.eventbus.EventBus
import com.dralerex.truckloads.view.tabs.TLTabActivity

open class AboveAnchorPopup(open val context: Context) : PopupWindow(context) {

    /**
     * A popup showing the given layout, as wide as given or at its own size; a tap outside it
     * closes it.
     */
    constructor(
        context: Context,
        @LayoutRes layoutRes: Int,
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    ) : this(context) {
        contentView = LayoutInflater.from(context).inflate(layoutRes, null)
        this.width = width
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A background is needed for outside taps to reach the popup and dismiss it.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        isOutsideTouchable = true
    }

    private fun toMeasureSpec(size: Int): Int {
        return if (size >= 0) {
            View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        } else {
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        }
    }

    // Shows the popup above the anchor, horizontally aligned according to gravity.
    fun showAboveAnchor(anchor: View, xOff: Int, yOff: Int, gravity: Int) {
        // Non-negative popup sizes measure exactly; negative ones such as MATCH_PARENT or
        // WRAP_CONTENT measure unbounded, so measured size reflects content.
        contentView.measure(toMeasureSpec(width), toMeasureSpec(height))
        val tempX = when (gravity) {
            Gravity.CENTER -> (anchor.width - contentView.measuredWidth) / 2
            Gravity.END -> anchor.width - contentView.measuredWidth
            else -> 0
        }

        // Drop-down places the popup below the anchor; subtracting anchor and content heights
        // lifts it above. Example: anchor 40, content 100, yOff 0 gives -140.
        showAsDropDown(
            anchor,
            xOff + tempX,
            yOff - contentView.measuredHeight - anchor.height,
            Gravity.TOP or Gravity.START
        )
    }

    override fun dismiss() {
        super.dismiss()
        EventBus.unregister(this)
    }

    override fun showAsDropDown(anchor: View?, xOff: Int, yOff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xOff, yOff, gravity)
        // Registering on each show lets a tab event dismiss the open popup; dismiss unregisters.
        EventBus.register(this)
    }

    fun onEventMainThread(event: TLTabActivity.TabEvent) {
        dismiss()
    }
}
