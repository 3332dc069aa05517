/*
 * Lists recurrence types with a checked or unchecked image and lets the user pick one.
 * selectedStatuses is the caller's own list, which the adapter changes in place, so the caller
 * reads the choice from that list after a tap.
 */
package com.dralerex.truckloads.view.command.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTitleBinding
import app.loads.RecurrenceType
import com.dralerex.truckloads.R

class PaymentTermAdapter(
    private val statuses: List<RecurrenceType>,
    private val selectedStatuses: ArrayList<RecurrenceType>
) : RecyclerView.Adapter<PaymentTermAdapter.PaymentTermViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentTermViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.image_title, parent, false)
        val binding = ImageTitleBinding.bind(view)
        return PaymentTermViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return statuses.size
    }

    override fun onBindViewHolder(holder: PaymentTermViewHolder, position: Int) {
        holder.bind(statuses[position], position)
    }

    inner class PaymentTermViewHolder(private val binding: ImageTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(status: RecurrenceType, position: Int) {
            binding.title.text = status.label
            // The check uses equality with the entries in selectedStatuses. A checked row gets a
            // listener that does nothing, so tapping it cannot clear the selection, while an
            // unchecked row selects itself when tapped.
            if (selectedStatuses.contains(status)) {
                binding.image.setImageResource(R.drawable.ic_checked)
                binding.root.setOnClickListener(::ignoreClick)
            } else {
                binding.image.setImageResource(R.drawable.ic_unchecked)
                binding.root.setOnClickListener {
                    selectStatus(status, it)
                }
            }
        }

        // Already selected: tapping again changes nothing.
        private fun ignoreClick(view: View) {

        }

        // Single selection: the tapped status replaces any previous one.
        private fun selectStatus(status: RecurrenceType, view: View) {
            // Clearing and then adding leaves exactly one entry after any tap, whatever the list
            // held before.
            selectedStatuses.clear()
            selectedStatuses.add(status)
            // A full refresh is needed so the previously checked row rebinds as unchecked and the
            // tapped row rebinds as checked.
            notifyDataSetChanged()
        }
    }
}
