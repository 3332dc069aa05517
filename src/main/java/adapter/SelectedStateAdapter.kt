/*
 * Lists the currently selected states as removable chips, backed directly by the caller's list.
 * Tapping a chip removes that state from the shared list, tells the caller through onStateRemoved,
 * and then refreshes the whole list because every later item moves up one position.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.IconLabelBinding
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.filter.State
import extensions.setDebouncedClick

class SelectedStateAdapter(
        private val selectedStates: ArrayList<State>,
        private val onStateRemoved: () -> Unit): RecyclerView.Adapter<SelectedStateAdapter.SelectedStateViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedStateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_zone_state, parent, false)
        val binding = IconLabelBinding.bind(view)

        return SelectedStateViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return selectedStates.size
    }

    override fun onBindViewHolder(holder: SelectedStateViewHolder, position: Int) {
        val state = selectedStates[position]
        holder.bind(state)
    }

    inner class SelectedStateViewHolder(private val binding: IconLabelBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(state: State) {
            binding.titleText.text = state.stateAbbr
            binding.root.setDebouncedClick {
                selectedStates.remove(state)
                onStateRemoved()
                // A full refresh is needed because removal changes both the size and the
                // positions. If only one item was left, the list ends up empty.
                notifyDataSetChanged()
            }
        }
    }
}
