package app.quickview

import android.content.Context
import android.location.Address
import android.view.View
import android.widget.TextView
import app.format.AddressFormatter
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Info window of the map's pickup marker, showing the resolved pickup address. Cluster markers get
 * none, because tapping them opens the quick view instead.
 */
class ClusterInfoAdapter(private val context: Context?) : GoogleMap.InfoWindowAdapter {

    private var pickupMarker: Marker? = null

    /** The address of the search's pickup; null until it is resolved. */
    var pickupAddress: Address? = null

    fun setPickupMarker(marker: Marker?) {
        pickupMarker = marker
    }

    override fun getInfoWindow(marker: Marker): View? = null

    override fun getInfoContents(marker: Marker): View? {
        val address = pickupAddress
        if (context == null || address == null || marker != pickupMarker) return null
        return TextView(context).apply { text = AddressFormatter.format(address) }
    }
}
