/*
 * Lists recent search strings given at construction and passes the tapped string to onSelect. The
 * adapter has no method to replace the list. Each holder inflates the adapter_recent layout and
 * wraps it with IconTitleBinding2.bind.
 */
package app.jobs.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.R
import app.binding.IconTitleBinding2

class RecentSearchAdapter(
    private val items: List<String>,
    private val onSelect: (String) -> Unit
) : RecyclerView.Adapter<RecentSearchAdapter.RecentViewHolder>() {

    /**
     * Inner, so that bind can reach the adapter's onSelect.
     */
    inner class RecentViewHolder(val binding: IconTitleBinding2) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: String) {
            binding.titleText.text = data
            binding.root.setOnClickListener {
                onSelect.invoke(data)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_recent, parent, false)
        val binding = IconTitleBinding2.bind(view)
        return RecentViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecentViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
