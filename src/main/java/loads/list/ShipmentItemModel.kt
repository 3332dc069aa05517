/*
 * Describes one row of the shipment list. The row holds either a shipment or other content such as
 * a banner, native ad, suggestion or nearby-loads selection. Its type picks the row's view type.
 * The factory copies a model field by field or wraps a shipment as a type 0 row.
 */
package loads.list

import com.appodeal.ads.NativeAd
import app.model.CapacityIndicator
import app.model.CapacityRatio
import app.shipment.similar.SimilarListState
import banner.BannerItem
import com.dralerex.truckloads.jobs.response.LaneSuggestionData
import com.dralerex.truckloads.jobs.response.RateBar
import com.dralerex.truckloads.jobs.response.StateInfo
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.shipment.Shipment

class ShipmentItemModel(
    val shipment: Shipment? = null,
    var type: Int = 0,
    val isExact: Boolean = false,
    val banner: BannerItem? = null,
    val nativeAd: NativeAd? = null,
    var rateBar: RateBar? = null,
    var capacityRatio: CapacityRatio? = null,
    var capacityIndicator: CapacityIndicator? = null,
    var filter: Filter? = null,
    var similar: SimilarListState? = null,
    val topStates: List<StateInfo>? = null,
    val connectBrokerLogo: String? = null,
    val laneSuggestion: LaneSuggestionData? = null,
    val anyWhereSelect: SuggestionSelection? = null,
    val emptySuggestSelect: EmptyLaneSelection? = null,
    val nearbyLoadsSelect: NearbyLoadsSelection? = null,
    var tripHualLoadNumber: String? = null
) {
    /**
     * Only the six types 20 through 25 count; for example, 19 and 26 give false.
     */
    val isSuggestion: Boolean
        get() = when(type) {
            20,
            21,
            22,
            23,
            24,
            25-> true
            else -> false
        }
    companion object Factory {
        /**
         * Makes a shallow copy: the new model shares the same shipment, banner and other objects.
         * A null model gives null.
         */
        fun copy(model: ShipmentItemModel?): ShipmentItemModel? = model?.let {
            ShipmentItemModel(it.shipment, it.type, it.isExact, it.banner, it.nativeAd, it.rateBar, it.capacityRatio,
                it.capacityIndicator, it.filter, it.similar, it.topStates, it.connectBrokerLogo, it.laneSuggestion,
                it.anyWhereSelect, it.emptySuggestSelect, it.nearbyLoadsSelect, it.tripHualLoadNumber)
        }
        /**
         * Rows made here are type 0, and they are exact unless exact is false.
         */
        fun create(shipment: Shipment, exact: Boolean = true) = ShipmentItemModel(shipment, type=0, isExact = exact)
    }
}
