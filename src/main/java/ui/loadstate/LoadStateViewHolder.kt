/*
 * A RecyclerView holder that exposes the bound TextProgress views.
 */
package ui.loadstate

import androidx.recyclerview.widget.RecyclerView
import app.binding.TextProgressBinding

class LoadStateViewHolder(val binding: TextProgressBinding) : RecyclerView.ViewHolder(binding.root)
