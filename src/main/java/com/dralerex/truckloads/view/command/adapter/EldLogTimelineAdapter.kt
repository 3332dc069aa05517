/*
 * Shows a nullable list of CommandELDLog entries as a vertical timeline, with one inflated row per
 * entry. onBindViewHolder first uses the row's position to pick which connector lines, icon and
 * status text it shows. It then fills the address and date. Only for rows that kept the status
 * text, it adds the time span to the following entry plus any distance. A null list yields zero
 * rows, so binding never runs against it.
 */
package com.dralerex.truckloads.view.command.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandELDLog
import app.core.AppContextHolder
import app.binding.IconRowBinding3
import extensions.setVisible
import app.util.TimeFormatter

class EldLogTimelineAdapter(
    private val logs: List<CommandELDLog>?
) : RecyclerView.Adapter<EldLogTimelineAdapter.TimelineViewHolder>() {

    class TimelineViewHolder(private val binding: IconRowBinding3) : RecyclerView.ViewHolder(binding.root) {
        val timeLine: LinearLayout = binding.timeLine
        val timeLineTop: LinearLayout = binding.timeLineTop
        val statusIcon: ImageView = binding.status
        val addressView: TextView = binding.address
        val dateView: TextView = binding.date
        val statusValueView: TextView = binding.statusValue
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineViewHolder {
        val binding = IconRowBinding3.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_detail_tracking_hos_log, parent, false))
        return TimelineViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TimelineViewHolder, position: Int) {
        // getOrNull keeps a missing entry as null; the fallbacks below turn it into the no_name
        // text and timestamp 0.
        val item = logs?.getOrNull(position)
        // The timeline connectors depend on where the item sits in the list
        if (logs?.size == 1) {
            holder.timeLine.setVisible(false)
            holder.timeLineTop.setVisible(false)
            holder.statusIcon.setVisible(false)
            holder.statusValueView.setVisible(false)
        } else if (position == (logs?.size?.minus(1) ?: 0)) {
            holder.timeLine.setVisible(false)
            holder.timeLineTop.setVisible(true)
            holder.statusIcon.setVisible(false)
            holder.statusValueView.setVisible(false)
        } else if (position == 0) {
            holder.timeLine.setVisible(true)
            holder.timeLineTop.setVisible(false)
            holder.statusIcon.setVisible(true)
            holder.statusValueView.setVisible(true)
        } else {
            holder.timeLine.setVisible(true)
            holder.timeLineTop.setVisible(true)
            holder.statusIcon.setVisible(true)
            holder.statusValueView.setVisible(true)
        }

        holder.addressView.text = item?.address ?: AppContextHolder.getString(R.string.no_name)
        holder.dateView.text = TimeFormatter.formatTimezoneDate(item?.date ?: 0).toString()

        // Reads back the visibility chosen above, so the duration is computed only for first and
        // middle rows, where position + 1 always exists.
        if (holder.statusValueView.visibility == View.VISIBLE) {
            val durationSeconds = TimeFormatter.formatDurationBetween(
                item?.date ?: 0,
                logs?.getOrNull(position + 1)?.date ?: 0
            )
            // Null and zero distances add nothing; for example, distance 12.5 appends ", 12.5mi"
            // after the duration.
            if (item?.distance != null && item.distance != 0.toDouble())
                durationSeconds.append(", ${item.distance}mi")

            holder.statusValueView.text = durationSeconds.toString()
        }

        // Statuses are matched against localized strings, so an unmatched status clears the icon
        // left from the recycled holder.
        when (item?.status) {
            AppContextHolder.getString(R.string.drive) -> {
                holder.statusIcon.setImageResource(R.drawable.ic_truck)
            }

            AppContextHolder.getString(R.string.off_duty) -> {
                holder.statusIcon.setImageResource(R.drawable.ic_hours_clock)
            }

            AppContextHolder.getString(R.string.sleeper) -> {
                holder.statusIcon.setImageResource(R.drawable.ic_hours_moon)
            }

            else -> {
                holder.statusIcon.setImageDrawable(null)
            }
        }
    }

    override fun getItemCount(): Int {
        return logs?.size ?: 0
    }
}
