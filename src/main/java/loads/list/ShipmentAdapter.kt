/*
 * Binds a parent shipment's child shipments into a RecyclerView, each row showing a pickup day and
 * pickup hours. setShipments copies the children into allShipments and builds visibleShipments
 * from them: all children, or only the first three when collapsed. toggleExpanded switches between
 * those two states. A row is greyed when viewedStates holds a positive last-view date for the
 * shipment's complexId, and taps go to the click listener given to each holder when it is created.
 */
package loads.list

import android.content.Context
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment

class ShipmentAdapter(private val mContext: Context) : RecyclerView.Adapter<ShipmentAdapter.ShipmentViewHolder>() {

    /**
     * The rows actually bound; getItemCount and onBindViewHolder read only this list.
     */
    private var visibleShipments: MutableList<Shipment> = mutableListOf()
    /**
     * Every child of the last parent passed to setShipments; visibleShipments is rebuilt from it.
     */
    private var allShipments: MutableList<Shipment> = mutableListOf()

    /**
     * Keyed by complexId; a change here affects a row only at its next bind.
     */
    var viewedStates = ArrayMap<String, ShipmentState>()
    private var listener: ShipmentItemClickListener? = null

    private var expanded: Boolean = false
    val isExpanded: Boolean
        get() = expanded

    /**
     * Example: with five children, collapsing shows the first three and expanding shows all five;
     * with two children, both states show two.
     */
    fun toggleExpanded() {
        if (expanded) {
            expanded = false
            visibleShipments.clear()
            if (allShipments.size > 3) {
                visibleShipments.addAll(allShipments.subList(0, 3))
            } else {
                visibleShipments.addAll(allShipments)
            }
        } else {
            expanded = true
            visibleShipments.clear()
            visibleShipments.addAll(allShipments)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ShipmentViewHolder, position: Int) {
        val shipment = visibleShipments.get(position)
        val dbShipmentState = viewedStates[shipment.complexId]
        // The elvis is applied before the comparison, so a missing state or date counts as 0 and
        // the shipment stays unviewed; the result is written back onto the shipment object.
        shipment.isViewed = dbShipmentState?.lastViewDate ?: 0L > 0
        if (shipment.isViewed) {
            holder.dayText.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey_md))
            holder.hoursText.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey_md))
        } else {
            holder.dayText.setTextColor(ContextCompat.getColor(mContext, R.color.text_black_md))
            holder.hoursText.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey_light_md))
        }
        holder.dayText.text = shipment.allInOneDate?.pickup_day
        // Example: begin 08:00 and end 17:00 show "08:00 - 17:00", while equal begin and end show
        // the single time.
        if (shipment.allInOneDate != null && shipment.allInOneDate!!.hasPickup_hour_begin() && shipment.allInOneDate!!.hasPickup_hour_endDate()) {
            if (shipment.allInOneDate!!.pickup_hour_begin == shipment.allInOneDate!!.pickup_hour_end) {
                holder.hoursText.text = shipment.allInOneDate!!.pickup_hour_begin
            } else {
                holder.hoursText.text = shipment.allInOneDate!!.pickup_hour_begin +
                    " - " + shipment.allInOneDate!!.pickup_hour_end
            }
        } else {
            if (shipment.allInOneDate != null && shipment.allInOneDate!!.hasPickup_hour_begin()) {
                if (!shipment.allInOneDate!!.hasPickup_hour_endDate()) {
                    // A begin hour with no end is shown as open until 24:00, e.g. "08:00 - 24:00".
                    holder.hoursText.text = shipment.allInOneDate!!.pickup_hour_begin + " - 24:00"
                } else {
                    holder.hoursText.text = "00:00 - 24:00"
                }
            } else {
                // With no date, or no begin hour, the whole day is shown.
                holder.hoursText.text = "00:00 - 24:00"
            }
        }
        // The position and its shipment are taken at tap time from visibleShipments and passed to
        // the holder's own listener.
        holder.itemView.setOnClickListener { holder.listener?.onItemClick(position, visibleShipments[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShipmentViewHolder {
        val viewHolder = ShipmentViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.item_shipment, parent, false)
        )
        // The listener is copied into each holder only when the holder is created, so
        // setOnItemClickListener has to run before holders are created for them to get it.
        viewHolder.listener = listener
        return viewHolder
    }

    fun setShipments(parentShipment: Shipment, expanded: Boolean) {
        this.expanded = expanded
        visibleShipments.clear()
        allShipments.clear()
        // Both lists are cleared here, so each call replaces the children with the new ones.
        parentShipment.shipmentList?.let {
            if (it.isNotEmpty()) {
                for (shipment in it) {
                    allShipments.add(shipment)
                }
            }
        }

        // A collapsed list longer than three shows only the first three; six children show three
        // when expanded is false and all six when it is true.
        if (allShipments.size > 3 && !expanded) {
            visibleShipments.addAll(allShipments.subList(0, 3))
        } else {
            visibleShipments.addAll(allShipments)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return visibleShipments.size
    }

    fun setOnItemClickListener(listener: ShipmentItemClickListener) {
        this.listener = listener
    }

    /**
     * Receives the bound position and the shipment at that position in visibleShipments.
     */
    interface ShipmentItemClickListener {
        fun onItemClick(position: Int, shipment: Shipment)
    }

    open class ShipmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var listener: ShipmentItemClickListener? = null
        val dayText: TextView = itemView.findViewById<TextView>(R.id.day_text)
        val hoursText: TextView = itemView.findViewById<TextView>(R.id.hours_text)

    }
}
