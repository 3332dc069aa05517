package com.dralerex.truckloads.view.custom.marqueeview

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView

/**
 * Makes one single-line TextView per data item for a SimpleMarqueeView; the text is the item's
 * toString().
 */
class TextMarqueeFactory<E>(private val context: Context) {

    private val views = ArrayList<TextView>()
    var data: List<E?> = emptyList()
        private set

    /**
     * A null list shows nothing.
     */
    fun setData(data: List<E?>?) {
        this.data = data ?: emptyList()
        views.clear()
        this.data.forEach { item ->
            views.add(TextView(context).apply {
                text = item?.toString()
                setSingleLine()
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.CENTER_VERTICAL
            })
        }
    }

    fun getMarqueeViews(): List<TextView> = views
}
