package app.shipment.list

import com.dralerex.truckloads.model.shipment.Shipment
import loads.list.ShipmentAdapter

object ShipmentListBinder {
    class ForwardingShipmentListener(private val holder: ShipmentAdapter.ShipmentViewHolder) : ShipmentAdapter.ShipmentItemClickListener {
        override fun onItemClick(position: Int, shipment: Shipment) {
            // The listener is read on each click, so a listener set or cleared after binding still
            // takes effect.
            holder.listener?.onItemClick(position, shipment)
        }
    }

    /**
     * The load lists' sort switch; the load board flips it after ten quick taps on its title and
     * then rebuilds the list.
     */
    private var sortEnabled = false

    fun setSortEnabled(enabled: Boolean) {
        sortEnabled = enabled
    }

    fun isSortEnabled(): Boolean = sortEnabled
}
