/*
 * Shows hours-of-service values as title/content rows. Each value's title is the label that
 * HoursMetric.all() holds at the same index. Values and labels are paired only by position, so
 * data must be ordered like HoursMetric.all() and be no longer than it, or bind fails with an
 * index error.
 */
package com.dralerex.truckloads.view.command.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TitleContentBinding
import com.dralerex.truckloads.R
import app.loads.HoursMetric

class HourOfServiceAdapter(
    private val data: List<String>
) : RecyclerView.Adapter<HourOfServiceAdapter.HourOfServiceViewHolder>() {

    inner class HourOfServiceViewHolder(private val binding: TitleContentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: String, position: Int) {
            // For example, data[2] is shown under the label of the third metric.
            binding.titleText.text = HoursMetric.all()[position].label
            binding.contentText.text = item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourOfServiceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.title_content, parent, false)
        val binding = TitleContentBinding.bind(view)
        return HourOfServiceViewHolder(binding)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: HourOfServiceViewHolder, position: Int) {
        holder.bind(data[position], position)
    }
}
