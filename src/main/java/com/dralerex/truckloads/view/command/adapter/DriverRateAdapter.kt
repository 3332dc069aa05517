/*
 * Shows a fixed list of DriverRateTerm rows in a RecyclerView, inflating item_driver_rate for each
 * and binding it through IconLabelBinding. onBindViewHolder passes the term at a position to
 * bindRate. bindRate fills the title and subtitle and sends taps on the more button back to the
 * caller, along with that button view and the term.
 */
package com.dralerex.truckloads.view.command.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.DriverRateTerm
import app.binding.IconLabelBinding
import extensions.setDebouncedClick

class DriverRateAdapter(
    private val data: List<DriverRateTerm>,
    private val onItemClick: (View, DriverRateTerm) -> Unit
) :
    RecyclerView.Adapter<DriverRateAdapter.DriverRateViewHolder>() {

    inner class DriverRateViewHolder(val binding: IconLabelBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindRate(menu: DriverRateTerm) {
            binding.subtitleText.text =menu.getRatePerUnit()
            binding.titleText.text = menu.mode
            // Each bind creates a new lambda that captures this bind's term, so a tap on a
            // recycled row carries the term the row shows now.
            binding.loadRateMore.setDebouncedClick { onItemClick(binding.loadRateMore, menu) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DriverRateViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_driver_rate, parent, false)
        val binding = IconLabelBinding.bind(view)
        return DriverRateViewHolder(binding)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: DriverRateViewHolder, position: Int) {
        holder.bindRate(data[position])
    }

}
