package app.shipment.list

import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.shipment.ShipmentCardAdapter
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment
import loads.list.ShipmentAdapter
import loads.list.ShipmentItemModel
import loads.list.ShipmentsAdapter

object ShipmentListBinder {

    /**
     * Holder of a load list row. Its load card is made on the first bind, when the row's listener
     * is known: inside the row's shipment root when the row has one (load board rows), else from
     * the row itself (similar load cards).
     */
    class CardRowHolder(val view: View) : ShipmentsAdapter.ShipmentViewHolder(0) {
        var card: ShipmentCardAdapter.ShipmentCardViewHolder? = null
    }

    fun createViewHolder(view: View, position: Int): ShipmentsAdapter.ShipmentViewHolder = CardRowHolder(view)

    /**
     * Binds one row. A row with a shipment shows its load card; a row without one (banner,
     * suggestion) keeps the card hidden. Without showPrice the card's five price views stay
     * hidden.
     */
    fun bindShipmentItem(
        position: Int,
        type: Int,
        item: ShipmentItemModel,
        holder: ShipmentsAdapter.ShipmentViewHolder,
        states: ArrayMap<String, ShipmentState>,
        showPrice: Boolean = true
    ) {
        val rowHolder = holder as? CardRowHolder ?: return
        val root: ViewGroup? = rowHolder.view.findViewById(R.id.shipment_root_view)
        val cardContainer: View = root ?: rowHolder.view
        val shipment = item.shipment
        if (shipment == null) {
            cardContainer.visibility = View.GONE
            return
        }
        cardContainer.visibility = View.VISIBLE
        val card = rowHolder.card ?: ShipmentCardAdapter.ShipmentCardViewHolder(
            if (root != null) {
                LayoutInflater.from(root.context).inflate(R.layout.item_shipment_card, root, true)
            } else {
                rowHolder.view
            },
            rowHolder.listener
        ).also { rowHolder.card = it }
        card.bind(shipment, position, states)
        if (!showPrice) {
            card.binding.priceText.visibility = View.GONE
            card.binding.distanceText.visibility = View.GONE
            card.binding.noteText.visibility = View.GONE
            card.binding.timeText.visibility = View.GONE
            card.binding.brandText.visibility = View.GONE
        }
    }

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
