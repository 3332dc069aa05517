package app.dialog4

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import app.binding.LinearLayoutBinding
import app.popup.AboveAnchorPopup

class LayoutPopupWindow(context: Context) : AboveAnchorPopup(context) {

  init {
    // The transparent background with outside touch and focus lets a tap outside or the back key
    // dismiss the popup.
    contentView = LinearLayoutBinding.inflate(LayoutInflater.from(context)).root
    setBackgroundDrawable(ColorDrawable(0))
    isFocusable = true
    isOutsideTouchable = true
  }

  /**
   * Shows the given layout instead of the default one, at the given width in pixels.
   */
  constructor(context: Context, @LayoutRes layout: Int, width: Int) : this(context) {
    contentView = LayoutInflater.from(context).inflate(layout, null)
    this.width = width
  }
}
