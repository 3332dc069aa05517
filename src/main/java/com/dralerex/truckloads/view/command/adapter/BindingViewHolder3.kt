/*
 * Wraps a PageSummaryBinding as a view holder, so its views are reached directly through the
 * binding.
 */
package com.dralerex.truckloads.view.command.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.PageSummaryBinding

class BindingViewHolder3(val binding: PageSummaryBinding) : RecyclerView.ViewHolder(binding.root)
