/*
 * Wraps a card detail binding so an adapter can reach its views through the holder.
 */
package com.dralerex.truckloads.view.command.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.CardDetailBinding

class BindingViewHolder2(val binding: CardDetailBinding) : RecyclerView.ViewHolder(binding.root)
