package app.dialog4

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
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
}
