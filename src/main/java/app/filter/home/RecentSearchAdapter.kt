/*
 * Shows recent search filters as swipeable rows, each with a route summary and a one-line
 * description. The list is replaced as a whole by setFilters or shrunk one item at a time by
 * removeFilter. Taps on a row's content or its delete button are passed to the two listeners,
 * which must both be assigned before any row can be tapped.
 */
package app.filter.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.view.tools.SwipeMenuLayout

class RecentSearchAdapter : RecyclerView.Adapter<RecentSearchAdapter.RecentSearchViewHolder>() {

    /**
     * Holds the adapter's own copy of the rows; setFilters copies into it, so later changes to the
     * caller's list do not show here.
     */
    private var filters = mutableListOf<Filter>()
    lateinit var onRecentSearchClickListener: OnRecentSearchClickListener
    lateinit var onDeleteClickListener: OnDeleteClickListener

    interface OnRecentSearchClickListener {
        fun onClick(filter: Filter)
    }

    interface OnDeleteClickListener {
        fun onDelete(holder: RecentSearchViewHolder, filter: Filter)
    }

    class RecentSearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon = itemView.findViewById<ImageView>(R.id.recent_icon)!!
        val fromTo = itemView.findViewById<TextView>(R.id.recent_from_to)!!
        val description = itemView.findViewById<TextView>(R.id.recent_description)!!
        val separator = itemView.findViewById<View>(R.id.recent_item_separator)!!
        val content = itemView.findViewById<FrameLayout>(R.id.content)!!
        val swipeLayout = itemView.findViewById<SwipeMenuLayout>(R.id.swipe_layout)!!
        val deleteButton = itemView.findViewById<LinearLayout>(R.id.recent_search_delete)!!
    }

    // Method used to remove filter when deleted from the view
    fun removeFilter(filter: Filter) {
        val index = filters.indexOf(filter)
        if (index != -1) {
            filters.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun onBindViewHolder(holder: RecentSearchViewHolder, position: Int) {
        val filter = filters[position]

        // Resets each row to full width and content height on every bind.
        holder.itemView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Two RouteSummary objects are built from the same filter, one for the styled route text
        // and one for the plain summary line.
        holder.fromTo.text = RouteSummary(filter).getSpannableSummary()
        holder.description.text = RouteSummary(filter).summaryText

        // hide separator if is the last item on the list
        holder.separator.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE

        // Holders are recycled, so a row left swiped open must be closed before it shows another
        // filter.
        holder.swipeLayout.setMenuOpen(false)

        // The listeners capture this bind's filter, so a tap reports the filter the row currently
        // shows.
        holder.content.setOnClickListener {
            onRecentSearchClick(filter, it)
        }
        holder.deleteButton.setOnClickListener {
            onDeleteClick(holder, filter, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentSearchViewHolder {
        val inflateView =
            LayoutInflater.from(parent.context).inflate(R.layout.view_recent_search_item, parent, false)
        return RecentSearchViewHolder(inflateView)
    }

    override fun getItemCount(): Int {
        return filters.size
    }

    fun setFilters(list: List<Filter>) {
        this.filters.clear()
        this.filters.addAll(list)
        notifyDataSetChanged()
    }

    private fun onRecentSearchClick(filter: Filter, view: View) {
        onRecentSearchClickListener.onClick(filter)
    }

    private fun onDeleteClick(holder: RecentSearchViewHolder, filter: Filter, view: View) {
        onDeleteClickListener.onDelete(holder, filter)
    }

}
