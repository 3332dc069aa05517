/*
 * Shows customers as a checkbox list and toggles each one in a selection list that the caller
 * passes in and keeps reading. Each bind sets the checked state and installs a click handler that
 * adds or removes the customer. It then asks for that row to be rebound, so the checkbox image
 * follows the list.
 */
package com.dralerex.truckloads.view.command.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandCustomer
import app.binding.AdapterCustomerBinding
import extensions.setDebouncedClick

/**
 * selected is changed in place, so the caller sees every toggle without needing a callback.
 */
class CustomerSelectionAdapter(
    private val data: List<CommandCustomer>,
    private val selected: ArrayList<CommandCustomer>
) : RecyclerView.Adapter<CustomerSelectionAdapter.CustomerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_customer, parent, false)
        return CustomerViewHolder(AdapterCustomerBinding.bind(view))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: CustomerViewHolder, position: Int) {
        holder.bind(data[position], position)
    }

    inner class CustomerViewHolder(private val binding: AdapterCustomerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(customer: CommandCustomer, position: Int) {
            binding.checkBox.visibility = View.VISIBLE
            binding.title.text = customer.companyName

            // Customers are matched by company name, not by instance
            val isSelected = selected.any { it.companyName == customer.companyName }

            if (isSelected) {
                binding.checkBox.setImageResource(R.drawable.ic_checkbox_checked)
                // The handler is set again on every bind because a recycled holder would otherwise
                // keep another row's action.
                binding.root.setDebouncedClick {
                    selected.remove(customer)
                    // Rebinding this row re-runs the company name match and swaps both the image
                    // and the handler.
                    notifyItemChanged(position)
                }
            } else {
                binding.checkBox.setImageResource(R.drawable.ic_checkbox_empty)
                binding.root.setDebouncedClick {
                    selected.add(customer)
                    notifyItemChanged(position)
                }
            }
        }
    }
}
