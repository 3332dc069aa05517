/*
 * Turns shipment item models into list rows for a base adapter that calls it to inflate, create
 * holders and bind. Each model's type is its view type, out of 26. A row counts as changed when
 * its holder's stored type differs from the model's type. Binding hands the binder a position that
 * counts only shipment rows, along with the model and the shared state map, and records a load
 * with the native ad manager. The action listener must be set before rows are created, because
 * each holder copies it only once.
 */
package loads.list

import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ads.NativeAdManager
import app.loaddetail.LoadDetailTools
import app.shipment.list.ShipmentListBinder
import app.shipment.list.ShipmentRateChecker
import app.shipments.list.BaseShipmentListAdapter
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.realm.ShipmentState
import com.dralerex.truckloads.model.shipment.Shipment

open class ShipmentsAdapter(activity: FragmentActivity) : BaseShipmentListAdapter<ShipmentItemModel, ShipmentsAdapter.ShipmentViewHolder>(activity) {
    private var listener: ShipmentActionListener? = null

    private var shipmentStates = ArrayMap<String, ShipmentState>()

    private val rowState = LoadDetailTools()

    /**
     * convertView's tag must hold a ShipmentViewHolder, or the cast fails.
     */
    override fun isViewTypeChanged(position: Int, convertView: View, parent: ViewGroup): Boolean = getItemViewType(position) != (convertView.tag as ShipmentViewHolder).type

    override fun bindView(position: Int, view: View, parent: ViewGroup, viewHolder: ShipmentViewHolder) {
        var newPosition = position

        // Rows without a shipment are not counted. For example, with rows [shipment, banner,
        // shipment], position 2 binds as 1. This scan costs time proportional to the position on
        // every bind.
        for (i in 0 until position) {
            if (getItem(i)?.shipment == null) {
                --newPosition
            }
        }

        ShipmentListBinder.bindShipmentItem(newPosition, getItemViewType(position), getItem(position), viewHolder, shipmentStates)

        // Recorded on every bind, so a row that is bound again is counted again.
        NativeAdManager.instance.recordLoad()
    }

    override fun createViewHolder(position: Int, view: View, parent: ViewGroup): ShipmentViewHolder {
        val type = getItemViewType(position)
        val viewHolder = ShipmentListBinder.createViewHolder(view, position)
        // Stored so that isViewTypeChanged can compare it later.
        viewHolder.type = type
        viewHolder.bindActions(listener)
        return viewHolder
    }

    /**
     * Linear scan that returns the first matching index, or -1 when none matches. Rows without a
     * shipment never match.
     */
    fun indexOfShipment(id: Long): Int {
        itemData.forEachIndexed { index, item ->
            if (item.shipment?.id == id) {
                return index
            }
        }
        return -1
    }

    override fun inflateRow(position: Int, parent: ViewGroup): View = layoutInflater.inflate(R.layout.row_shipment, parent, false)

    override fun getItemViewType(position: Int) = getItem(position).type

    /**
     * Model types must lie from 0 to 25, which covers the suggestion types 20 to 25.
     */
    override fun getViewTypeCount(): Int = 26

    open class ShipmentViewHolder(var type: Int) {
        /** Where the row's taps go; set once when the row is made. */
        var listener: ShipmentActionListener? = null

        fun bindActions(listener: ShipmentActionListener?) {
            this.listener = listener
        }
    }

    /**
     * Both containers are looked up at construction, so the row layout must contain both ids.
     */
    open class MultiLoadsViewHolder(root: View, type: Int) : ShipmentViewHolder(type) {
        val shipmentRoot: ViewGroup = root.findViewById(R.id.shipment_root_view)
        val multiLoadsRoot: ViewGroup = root.findViewById(R.id.multi_loads_root)
    }

    fun setListener(listener: ShipmentActionListener?) {
        this.listener = listener
    }

    fun getListener(): ShipmentActionListener? = listener

    /**
     * The same map instance is handed to the binder on each bind.
     */
    fun getShipmentStates(): ArrayMap<String, ShipmentState> = shipmentStates

    fun setShipmentStates(states: ArrayMap<String, ShipmentState>) {
        // Replaces the map used by later binds; rows already bound keep what they were bound with.
        shipmentStates = states
    }

    interface ShipmentActionListener {
        fun onHideClick(position: Int, shipment: Shipment)
        fun onDetailClick(position: Int, shipment: Shipment)
        fun onFavoriteClick(position: Int, shipment: Shipment)
        fun onBidClick(position: Int, shipment: Shipment)
        fun onCallClick(position: Int, shipment: Shipment)
        fun onMessageClick(position: Int, shipment: Shipment, outcome: String)
        fun onMapClick(position: Int, shipment: Shipment)
        fun onSaveClick(position: Int, shipment: Shipment)
        fun onShareClick(position: Int, shipment: Shipment)
        fun onItemClick(position: Int, shipment: Shipment)
        fun onMenuAction(position: Int, shipment: Shipment, rateChecker: ShipmentRateChecker)
        fun onItemAction(position: Int, shipment: Shipment, action: String)
        fun onItemView(position: Int, shipment: Shipment, view: View)
    }
}
