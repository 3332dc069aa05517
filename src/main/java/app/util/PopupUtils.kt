package app.util

import android.content.Context
import android.view.WindowManager
import android.widget.PopupWindow

object PopupUtils {

    /**
     * Dims what lies behind a popup that is already showing, by the given amount (0 clear, 1
     * black). A popup that is not showing yet has no window to dim and is left as it is.
     */
    fun setDimAmount(popupWindow: PopupWindow, dimAmount: Float) {
        val container = popupWindow.contentView?.rootView ?: return
        val params = container.layoutParams as? WindowManager.LayoutParams ?: return
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = dimAmount
        val windowManager = container.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.updateViewLayout(container, params)
    }
}
