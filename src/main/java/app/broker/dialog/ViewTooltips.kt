/*
 * Shows a MessagePopup centred on this view and raised 8dp. Its width is 279dp or, if smaller,
 * twice the distance from the view's centre to the screen's right edge less 3dp.
 */
package app.broker.dialog

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import app.ui.ViewUtils

fun View.showTooltip(message: String) {
    val rect = Rect()
    getGlobalVisibleRect(rect)
    val horizontalGap = ViewUtils.getScreenWidth() - rect.left - rect.width() / 2
    val margin = horizontalGap - ViewUtils.dpToPx(context, 3f)
    val width = Math.min(ViewUtils.dpToPx(context, 279f), margin * 2)

    // Shifts the popup left by half the width difference, e.g. -(600/2 - 200/2) = -200px.
    val xOffsetInPopup = -(width / 2 - rect.width() / 2)
    val yOffsetToShowAboveTheAnchor = -ViewUtils.dpToPx(context, 8f)

    val popup = MessagePopup(context, message)
    popup.width = width
    popup.showAsDropDown(this, xOffsetInPopup, yOffsetToShowAboveTheAnchor, Gravity.BOTTOM)
}
