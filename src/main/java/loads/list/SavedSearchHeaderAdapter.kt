/*
 * Extends ShipmentsAdapter with sticky section headers for a shipment list. getHeaderId sorts rows
 * into three header groups, and getHeaderView draws the header for a row's group. The counts and
 * the hidden flag are set from outside and read on each header bind, so new values take effect at
 * the next bind. Each header bind also checks through AlertManager whether the current filter
 * matches a visible saved search, and sends taps to onAddClick, onAlertClick or
 * onSavedSearchClick.
 */
package loads.list

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentActivity
import app.session.AlertManager
import app.util.AppUtils
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.view.tools.response.Alert
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

open class SavedSearchHeaderAdapter(activity: FragmentActivity) : ShipmentsAdapter(activity), StickyListHeadersAdapter {

    /**
     * Shown in the header of group 0 through the shipments plural.
     */
    var totalCount = 0
        get() = field
        set(value) {
            field = value
        }
    /**
     * Read only by getHeaderId: zero alerts together with any similar results put every row in
     * group 2.
     */
    var alertCount = 0
        get() = field
        set(value) {
            field = value
        }
    /**
     * Supplies the count in the group-2 header text and, together with alertCount, decides whether
     * that group is used.
     */
    var similarCount = 0
        get() = field
        set(value) {
            field = value
        }
    var bannerCount = 0
    var sortOrder = 0
        get() = field
        set(value) {
            field = value
        }

    var onAddClick: (() -> Unit)? = null
        get() = field
        set(value) {
            field = value
        }

    var onAlertClick: ((Alert) -> Unit)? = null
        get() = field
        set(value) {
            field = value
        }

    var onSavedSearchClick: ((Alert) -> Unit)? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * When true, hides both header buttons in every group; it is applied after the group's own
     * visibility settings.
     */
    var hidden: Boolean = false
        get() = field
        set(value) {
            field = value
        }

    /**
     * Called on every header bind to get the current filter; a null provider or a null result
     * means no alert can be built and no saved search is matched.
     */
    var filterProvider: (() -> Filter?)? = null
        get() = field
        set(value) {
            field = value
        }

    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view: View
        val holder: HeaderViewHolder
        // A reused view that has no holder tag is handled like a missing view and inflated fresh;
        // the dedicated tag key keeps the holder apart from any other tag on the view.
        if (convertView?.getTag(R.id.header_view_holder) == null) {
            view = layoutInflater.inflate(R.layout.shipment_header, parent, false)
            holder = HeaderViewHolder(view)
            view.setTag(R.id.header_view_holder, holder)
        } else {
            view = convertView
            holder = view.getTag(R.id.header_view_holder) as HeaderViewHolder
        }
        // Listeners are set again on every bind because a recycled header view may have served
        // another position.
        holder.addAlertView.setOnClickListener {
            onAddClick?.invoke()
        }

        val filter = filterProvider?.invoke()
        // A null filter or an id of zero or less skips the id lookup below.
        val filterSavedSearchId = filter?.savedSearchId ?: 0L
        val currentAlert = filter?.let { f -> AppUtils.buildAlertFromFilter(context, f) }

        // Prefer the saved search linked to the filter, then one with matching criteria
        var savedSearch: Alert? = if (filterSavedSearchId > 0) {
            AlertManager.getVisibleAlerts().firstOrNull { alert -> alert.id == filterSavedSearchId }
        } else {
            null
        }
        // When currentAlert is null this predicate is false for every alert, so no criteria match
        // is found.
        if (savedSearch == null) {
            savedSearch = AlertManager.getVisibleAlerts()
                .firstOrNull { alert -> currentAlert != null && alert.matchesCriteria(currentAlert) }
        }
        if (savedSearch == null) {
            holder.saveSearchText.text = "Save Search"
            holder.saveSearchText.setTextColor(-16772037)
            TextViewCompat.setCompoundDrawableTintList(holder.saveSearchText, null)
            holder.saveSearchText.setOnClickListener {
                // The handler is read at tap time, so a callback assigned after binding is still
                // used; without a filter the tap does nothing.
                val handler = onAlertClick
                if (currentAlert != null) {
                    handler?.invoke(currentAlert)
                }
            }
        } else {
            holder.saveSearchText.text = "Saved Search"
            holder.saveSearchText.setTextColor(-16744518)
            TextViewCompat.setCompoundDrawableTintList(holder.saveSearchText, ColorStateList.valueOf(-16744518))
            holder.saveSearchText.setOnClickListener {
                // Passes the matched saved search, not the alert built from the filter.
                onSavedSearchClick?.invoke(savedSearch)
            }
        }

        // Group 1 hides both buttons, while groups 0 and 2 show them with their own count text.
        val type = getHeaderId(position)
        if (type == 2L) {
            holder.headerText.text = context.resources.getQuantityString(R.plurals.similar_shipments, similarCount, similarCount)
            holder.addAlertView.visibility = View.VISIBLE
            holder.saveSearchText.visibility = View.VISIBLE
        } else if (type == 1L) {
            holder.headerText.text = context.getString(R.string.other_special_to_your_fleet)
            holder.addAlertView.visibility = View.GONE
            holder.saveSearchText.visibility = View.GONE
        } else {
            holder.headerText.text = context.resources.getQuantityString(R.plurals.shipments, totalCount, totalCount)
            holder.addAlertView.visibility = View.VISIBLE
            holder.saveSearchText.visibility = View.VISIBLE
        }
        if (hidden) {
            holder.addAlertView.visibility = View.GONE
            holder.saveSearchText.visibility = View.GONE
        }
        return view
    }

    override fun getHeaderId(position: Int): Long {
        // Example: alertCount 0 and similarCount 4 put every position in group 2, whatever its
        // item is.
        return if (alertCount == 0 && similarCount > 0) {
            2
        } else {
            // Walks back from position to the nearest row that has a shipment, so rows without one
            // take the group of the shipment above them; if position 5 has no shipment and
            // position 4 holds a non-exact shipment of another type, the header is 1.
            var lastNormalPosition = position
            while (lastNormalPosition > -1) {
                val item = getItem(lastNormalPosition)
                if (item.shipment != null) {
                    // Exact matches and items of type 24 share group 0; all other shipment rows go
                    // to group 1.
                    val type = if (item.isExact || item.type == 24) 0 else 1
                    return type.toLong()
                }
                lastNormalPosition--
            }
            // When no row at or above position has a shipment, the group is 0.
            0
        }
    }

    /**
     * Holds the three header views, found once per inflated header and reused through the view
     * tag.
     */
    class HeaderViewHolder(root: View) {

        val headerText: TextView = root.findViewById(R.id.header_text)
        val addAlertView: View = root.findViewById(R.id.add_alert)
        val saveSearchText: TextView = root.findViewById(R.id.save_search)

    }

    companion object {

    }

}
