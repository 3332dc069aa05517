/*
 * Vertical list that inflates one row per recent LocationAddress and forwards taps on a row to an
 * outside listener. Each call to showRecentLocations discards the old rows and rebuilds them all.
 * onRecentItemClickListener must be assigned before any row can be tapped.
 */
package com.dralerex.truckloads.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.geo.LocationAddress

class RecentLocationsLayout : LinearLayout {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // This runs after the super constructor, so it overrides any orientation given in XML
        // attributes.
        orientation = VERTICAL
    }

    fun showRecentLocations(recentLocations: List<LocationAddress>) {
        // Clearing first keeps rows from piling up when the list is shown again.
        removeAllViews()
        recentLocations.forEachIndexed { index, recent ->
            val view = LayoutInflater.from(context).inflate(R.layout.view_recent_location_item, this, false)
            addView(view)
            view.findViewById<TextView>(R.id.tv_recent_location_name).text = recent.address
            // Only the first row shows a top divider, and every row except the last shows a bottom
            // divider. For three items that gives top and bottom, bottom, then none.
            view.findViewById<View>(R.id.view_divider_top).visibility = if (index == 0) View.VISIBLE else View.GONE
            view.findViewById<View>(R.id.view_divider_bottom).visibility = if (index == recentLocations.size - 1) View.GONE else View.VISIBLE
            view.setOnClickListener { handleItemClick(recent, it) }
        }
        requestLayout()
    }

    private fun handleItemClick(location: LocationAddress, view: View) {
        onRecentItemClickListener.onRecentItemClick(location)
    }

    /**
     * Tapping a row before this is set throws UninitializedPropertyAccessException.
     */
    lateinit var onRecentItemClickListener: OnRecentItemClickListener

    fun interface OnRecentItemClickListener {
        fun onRecentItemClick(address: LocationAddress)
    }
}
