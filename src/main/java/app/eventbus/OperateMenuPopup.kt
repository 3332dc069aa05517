package app.eventbus

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import androidx.annotation.StringRes

/**
 * The long-press menu of a chat message; alignEnd puts the menu at the anchor's end side (the
 * side of a text bubble).
 */
class OperateMenuPopup(private val context: Context, anchor: View, alignEnd: Boolean) {

    interface MenuItemClickListener {
        fun onClick()
    }

    private val popupMenu = PopupMenu(context, anchor, if (alignEnd) Gravity.END else Gravity.START)
    private val listeners = mutableListOf<MenuItemClickListener>()

    init {
        popupMenu.setOnMenuItemClickListener { item ->
            listeners[item.itemId].onClick()
            true
        }
    }

    fun addMenuItem(@StringRes title: Int, listener: MenuItemClickListener) {
        popupMenu.menu.add(0, listeners.size, listeners.size, context.getString(title))
        listeners.add(listener)
    }

    fun show() {
        popupMenu.show()
    }
}
