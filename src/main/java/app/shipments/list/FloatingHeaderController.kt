/*
 * Shows a floating copy of the list's first type 21 or 23 item above an AbsListView, sliding it in
 * as the content moves down and out as it moves up. The list must use scrollListener. On each
 * onScroll, computeScrollOffset turns the change in first visible position and child offset into a
 * pixel delta and stores the new state, findStickyItem picks the item to mirror, and translationY
 * moves by the delta. bindHeader inflates a matching layout into floatingHeader, or reuses the one
 * already there, and refreshHeader rebinds the last picked item while the header is showing.
 */
package app.shipments.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import app.ui.ViewUtils
import com.dralerex.truckloads.R
import loads.list.ShipmentItemModel
import loads.list.ShipmentsSearchAdapter
import kotlin.math.min

class FloatingHeaderController(
    val floatingHeader: ViewGroup,
    private val shipmentAdapter: ShipmentsSearchAdapter
) {

    /**
     * Height, adapter position and scrolled-off pixels of the first visible child from the last
     * onScroll, used as the baseline for the next delta.
     */
    private var previousHeight = 0
    private var previousFirstItem = 0
    private var previousOffset = 0
    /**
     * Last item picked by findStickyItem, kept so refreshHeader can rebind it.
     */
    private var currentHeader: ShipmentItemModel? = null

    val scrollListener: AbsListView.OnScrollListener = object : AbsListView.OnScrollListener {

        override fun onScroll(
            view: AbsListView,
            firstVisibleItem: Int,
            visibleItemCount: Int,
            totalItemCount: Int
        ) {
            val scrollDy = computeScrollOffset(view, firstVisibleItem)
            val headerItem = findStickyItem(view, firstVisibleItem)
            currentHeader = headerItem

            // Position 0 or no sticky item hides the floating copy, because the real item is on
            // screen or there is nothing to mirror.
            if (firstVisibleItem != 0 && headerItem != null) {
                // A positive delta means the content moved up, so the header slides up by the same
                // amount and is hidden once it is a full height above its resting place.
                if (scrollDy >= 0) {
                    if (floatingHeader.visibility == View.VISIBLE) {
                        floatingHeader.translationY = floatingHeader.translationY - scrollDy
                        if (-floatingHeader.translationY >= floatingHeader.height) {
                            floatingHeader.visibility = View.GONE
                        }
                    }
                } else {
                    if (floatingHeader.visibility != View.VISIBLE) {
                        // The copy is not shown while the sticky row itself is the first visible
                        // row.
                        if (view.adapter?.getItem(firstVisibleItem) != headerItem) {
                            floatingHeader.visibility = View.VISIBLE
                            bindHeader(headerItem)
                            floatingHeader.measure(
                                View.MeasureSpec.makeMeasureSpec(ViewUtils.getScreenWidth(), View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                            // Starts a full measured height above its resting place, so the
                            // following step slides it in by the scroll amount.
                            floatingHeader.translationY = -floatingHeader.measuredHeight.toFloat()
                        }
                    }
                    // Capped at 0 so the header never drops below its resting position. For
                    // example, from -80 with a delta of -30 it goes to -50, and from -10 it stops
                    // at 0.
                    floatingHeader.translationY =
                        min(floatingHeader.translationY - scrollDy, 0f)
                }
            } else {
                if (floatingHeader.visibility == View.VISIBLE) {
                    floatingHeader.visibility = View.GONE
                    // Makes the adapter rebind its rows when the floating copy goes away.
                    shipmentAdapter.notifyDataSetChanged()
                }
            }
        }

        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        }
    }

    /**
     * Example: the previous first item is 3, with height 100 and 80 px scrolled off, and the first
     * item is now 4 with top -10. The result is 100 - 80 + 10 = 30. Going back to item 3 with top
     * -70 gives -(100 - 70 + 10) = -40. Each case accounts for only one row of change, so a jump
     * of several rows is undercounted. With no children, the height and offset count as 0.
     */
    private fun computeScrollOffset(view: AbsListView, firstVisibleItem: Int): Int {
        val firstVisibleChild = view.getChildAt(0)
        val itemHeight = firstVisibleChild?.height ?: 0
        val itemTop = -(firstVisibleChild?.top ?: 0)
        val scrollY = when {
            firstVisibleItem == previousFirstItem -> itemTop - previousOffset
            firstVisibleItem > previousFirstItem -> previousHeight - previousOffset + itemTop
            else -> -(itemHeight - itemTop + previousOffset)
        }
        previousHeight = itemHeight
        previousFirstItem = firstVisibleItem
        previousOffset = itemTop
        return scrollY
    }

    /**
     * Scans from position 0. The first ShipmentItemModel of type 21 or 23 wins, but only once the
     * list has scrolled to or past it. Reaching an item with a shipment first returns null, as
     * does an empty or missing adapter. Items of other classes are skipped.
     */
    private fun findStickyItem(view: AbsListView, firstVisibleItem: Int): ShipmentItemModel? {
        val adapter = view.adapter ?: return null
        if (adapter.isEmpty) return null
        for (i in 0 until adapter.count) {
            val item = adapter.getItem(i)
            if (item is ShipmentItemModel) {
                if (item.type == 21 || item.type == 23) {
                    return if (firstVisibleItem >= i) item else null
                } else if (item.shipment != null) {
                    return null
                }
            }
        }
        return null
    }

    /**
     * Reuses the inflated view when its view_holder tag already has the holder class for this
     * type. Otherwise it clears floatingHeader and inflates the matching layout. Other types
     * change nothing, and a null selection leaves the old content bound.
     */
    private fun bindHeader(header: ShipmentItemModel) {
        val child = floatingHeader.getChildAt(0)
        val viewHolder = child?.getTag(R.id.view_holder)
        when (header.type) {
            21 -> {
                var holder = viewHolder as? ShipmentsSearchAdapter.AnyWhereViewHolder
                if (holder == null) {
                    floatingHeader.removeAllViews()
                    val headerView = LayoutInflater.from(floatingHeader.context).inflate(
                        R.layout.shipments_list_header_any_where, floatingHeader, false)
                    floatingHeader.addView(headerView)
                    holder = ShipmentsSearchAdapter.AnyWhereViewHolder(
                        shipmentAdapter, headerView, 0
                    )
                    headerView.setTag(R.id.view_holder, holder)
                }
                header.anyWhereSelect?.let {
                    holder.bindAnyWhere(0, it)
                }
            }
            23 -> {
                var holder = viewHolder as? ShipmentsSearchAdapter.LanesViewHolder
                if (holder == null) {
                    floatingHeader.removeAllViews()
                    val headerView = LayoutInflater.from(floatingHeader.context).inflate(
                        R.layout.shipments_list_empty_state_header, floatingHeader, false)
                    floatingHeader.addView(headerView)
                    holder = ShipmentsSearchAdapter.LanesViewHolder(
                        shipmentAdapter, headerView
                    )
                    headerView.setTag(R.id.view_holder, holder)
                }
                header.emptySuggestSelect?.let {
                    holder.bindLanes(0, it)
                }
            }
        }
    }

    /**
     * Call after the data changes, so a visible floating copy shows current values.
     */
    fun refreshHeader() {
        if (floatingHeader.visibility == View.VISIBLE) {
            currentHeader?.let { bindHeader(it) }
        }
    }
}
