/*
 * Renders every state as a toggle chip and tracks the chosen ones in a caller-owned list that it
 * edits in place. The states array stays fixed and only selectedStates changes. Each click adds or
 * removes one state, calls onSelect so the caller can react, and rebinds that chip to swap its
 * border and text colour.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TitleBarBinding
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.filter.State
import extensions.setDebouncedClick
import extensions.setTextColorRes

class StateFilterAdapter(
        private val states: Array<State>,
        private val selectedStates: ArrayList<State>,
        private val onSelect: () -> Unit): RecyclerView.Adapter<StateFilterAdapter.StateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_state, parent, false)
        val binding = TitleBarBinding.bind(view)

        return StateViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return states.size
    }

    override fun onBindViewHolder(holder: StateViewHolder, position: Int) {
        holder.bind(states[position], position)
    }

    inner class StateViewHolder(private val binding: TitleBarBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(state: State, position: Int) {
            binding.titleText.text = state.stateAbbr
            // Selection is matched by stateAbbr, so a selected entry that is a different State
            // object with the same abbreviation still marks this chip.
            val isSelected = selectedStates.any { it.stateAbbr == state.stateAbbr }

            if (isSelected) {
                binding.container.setBackgroundResource(R.drawable.dark_rounded_border)
                binding.titleText.setTextColorRes(R.color.white)
                // Tapping a selected chip clears every entry with that abbreviation, including any
                // duplicates, before notifying the caller.
                binding.root.setDebouncedClick {
                    // Removal matches by stateAbbr, the same as the selection check above.
                    selectedStates.removeAll { it.stateAbbr == state.stateAbbr }
                    onSelect()
                    notifyItemChanged(position)
                }
            } else {
                binding.container.setBackgroundResource(R.drawable.rounded_border)
                binding.titleText.setTextColorRes(R.color.grey_heavy)
                binding.root.setDebouncedClick {
                    // Adding has no cap, so any number of states can be picked.
                    selectedStates.add(state)
                    onSelect()
                    notifyItemChanged(position)
                }
            }
        }
    }
}
