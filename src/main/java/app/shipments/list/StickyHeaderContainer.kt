/*
 * Inflates a layout and adds it once as a header row of the list. hide and show toggle each child
 * of that layout, not the header itself, so the row stays in the list.
 */
package app.shipments.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import se.emilsjolander.stickylistheaders.StickyListHeadersListView

class StickyHeaderContainer(listView: StickyListHeadersListView, resId: Int) {

    private val headerView = LayoutInflater.from(listView.context).inflate(resId, null, false) as ViewGroup

    init {
        listView.addHeaderView(headerView)
    }

    private fun setChildrenVisibility(visibility: Int) {
        // The range is empty when the header has no children.
        for (i in 0..headerView.childCount -1) {
            headerView.getChildAt(i).visibility = visibility
        }
    }

    fun hide() {
        setChildrenVisibility(View.GONE)
    }

    fun show() {
        setChildrenVisibility(View.VISIBLE)
    }
}
