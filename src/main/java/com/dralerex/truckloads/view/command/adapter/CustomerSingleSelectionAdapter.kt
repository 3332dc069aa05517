/*
 * Shows customers as a single-choice list in which the chosen one gets a dark title and a check
 * icon. The current choice starts from the constructor, changes on a click and is reported through
 * onSelect. The adapter itself does not ask for any rows to be redrawn after a click.
 */
package com.dralerex.truckloads.view.command.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandCustomer
import app.binding.AdapterCustomerBinding
import extensions.setDebouncedClick
import extensions.setTextColorRes
import extensions.setVisible

class CustomerSingleSelectionAdapter(
    private val data: List<CommandCustomer>,
    private var currentSelected: CommandCustomer?,
    private val onSelect: (CommandCustomer) -> Unit
) : RecyclerView.Adapter<CustomerSingleSelectionAdapter.CustomerSingleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerSingleViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_customer, parent, false)
        return CustomerSingleViewHolder(AdapterCustomerBinding.bind(view))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: CustomerSingleViewHolder, position: Int) {
        holder.bind(data[position])
    }

    inner class CustomerSingleViewHolder(private val binding: AdapterCustomerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(customer: CommandCustomer) {
            binding.checkBox.setVisible(false)
            binding.title.text = customer.companyName

            when {
                // Nothing is highlighted while no customer is selected
                currentSelected == null -> {}
                // A row counts as chosen only when both contactId and companyName match. A
                // customer with the same contactId but another company name falls to the else
                // branch.
                currentSelected?.contactId == customer.contactId && currentSelected?.companyName == customer.companyName -> {
                    binding.title.setTextColorRes(R.color.dark)
                    binding.checkIcon.setVisible(true)
                }
                else -> {
                    binding.title.setTextColorRes(R.color.blackFont)
                    binding.checkIcon.setVisible(false)
                }
            }

            binding.root.setDebouncedClick {
                // The field is updated before the callback, so any rebind the callback starts
                // already sees the new choice.
                currentSelected = customer
                onSelect(customer)
            }
        }
    }
}
