/*
 * Shows a popup menu with three items, reports the tapped item to an ItemClickListener and then
 * dismisses the popup. The constructor, or create(), inflates the layout, configures the window
 * and binds all three rows through createHandler, so the popup is ready to show once it is built.
 */
package app.scan

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.dralerex.truckloads.R

class ActionMenuPopup(context: Context, itemClick: ItemClickListener) :
    PopupWindow(context) {
    
    init {
        // Inflated without a parent, so the size set on the layout's root is ignored; the window's
        // width and height are set below instead.
        val contentView = LayoutInflater.from(context).inflate(R.layout.popup_menu_action, null)
        setContentView(contentView)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Being both focusable and outside-touchable lets a tap outside close the popup. The
        // transparent drawable gives the window a background without hiding the layout's own.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        contentView.findViewById<LinearLayout>(R.id.ll_menu_item_second).setOnClickListener(createHandler(itemClick) { it.onSecondAction() })
        contentView.findViewById<LinearLayout>(R.id.ll_menu_item_third).setOnClickListener(createHandler(itemClick) { it.onThirdAction() })
        contentView.findViewById<LinearLayout>(R.id.ll_menu_item_first).setOnClickListener(createHandler(itemClick) { it.onFirstAction() })
    }

    private fun createHandler(
        itemClick: ItemClickListener,
        action: (ItemClickListener) -> Unit
    ): View.OnClickListener {
        // The callback runs before dismiss(), so the listener acts while the popup is still
        // showing.
        return View.OnClickListener {
            action(itemClick)
            dismiss()
        }
    }

    interface ItemClickListener {
        fun onFirstAction()
        fun onSecondAction()
        fun onThirdAction()
    }

    companion object {
        fun create(context: Context, itemClick: ItemClickListener): ActionMenuPopup {
            return ActionMenuPopup(context, itemClick)
        }
    }
}
