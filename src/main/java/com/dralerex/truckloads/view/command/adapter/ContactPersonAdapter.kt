/*
 * Shows a fixed list of contact persons as rows with the full name, and marks the selected person
 * with a pink title and a check icon. The adapter keeps its own selected reference, seeded from
 * the constructor. A debounced row click stores the person there and then reports it through
 * onSelect. The click calls no notify method, so row colors change only when rows are bound again.
 */
package com.dralerex.truckloads.view.command.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdapterCustomerBinding
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandContactPerson
import extensions.setDebouncedClick
import extensions.setVisible
import extensions.setTextColorRes

class ContactPersonAdapter(
    private val data: List<CommandContactPerson>,
    currentSelected: CommandContactPerson?,
    private val onSelect: (CommandContactPerson) -> Unit
) : RecyclerView.Adapter<ContactPersonAdapter.ContactViewHolder>() {

    /**
     * Matched in bind with ==, so the highlight follows CommandContactPerson's equals, not the
     * list position.
     */
    private var selected: CommandContactPerson? = currentSelected

    inner class ContactViewHolder(private val binding: AdapterCustomerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(contactPerson: CommandContactPerson) {
            binding.checkBox.setVisible(false)
            binding.title.text = "${contactPerson.firstName} ${contactPerson.lastName}"

            // selection UI
            val person = selected
            // With nothing selected, this block is skipped, and the title color and check icon
            // keep whatever state the view already had.
            if (person != null) {
                if (person == contactPerson) {
                    binding.title.setTextColorRes(R.color.pink)
                    binding.checkIcon.setVisible(true)
                } else {
                    binding.title.setTextColorRes(R.color.dark)
                    binding.checkIcon.setVisible(false)
                }
            }

            // Selected is assigned before onSelect runs, so a caller that rebinds inside the
            // callback already sees the new choice.
            binding.root.setDebouncedClick {
                selected = contactPerson
                onSelect(contactPerson)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AdapterCustomerBinding.bind(
            inflater.inflate(R.layout.adapter_customer, parent, false)
        )
        return ContactViewHolder(binding)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        holder.bind(data[position])
    }
}
