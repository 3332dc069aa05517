package app.session

import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.LoadSize
import com.dralerex.truckloads.model.filter.PickupDate
import com.dralerex.truckloads.model.shipment.Weight
import com.dralerex.truckloads.model.shipment.Equipment

/**
 * How narrow a load search is: one point for each criterion that leaves loads out (pickup date,
 * destination, equipment, weight, length, load size, trip length, a deadhead below the maximum).
 * An empty result list picks its suggestions by this score.
 */
object FilterScorer {

    /** A suggested trailer type was picked on an empty result list. */
    interface EquipmentSelectionListener {
        fun onEquipmentSelected(equipment: Equipment)
    }

    /** The user asked to drop the narrowing filter criteria (the date suggestion). */
    interface FilterClearListener {
        fun onFilterCleared()
    }

    fun scoreFilter(filter: Filter): Int {
        var score = 0
        if (filter.pickupDateType != PickupDate.Any) score++
        if (filter.dropOffType != null && filter.dropOffType != Dropoff.Anywhere) score++
        if (filter.equipmentList.isNotEmpty() && filter.equipmentList.none { it == Equipment.Any }) score++
        if (filter.weight != Weight.Any) score++
        if (filter.length > 0) score++
        if (filter.loadSize != LoadSize.Any) score++
        if (filter.tripLengthMin > 0 || filter.tripLengthMax > 0) score++
        if (filter.deadheadDistance < filter.maxDeadHeadDistance) score++
        return score
    }
}
