package response

import com.dralerex.truckloads.network.command.response.Attribute
import com.dralerex.truckloads.network.command.response.BrokerAttribute
import com.dralerex.truckloads.network.command.response.DriverAttribute
import com.dralerex.truckloads.network.command.response.LoadAttribute
import com.dralerex.truckloads.network.command.response.LocationAttribute
import com.dralerex.truckloads.network.command.response.ShipperAttribute
import com.dralerex.truckloads.network.command.response.TrailerAttribute
import com.dralerex.truckloads.network.command.response.TruckAttribute
import com.google.gson.annotations.SerializedName

/**
 * The values (loads, drivers, trucks...) a document can be attached to for one attribute category,
 * listed under the category's name, each in the shape of that category's Attribute.
 */
class CheckNameData(
    @SerializedName("load") private val loads: List<LoadAttribute>?,
    @SerializedName("driver") private val drivers: List<DriverAttribute>?,
    @SerializedName("truck") private val trucks: List<TruckAttribute>?,
    @SerializedName("trailer") private val trailers: List<TrailerAttribute>?,
    @SerializedName("shipper") private val shippers: List<ShipperAttribute>?,
    @SerializedName("broker") private val brokers: List<BrokerAttribute>?,
    @SerializedName("location") private val locations: List<LocationAttribute>?
) {
    val attributes: List<Attribute>?
        get() = loads ?: drivers ?: trucks ?: trailers ?: shippers ?: brokers ?: locations
}
