/*
 * Shows a popup above an anchor that holds only the inflated EmptyLayoutBinding2 layout on a
 * transparent background. Because it is focusable and touchable outside, a tap elsewhere dismisses
 * it.
 */
package app.command.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import app.binding.EmptyLayoutBinding2
import app.popup.AboveAnchorPopup

class EmptyPopup(context: Context) : AboveAnchorPopup(context) {
    init {
        val binding = EmptyLayoutBinding2.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        isOutsideTouchable = true
    }
}
