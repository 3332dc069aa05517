/*
 * Shows a list of UploadSource entries as icon-and-title cards and reports the tapped entry
 * through onSelect. Each row is filled by bindAction, which sets the title and icon and attaches a
 * debounced click.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardIconTitleBinding
import app.document.UploadSource
import extensions.setDebouncedClick

class UploadActionAdapter(
    private val data: List<UploadSource>,
    private val onSelect: (UploadSource) -> Unit,
) : RecyclerView.Adapter<UploadActionAdapter.UploadActionHolder>() {

    inner class UploadActionHolder(
        private val binding: CardIconTitleBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindAction(action: UploadSource) {
            binding.title.text = action.title
            binding.icon.setImageResource(action.iconRes)

            // The click handler is set again on every bind, so a recycled card always reports the
            // UploadSource it currently shows.
            binding.root.setDebouncedClick { onSelect(action) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadActionHolder {
        val binding = CardIconTitleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return UploadActionHolder(binding)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: UploadActionHolder, position: Int) {
        holder.bindAction(data[position])
    }
}
