/*
 * Lists brokers that are already blocked, using the quick-adapter base class; every bound row
 * offers Unblock and passes its broker to onSelect. The library creates holders through
 * createBaseViewHolder and fills them through convert.
 */
package app.brokers.ui

import android.view.View
import app.binding.ThreeLabelBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.profile.BlockBroker

internal class BlockedBrokerAdapter(private val onSelect: (BlockBroker) -> Unit) : BaseQuickAdapter<BlockBroker, BaseViewHolder>(R.layout.adapter_blocked_broker) {

    inner class BlockedBrokerViewHolder(private val binding: ThreeLabelBinding) : BaseViewHolder(binding.container) {
        fun bind(broker: BlockBroker) {
            binding.textTwo.text = broker.company
            binding.textOne.text = "Dot: ${broker.dot}"
            binding.brokerUnblock.text = "Unblock"
            binding.brokerUnblock.setOnClickListener {
                onSelect(broker)
            }
        }
    }

    /**
     * Only a row whose root view has the container id gets the binding-backed holder; any other
     * view gets a plain holder that convert leaves untouched.
     */
    override fun createBaseViewHolder(view: View): BaseViewHolder = if (view.id == R.id.container) BlockedBrokerViewHolder(ThreeLabelBinding.bind(view)) else BaseViewHolder(
        view
    )

    override fun convert(holder: BaseViewHolder, item: BlockBroker) {
        if (holder is BlockedBrokerViewHolder) holder.bind(item)
    }
}
