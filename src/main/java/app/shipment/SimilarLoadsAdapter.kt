/*
 * Lists similar loads as shipment cards with paging. replaceShipments and appendShipments wrap
 * each Shipment in a ShipmentItemModel and rebind everything. Row views are created and filled by
 * ShipmentListBinder, using the current states map and showPrice at bind time. Binding the last
 * row asks the scroll listener for more, and the response is expected to arrive through
 * appendShipments.
 */
package app.shipment

import com.dralerex.truckloads.view.details.SimilarLoadMoreListener
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailBinding2
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment
import app.shipment.list.ShipmentListBinder
import loads.list.ShipmentItemModel
import loads.list.ShipmentsAdapter

class SimilarLoadsAdapter : RecyclerView.Adapter<SimilarLoadsAdapter.SimilarLoadViewHolder>() {
    /**
     * Holds wrapped models, not raw shipments. getShipment returns the wrapper at a position.
     */
    private var shipments: MutableList<ShipmentItemModel> = ArrayList()

    var clickListener: ShipmentsAdapter.ShipmentActionListener? = null

    /**
     * Passed to ShipmentListBinder on each bind; reassigning it triggers no rebind.
     */
    var shipmentStates: ArrayMap<String, ShipmentState> = ArrayMap()

    var showPrice: Boolean = false

    /**
     * Whether each card shows its header row; read at bind time, like showPrice.
     */
    private var headerVisible = false

    fun setHeaderVisible(visible: Boolean) {
        // Triggers no rebind, so rows already on screen keep their header until they are bound
        // again.
        headerVisible = visible
    }

    private var scrollListener: SimilarLoadMoreListener? = null

    /**
     * The listener is asked for more rows each time the last row is bound.
     */
    fun setScrollListener(listener: SimilarLoadMoreListener) {
        scrollListener = listener
    }

    fun replaceShipments(list: MutableList<Shipment>) {
        this.shipments.clear()
        // Clearing first and then appending means a replace needs only the single notify inside
        // appendShipments.
        appendShipments(list)
    }

    fun appendShipments(list: MutableList<Shipment>) {
        this.shipments.addAll(
            list.map { ShipmentItemModel(it) }
        )
        notifyDataSetChanged()
    }

    fun clearShipments() {
        this.shipments.clear()
        notifyDataSetChanged()
    }

    fun getShipment(position: Int): ShipmentItemModel {
        return shipments[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimilarLoadViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(2131559028, parent, false)
        // Actions are attached once per holder, using the listener current at creation. Setting
        // clickListener later affects only new holders.
        val cardHolder = ShipmentListBinder.createViewHolder(view, 0)
        cardHolder.bindActions(clickListener)
        return SimilarLoadViewHolder(view, cardHolder)
    }

    override fun onBindViewHolder(holder: SimilarLoadViewHolder, position: Int) {
        // getItemViewType is not overridden, so it returns 0, matching the view type used at
        // creation.
        ShipmentListBinder.bindShipmentItem(
            position,
            getItemViewType(position),
            getShipment(position),
            holder.viewHolder,
            shipmentStates,
            showPrice
        )
        holder.setHeaderVisible(headerVisible)
        // The next page is asked for after this layout pass: loading it changes the adapters.
        if (position == itemCount - 1) {
            holder.itemView.post { scrollListener?.onLoadMore() }
        }
    }

    override fun getItemCount(): Int {
        return shipments.size
    }

    inner class SimilarLoadViewHolder(
        private var view: View,
        val viewHolder: ShipmentsAdapter.ShipmentViewHolder
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Only this subview is bound; the card contents are handled by the ShipmentListBinder
         * holder.
         */
        private val binding: DetailBinding2 = DetailBinding2.bind(view.findViewById(2131364403))

        fun setHeaderVisible(visible: Boolean) {
            binding.headerInfo.root.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
