/*
 * Shows load-info filter options as rows whose check image reflects whether the option is in a
 * caller-owned selected list, and toggles that membership on tap. Each tap updates the list in
 * place and calls onSelect. It then rebinds only the tapped row so the image and handler reflect
 * the new state.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTitleBinding
import extensions.setDebouncedClick
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.filter.LoadInfo

class LoadInfoAdapter(
    private val data: Array<LoadInfo>,
    private val selected: ArrayList<LoadInfo>,
    private val onSelect: () -> Unit
) : RecyclerView.Adapter<LoadInfoAdapter.LoadInfoViewHolder>() {

    inner class LoadInfoViewHolder(private val binding: ImageTitleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(loadInfo: LoadInfo, position: Int) {
            binding.title.text = loadInfo.title
            // Identity check: only the same LoadInfo objects that appear in data match.
            if (selected.any { it === loadInfo }) {
                binding.image.setImageResource(R.drawable.checked_green)
                binding.root.setDebouncedClick {
                    selected.remove(loadInfo)
                    onSelect()
                    notifyItemChanged(position)
                }
            } else {
                binding.image.setImageResource(R.drawable.unchecked_green)
                binding.root.setDebouncedClick {
                    selected.add(loadInfo)
                    onSelect()
                    // Without this rebind the row would keep unchecked_green and its add handler,
                    // so a second tap would add the same item again.
                    notifyItemChanged(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadInfoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_load_info, parent, false)
        return LoadInfoViewHolder(ImageTitleBinding.bind(view))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: LoadInfoViewHolder, position: Int) {
        holder.bind(data[position], position)
    }
}
