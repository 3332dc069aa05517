/*
 * Wraps a DetailCardBinding4 row; TeamDriverPagingAdapter reaches its views through binding.
 */
package com.dralerex.truckloads.view.command.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailCardBinding4

class DriverViewHolder(val binding: DetailCardBinding4) : RecyclerView.ViewHolder(binding.root)
