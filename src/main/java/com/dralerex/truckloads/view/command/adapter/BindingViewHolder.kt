/*
 * RecyclerView holder keeping a ConstraintCustomFontBinding, whose root view becomes the row.
 */
package com.dralerex.truckloads.view.command.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintCustomFontBinding

class BindingViewHolder(val binding: ConstraintCustomFontBinding) : RecyclerView.ViewHolder(binding.root)
