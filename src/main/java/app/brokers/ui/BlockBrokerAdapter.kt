/*
 * Shows one row per BlockBroker with its company, its DOT number and one toggle button, and hands
 * that row's broker and the requested state to onSelect when the button is tapped. The adapter
 * only reports the request. It reads the list and each broker's blocked flag as given, so the
 * caller has to change the data and notify the adapter before the label flips.
 */
package app.brokers.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ThreeLabelBinding
import extensions.setDebouncedClick
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.profile.BlockBroker

class BlockBrokerAdapter(private val brokers: List<BlockBroker>, private val onSelect: (BlockBroker, Boolean) -> Unit) :
    RecyclerView.Adapter<BlockBrokerAdapter.BlockBrokerViewHolder>() {

    inner class BlockBrokerViewHolder(private val binding: ThreeLabelBinding) : RecyclerView.ViewHolder(binding.container) {
        fun bind(broker: BlockBroker) {
            binding.textTwo.text = broker.company
            binding.textOne.text = "Dot: ${broker.dot}"
            // The Boolean passed to onSelect is the state being asked for: a blocked broker offers
            // Unblock and sends false, while false or null offers Block and sends true.
            broker.blocked?.let {
                if (it) {
                    binding.brokerUnblock.text = "Unblock"
                    binding.brokerUnblock.setDebouncedClick {
                        onSelect(broker, false)
                    }
                } else {
                    binding.brokerUnblock.text = "Block"
                    binding.brokerUnblock.setDebouncedClick {
                        onSelect(broker, true)
                    }
                }
            } ?: run {
                binding.brokerUnblock.text = "Block"
                binding.brokerUnblock.setDebouncedClick {
                    onSelect(broker, true)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockBrokerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_blocked_broker, parent, false)
        return BlockBrokerViewHolder(ThreeLabelBinding.bind(view))
    }

    override fun getItemCount() = brokers.size

    override fun onBindViewHolder(holder: BlockBrokerViewHolder, position: Int) {
        holder.bind(brokers[position])
    }
}
