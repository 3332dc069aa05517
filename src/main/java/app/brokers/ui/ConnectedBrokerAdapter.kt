/*
 * Shows the brokers the user session reports as connected, each with a logo, a name, a colored
 * status line and an optional connect button. Binding reads the session list by position, maps the
 * broker's status to an icon, text and color, and makes the connect button visible only for the
 * INIT status. A tap on that button hands the broker's onboarding link and the displayed name to
 * the listener set through setConnectListener.
 */
package app.brokers.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDetailBinding
import app.session.UserSession
import com.bumptech.glide.Glide
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.user.User

internal class ConnectedBrokerAdapter : RecyclerView.Adapter<ConnectedBrokerAdapter.ConnectedBrokerViewHolder>() {

    private var connectListener: ((String, String) -> Unit)? = null

    inner class ConnectedBrokerViewHolder(private var binding: ItemDetailBinding) : RecyclerView.ViewHolder(binding.root) {
        val statusIcon: ImageView = binding.startIcon
        val statusText: TextView = binding.subtitleText
        val brokerIcon: ImageView = binding.icon
        val brokerName: TextView = binding.titleText
        val connectButton: TextView = binding.valueText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConnectedBrokerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemDetailBinding.inflate(inflater, parent, false)
        return ConnectedBrokerViewHolder(binding)
    }

    /**
     * Count and rows are read live from UserSession.getConnectedBrokers(), so the adapter must be
     * notified whenever that list changes.
     */
    override fun getItemCount(): Int = UserSession.getConnectedBrokers().size

    override fun onBindViewHolder(holder: ConnectedBrokerViewHolder, position: Int) {
        // getOrNull keeps a position past the end of a shorter session list from throwing; such a
        // row keeps the button hidden and its other views as they were.
        val broker = UserSession.getConnectedBrokers().getOrNull(position)
        // Hiding the button and dropping its click handler first clears what a recycled holder
        // kept from an earlier broker, so a row gets both back only when its own data calls for
        // them.
        holder.connectButton.visibility = View.GONE
        holder.connectButton.setOnClickListener(null)
        broker?.let {
            Glide.with(holder.brokerIcon).load(it.logo).placeholder(R.drawable.ic_no_image).centerInside().into(holder.brokerIcon)
            holder.brokerName.text = it.brokerName
            it.status?.let { status ->
                bindStatus(status, holder)
            }


            // The handler is attached whenever a link exists, but the button can only be tapped
            // once bindStatus has made it visible for INIT.
            it.onboardingLink?.let { link ->
                holder.connectButton.setOnClickListener {
                    connectListener?.invoke(link, holder.brokerName.text.toString())
                }
            }
        }
    }

    private fun bindStatus(status: User.BrokerStatus, holder: ConnectedBrokerViewHolder) {
        // LINKED and IN_PROGRESS hide the button and INIT shows it; any other status changes
        // nothing, so the row keeps the hidden button set in onBindViewHolder.
        when (status) {
            User.BrokerStatus.LINKED -> {
                holder.statusIcon.setImageResource(R.drawable.ic_complete)
                holder.statusText.apply {
                    setText(R.string.label_completed)
                    setTextColor(ContextCompat.getColor(context, R.color.green))
                }
                holder.connectButton.visibility = View.GONE
            }
            User.BrokerStatus.IN_PROGRESS -> {
                holder.statusIcon.setImageResource(R.drawable.ic_pending)
                holder.statusText.apply {
                    setText(R.string.label_connection_in_progress)
                    setTextColor(ContextCompat.getColor(context, R.color.orange))
                }
                holder.connectButton.visibility = View.GONE
            }
            User.BrokerStatus.INIT -> {
                holder.statusIcon.setImageResource(R.drawable.ic_failed)
                holder.statusText.apply {
                    setText(R.string.label_connection_failed)
                    setTextColor(ContextCompat.getColor(context, R.color.red))
                }
                holder.connectButton.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    fun setConnectListener(connectListener: (String, String) -> Unit) {
        this.connectListener = connectListener
    }
}
