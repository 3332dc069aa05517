/*
 * Shows the tracking steps of a load as a timeline. Each row gets a check or empty-box icon by its
 * status and a title from LoadEventType. Rows whose status is exactly "finished" may also show an
 * address, a date with its timezone, and a location-issue icon that opens a popup. Each bind sets
 * the visibility of every optional view in both branches, so a recycled holder does not keep the
 * previous row's state.
 */
package com.dralerex.truckloads.view.command.adapter

import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.AppContextHolder
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandTracking
import com.dralerex.truckloads.model.command.CommandTrackingLocationInfo
import app.binding.TrackingItemBinding
import app.command.dialog.EmptyPopup
import app.ui.ViewUtils
import extensions.visible
import extensions.setVisible
import app.util.GsonProvider
import app.util.TimeFormatter

class TrackingAdapter(
    private val trackingItems: List<CommandTracking>
) : RecyclerView.Adapter<TrackingAdapter.TrackingViewHolder>() {
    override fun onBindViewHolder(holder: TrackingViewHolder, position: Int) {
        holder.bind(trackingItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackingViewHolder {
        val bind = TrackingItemBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.tracking_item, parent, false),
        )
        return TrackingViewHolder(bind)
    }

    override fun getItemCount() = trackingItems.size

    inner class TrackingViewHolder(private val binding: TrackingItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private fun showLocationIssuePopup(view: View) {
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            // Negative offsets move the popup left and up from where it would drop down; the
            // upward shift is 115dp minus the anchor's height, so a 24dp-tall anchor moves it up
            // 91dp.
            val xOffset = -ViewUtils.dpToPx(view.context, 94f)
            val yOffset = -ViewUtils.dpToPx(view.context, 115f) + view.height
            val popup = EmptyPopup(view.context)
            popup.showAsDropDown(view, xOffset, yOffset, Gravity.END or Gravity.BOTTOM)
        }

        fun bind(tracking: CommandTracking) {
            // The icon and title colour use a substring test, so any status containing
            // "unfinished" is drawn gray, and a null status gets the success look.
            if (tracking.status?.contains("unfinished") == true) {
                binding.icon.setImageResource(R.drawable.ic_checkbox_neutral_400)
                binding.title.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.gray400))
            } else {
                binding.icon.setImageResource(R.drawable.ic_check_success_500)
                binding.title.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.black500))
            }
            // A null name is looked up as "START", but the timeLine check below uses the raw name,
            // so such a row still shows its line.
            val loadEventType = LoadEventType.fromServiceKey(tracking.name ?: "START")
            binding.title.text = loadEventType.displayKey
            // Only an exact "finished" status shows the extra details; "unfinished", for example,
            // gets the gray icon above and has all three views below hidden.
            if (tracking.status == "finished") {
                // A null locationInfo leaves info null, and the address is then hidden.
                val info = tracking.locationInfo
                // This branch sets the address text and shows it again, since a recycled holder
                // may have hidden it.
                info?.address?.let {
                    binding.trackingAddress.text = it
                    binding.trackingAddress.visible = true
                } ?: run {
                    binding.trackingAddress.visible = false
                }
                // A null or zero time hides the date; otherwise the formatted time is followed by
                // a space and the timezone text.
                tracking.time?.let { timeMillis ->
                    if (timeMillis != 0L) {
                        binding.trackingDate.text =
                            TimeFormatter.formatSlashDateTime(timeMillis) + " " + tracking.timezone
                        binding.trackingDate.visible = true
                    } else {
                        binding.trackingDate.visible = false
                    }
                } ?: run {
                    binding.trackingDate.visible = false
                }
                // The gpsStatus test is null-safe, so a missing locationInfo hides the issue icon.
                if (info?.gpsStatus == "out of location") {
                    binding.locationIssue.visible = true
                    binding.locationIssue.setOnClickListener {
                        showLocationIssuePopup(it)
                    }
                } else {
                    binding.locationIssue.visible = false
                }
            } else {
                binding.trackingAddress.visible = false
                binding.trackingDate.visible = false
                binding.locationIssue.visible = false
            }

            // Only the START row hides its timeLine view; every other row shows it.
            if (tracking.name == "START") {
                binding.timeLine.visible = false
            } else {
                binding.timeLine.visible = true
            }
        }
    }
}
