package amenities

import com.dralerex.truckloads.view.facility.model.FacilityAmenity

/**
 * One amenity row of a facility: type 0 when the facility has it, 1 when it has not; count is a
 * number shown beside it (the docks), 0 for none.
 */
class HighlightItem(val data: FacilityAmenity, val type: Int) {
    var count: Int = 0
}
