/*
 * The constructor builds everything once from the Builder. It creates a horizontal row of TextView
 * items, an optional triangle image before or after the row, and a PopupWindow around them. It
 * then sets long-press and click listeners on the anchor. A long press reports to the
 * PopupListener and shows the window centred above or below the anchor. Tapping an item runs its
 * action and dismisses the window, and tapping the anchor while the bar shows also dismisses it.
 * The listener field is read only when these events fire, so setPopListener may be called after
 * build().
 */
package app.popup

import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The copy / cancel / recall bar shown over a chat text bubble on long press. The Builder sets it
 * up on the bubble's TextView; build() attaches the long press.
 */
class OperatePopupWindow private constructor(private val builder: Builder) {

    /**
     * Every call to the listener goes through ?., so without a listener the bar still shows and
     * dismisses, with no callbacks.
     */
    interface PopupListener {
        fun onShowDelayed()
        fun onCancelDismiss()
        fun onTextChanged(text: CharSequence?)
        fun onLinkClicked(url: String?)
        fun onOperateDismiss()
        fun onDismiss()
        fun onLongClick(e: View?)
        fun onClick(e: View?)
        fun onDismissClick()
    }

    private var listener: PopupListener? = null
    private val window: PopupWindow

    init {
        val anchor = builder.anchor
        val context = anchor.context
        // Builder sizes in dp are multiplied by density; example: padding 8 at density 2.0 gives
        // 16 px on each side.
        val density = context.resources.displayMetrics.density
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(builder.backgroundColor)
            val padding = (builder.padding * density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        // Items appear left to right in the order addItem was called; each is as tall as
        // itemHeight.
        builder.items.forEach { (title, action) ->
            row.addView(TextView(context).apply {
                setText(title)
                setTextColor(builder.foregroundColor)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                gravity = Gravity.CENTER
                setBackgroundColor(builder.itemBackgroundColor)
                val horizontal = (builder.itemHorizontalPadding * density).toInt()
                setPadding(horizontal, 0, horizontal, 0)
                // The order is: the action runs, then dismiss() fires onDismiss through the
                // window's dismiss listener, then onOperateDismiss.
                setOnClickListener {
                    action.onClick()
                    dismiss()
                    listener?.onOperateDismiss()
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, builder.itemHeight))
        }
        // Direction 2 puts the bar above the bubble with the triangle under it pointing down.
        val pointsDown = builder.triangleDirection == 2
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            val triangle = if (builder.showTriangle) {
                ImageView(context).apply {
                    setImageResource(if (pointsDown) builder.triangleDownRes else builder.triangleUpRes)
                }
            } else null
            // An upward triangle goes above the row, for a bar below the bubble; a downward one
            // goes below it.
            if (!pointsDown && triangle != null) addView(triangle)
            addView(row)
            if (pointsDown && triangle != null) addView(triangle)
            if (builder.showShadow) elevation = 4 * density
        }
        // The window is not focusable, so it does not take focus away from the chat screen.
        window = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false).apply {
            isOutsideTouchable = builder.dismissOnTouchOutside
            // A transparent background is set whenever outside touches should dismiss, so
            // PopupWindow can detect touches outside the bar.
            if (builder.showOutsideBackground || builder.dismissOnTouchOutside) {
                setBackgroundDrawable(ColorDrawable(0))
            }
            setOnDismissListener { listener?.onDismiss() }
        }
        anchor.setOnLongClickListener { view ->
            listener?.onLongClick(view)
            listener?.onTextChanged(anchor.text)
            show()
            // Returning true consumes the long press, so no click follows it on release.
            true
        }
        anchor.setOnClickListener { view ->
            listener?.onClick(view)
            // A tap on the bubble while the bar shows closes it: onDismiss fires first, then
            // onDismissClick.
            if (window.isShowing) {
                dismiss()
                listener?.onDismissClick()
            }
        }
    }

    fun setPopListener(listener: PopupListener?) {
        this.listener = listener
    }

    private fun show() {
        val anchor = builder.anchor
        val content = window.contentView
        // The content is measured unconstrained here because its size is needed before the window
        // has laid it out.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Centres the bar on the anchor; example: anchor 300 px wide and content 120 px gives x =
        // 90.
        val x = (anchor.width - content.measuredWidth) / 2
        // showAsDropDown places the window below the anchor's bottom edge, so moving it up by both
        // heights puts it above; example: anchor 80 and content 50 gives y = -130.
        val y = if (builder.triangleDirection == 2) -(anchor.height + content.measuredHeight) else 0
        window.showAsDropDown(anchor, x, y)
    }

    fun dismiss() {
        // Does nothing when hidden, so onDismiss fires only for a window that was actually
        // showing.
        if (window.isShowing) window.dismiss()
    }

    // Also ends any pending show; the bar has no other state to clear.
    fun dismissAll() {
        dismiss()
        // onCancelDismiss is reported even when no bar was showing.
        listener?.onCancelDismiss()
    }

    class Builder(internal val anchor: TextView) {

        interface ClickAction {
            fun onClick()
        }

        internal val items = mutableListOf<Pair<Int, ClickAction>>()
        /**
         * Defaults are a dark grey row with white text and transparent items.
         */
        internal var backgroundColor = 0xFF333333.toInt()
        internal var foregroundColor = 0xFFFFFFFF.toInt()
        internal var itemBackgroundColor = 0
        /**
         * itemHorizontalPadding and padding are in dp and scaled by density; itemHeight is pixels
         * used as given.
         */
        internal var itemHorizontalPadding = 16f
        internal var itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        internal var padding = 0
        internal var showTriangle = false
        internal var showShadow = false
        internal var dismissOnTouchOutside = true
        internal var showOutsideBackground = false
        /**
         * With the default of 2 the bar sits above the bubble; any other value places it below.
         */
        internal var triangleDirection = 2
        /**
         * With the default resource 0, an enabled triangle's ImageView is left without an image;
         * setTriangleDrawables supplies both.
         */
        internal var triangleDownRes = 0
        internal var triangleUpRes = 0

        fun setBackgroundColor(color: Int) = apply { backgroundColor = color }

        fun setForegroundColor(color: Int) = apply { foregroundColor = color }

        fun setItemBackgroundColor(color: Int) = apply { itemBackgroundColor = color }

        fun setItemHorizontalPadding(paddingDp: Float) = apply { itemHorizontalPadding = paddingDp }

        fun setItemHeight(heightPx: Int) = apply { itemHeight = heightPx }

        fun setPadding(paddingDp: Int) = apply { padding = paddingDp }

        fun setShowTriangle(show: Boolean) = apply { showTriangle = show }

        fun setShowShadow(show: Boolean) = apply { showShadow = show }

        fun setDismissOnTouchOutside(dismiss: Boolean) = apply { dismissOnTouchOutside = dismiss }

        fun setShowOutsideBackground(show: Boolean) = apply { showOutsideBackground = show }

        fun setTriangleDirection(direction: Int) = apply { triangleDirection = direction }

        fun setTriangleDrawables(@DrawableRes down: Int, @DrawableRes up: Int) = apply {
            triangleDownRes = down
            triangleUpRes = up
        }

        fun addItem(@StringRes title: Int, action: ClickAction) = apply { items.add(title to action) }

        /**
         * build() installs the long-click and click listeners on the anchor, replacing any it
         * already had.
         */
        fun build(): OperatePopupWindow = OperatePopupWindow(this)
    }
}
