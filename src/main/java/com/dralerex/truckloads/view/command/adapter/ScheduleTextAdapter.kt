/*
 * Shows string options in a list where the row at index selection is emphasised and nearby rows
 * use smaller text. Each row holds three text views with the same value, and binding shows at most
 * one of them. selection is a public var, but the adapter never requests a rebind itself, so a new
 * value only takes effect when rows are bound again.
 */
package com.dralerex.truckloads.view.command.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterScheduleTextBinding
import util.ViewUtils2
import com.dralerex.truckloads.R

class ScheduleTextAdapter(private val options: List<String>, var selection: Int) :
    RecyclerView.Adapter<ScheduleTextAdapter.ScheduleTextViewHolder>() {

    /**
     * Set only as a side effect of binding the selected row. It keeps its initial value if
     * selection is outside the options' index range or that row has not yet been bound.
     */
    var selectedValue: String = ""
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleTextViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_schedule_text, parent, false)
        val binding = AdapterScheduleTextBinding.bind(view)
        return ScheduleTextViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: ScheduleTextViewHolder, position: Int) {
        holder.bind(options[position], position)
    }

    inner class ScheduleTextViewHolder(private val binding: AdapterScheduleTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // Text size shrinks with distance from the selected row; rows further than two away show none.
        fun bind(value: String, position: Int) {
            binding.medium.text = value
            binding.small.text = value
            binding.large.text = value
            // For example, with selection 3, row 3 shows large text, rows 2 and 4 medium, rows 1
            // and 5 small, and rows 0 and 6 onward show no text.
            if (position == selection) {
                selectedValue = value
                ViewUtils2.setVisible(binding.large, true)
                ViewUtils2.setVisible(binding.medium, false)
                ViewUtils2.setVisible(binding.small, false)
            } else if (position == selection + 1 || position == selection - 1) {
                ViewUtils2.setVisible(binding.large, false)
                ViewUtils2.setVisible(binding.medium, true)
                ViewUtils2.setVisible(binding.small, false)
            } else if (position == selection + 2 || position == selection - 2) {
                ViewUtils2.setVisible(binding.large, false)
                ViewUtils2.setVisible(binding.medium, false)
                ViewUtils2.setVisible(binding.small, true)
            } else {
                ViewUtils2.setVisible(binding.large, false)
                ViewUtils2.setVisible(binding.medium, false)
                ViewUtils2.setVisible(binding.small, false)
            }
        }
    }
}
