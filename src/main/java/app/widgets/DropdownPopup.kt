/*
 * Shows a list adapter in a card-styled popup placed below an anchor view. The init block wires up
 * the list, sizes the popup to its widest row, and makes it focusable and dismissible by an
 * outside touch. show can fill an empty equipment list from the saved home filter before placing
 * the popup. A row click dismisses the popup and then passes the row index to the listener.
 */
package app.widgets

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListAdapter
import android.widget.ListView
import androidx.cardview.widget.CardView
import androidx.core.widget.PopupWindowCompat
import app.adapter.EquipmentAdapter
import app.popup.AboveAnchorPopup
import app.prefs.AppPrefs
import app.util.ScreenUtils
import app.ui.ViewUtils
import com.dralerex.truckloads.R

/**
 * Class that represents drop down for specified view
 */
open class DropdownPopup(
    private val anchorView: View, listAdapter: ListAdapter, offset: Int?
) : AboveAnchorPopup(anchorView.context) {

    override val context: Context = anchorView.context
    /**
     * A null offset falls back to the dropdown_popup_offset dimension, in pixels.
     */
    private var verticalOffset: Int? = offset
        ?: context.resources.getDimensionPixelSize(R.dimen.dropdown_popup_offset)
    private val cardView = LayoutInflater.from(context).inflate(
        R.layout.dropdown_popup, null
    ) as CardView

    val listView: ListView = cardView.findViewById(R.id.list)

    private var itemClickListener: OnItemClickListener? = null
    private var showEquipment: Boolean? = false

    constructor(anchorView: View, listAdapter: ListAdapter) : this(anchorView, listAdapter, null)

    init {
        listView.adapter = listAdapter
        listView.setOnItemClickListener { _: AdapterView<*>?, _: View?, index: Int, _: Long ->
            this.dismiss()
            itemClickListener?.onItemClick(this, index)
        }
        updateWidth()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = cardView
        isFocusable = true
        setBackgroundDrawable(BitmapDrawable())
        isOutsideTouchable = true
    }

    /**
     * Recalculates the width of the popup from the list view
     */
    fun updateWidth() {
        // Width is measured only here, which includes the call from init, so call this again after
        // the adapter's items change.
        listView.layoutParams.width = ViewUtils.measureListViewMaxWidth(listView)
        width = listView.layoutParams.width
    }

    /**
     * Shows popup as a drop down starting from anchor view [anchorView]
     */
    fun show(isEquipment: Boolean? = false) {
        // isEquipment must not be null, and true is only valid when the adapter is an
        // EquipmentAdapter; the list is filled only while it is empty.
        if (isEquipment!! && listView.adapter.isEmpty) {
            val listAdapter: EquipmentAdapter? =
                listView.adapter as EquipmentAdapter?
            listAdapter?.setItems(AppPrefs.loadHomeFilter().equipmentList)
        }
        PopupWindowCompat.showAsDropDown(
            this,
            anchorView,
            0,
            verticalOffset!! - cardView.paddingTop + ScreenUtils.dpToPx(dimAmount),
            Gravity.BOTTOM
        )
    }

    /**
     * Sets click listener for item of list
     */
    fun setItemClickListener(clickListener: OnItemClickListener) {
        itemClickListener = clickListener
    }

    fun interface OnItemClickListener {
        fun onItemClick(popup: DropdownPopup, index: Int)
    }

    companion object {
        private val dimAmount = 0.5f
    }
}
