/*
 * Holds a similar-shipments list with a failure flag, an optional error message, and mutable
 * scroll-reset and refreshing flags.
 */
package app.shipment.similar

import com.dralerex.truckloads.model.shipment.Shipment

class SimilarListState(
    val similarList: MutableList<Shipment>,
    val isFailed: Boolean,
    val errorMsg: String? = null,
    var resetScroll: Boolean = true,
    var isRefreshing: Boolean = false,
)
