/*
 * Lists driver activity as a vertical timeline, with one row per DriverActivity. Each row shows
 * the formatted timestamp as its second line. Its first line is styled text built from the entries
 * in item.list, each an activity name with an optional load number.
 */
package com.dralerex.truckloads.view.command.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.DriverActivity
import com.dralerex.truckloads.utils.TLSpanUtils
import app.binding.TwoLineItemBinding
import extensions.setVisible
import strings.ucFirst
import app.util.TimeFormatter
import java.util.Locale

class DriverActivityAdapter(
    private val data: List<DriverActivity>
) : RecyclerView.Adapter<DriverActivityAdapter.DriverActivityViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DriverActivityViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_driver_activity, parent, false)
        return DriverActivityViewHolder(TwoLineItemBinding.bind(view))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: DriverActivityViewHolder, position: Int) {
        holder.bind(data[position], position)
    }

    inner class DriverActivityViewHolder(private val binding: TwoLineItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DriverActivity, position: Int) {
            // A null timestamp is passed to the formatter as 0L.
            binding.secondaryText.text =
                TimeFormatter.formatMonthDayYearUtc(item.timestamp ?: 0L)

            // The first entry has no timeline segment above it
            if (position == 0) {
                binding.timeLineTop.setVisible(false)
            } else {
                binding.timeLineTop.setVisible(true)
            }

            // A fresh builder on each bind keeps text from earlier rows out of this one.
            val spanUtils = TLSpanUtils()
            // A null or empty list appends nothing before create().
            item.list?.forEachIndexed { index, activityItem ->
                val activityName = activityItem.activity?.ucFirst(Locale.US).orEmpty()
                // A null activity name becomes empty text, and the name is capitalized with US
                // rules and followed by four spaces.
                spanUtils.append(activityName).appendSpace(4)
                // The load number is added with a leading # and a dark green color, but only when
                // it is present and not empty.
                activityItem.newLoadId?.takeUnless { it.isEmpty() }?.let { loadId ->
                    spanUtils.append("#$loadId")
                        .setForegroundColor(binding.primaryText.resources.getColor(R.color.darkGreen))
                }

                // Entries are separated by two line breaks, except after the last one
                val isLast = index == (item.list?.lastIndex ?: -1)
                // With three entries, separators follow indices 0 and 1, so the text ends without
                // trailing line breaks.
                if (!isLast) spanUtils.appendLine().appendLine()
            }

            binding.primaryText.text = spanUtils.create()
        }
    }
}
