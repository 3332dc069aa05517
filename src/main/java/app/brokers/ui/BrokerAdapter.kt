/*
 * Lists brokers with their email and company name plus two actions per row, and reports clicks on
 * those actions as adapter positions through listeners set after construction. The source string
 * only picks the wording: "Post truck" gives Send and Sent, and anything else, null included,
 * gives Invite and Invited. A broker whose enable flag is false is shown as already handled, with
 * both actions grayed and disabled; true or null keeps them blue and active.
 */
package app.brokers.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.FourLabelBinding2
import app.core.AppContextHolder
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.BrokerInfo

internal class BrokerAdapter(private val brokers: List<BrokerInfo>, private var source: String?) :
    RecyclerView.Adapter<BrokerAdapter.BrokerInviteViewHolder>() {
    private var changeListener: ((Int) -> Unit)? = null
    private var inviteListener: ((Int) -> Unit)? = null

    inner class BrokerInviteViewHolder(private var binding: FourLabelBinding2) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(brokerInfo: BrokerInfo) {
            binding.labelTwo.text = brokerInfo.companyName ?: ""
            binding.labelOne.text = brokerInfo.brokerEmail ?: ""

            // position is read when the click happens, not when the row is bound, so the index
            // still matches after the row moves; with no listener set, the tap does nothing.
            binding.labelFour.setOnClickListener {
                inviteListener?.invoke(position)
            }

            if (source == "Post truck") {
                binding.labelFour.text = "Send"
            } else {
                binding.labelFour.text = "Invite"
            }

            // Both branches set background, colors and enabled state because recycled rows keep
            // whatever the previous broker left; for example, a row with enable false followed by
            // one with enable null must turn the button blue and active again.
            if (brokerInfo.enable != null && brokerInfo.enable != true) {
                if (source == "Post truck") {
                    binding.labelFour.text = "Sent"
                } else {
                    binding.labelFour.text = "Invited"
                }
                binding.labelFour.setBackgroundResource(R.drawable.drawable_filled_stroke_gray)
                binding.labelFour.setTextColor(AppContextHolder.getContext().getColor(R.color.aluminum))
                binding.labelThree.setTextColor(AppContextHolder.getContext().getColor(R.color.aluminum))
                binding.labelFour.isEnabled = false
                binding.labelThree.isEnabled = false
            } else {
                binding.labelFour.setBackgroundResource(R.drawable.drawable_filled_stroke_blue)
                binding.labelFour.setTextColor(AppContextHolder.getContext().getColor(R.color.blue))
                binding.labelThree.setTextColor(AppContextHolder.getContext().getColor(R.color.blue))
                binding.labelFour.isEnabled = true
                binding.labelThree.isEnabled = true
            }

            binding.labelThree.setOnClickListener {
                changeListener?.invoke(position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BrokerInviteViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = FourLabelBinding2.inflate(inflater, parent, false)
        return BrokerInviteViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return brokers.size
    }

    override fun onBindViewHolder(
        holder: BrokerInviteViewHolder,
        position: Int,
    ) {
        holder.bind(brokers[position])
    }

    fun setChangeListener(changeListener: (Int) -> Unit) {
        this.changeListener = changeListener
    }

    fun setInviteListener(inviteListener: (Int) -> Unit) {
        this.inviteListener = inviteListener
    }
}
