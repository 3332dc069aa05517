/*
 * Wraps nearby loads with a selected entry: the first origin, else the first destination, else
 * null.
 */
package loads.list

import com.dralerex.truckloads.jobs.response.SearchNearbyLoads
import com.dralerex.truckloads.jobs.response.SearchNearbyLoadsData

class NearbyLoadsSelection(
    val nearbyLoads: SearchNearbyLoadsData
) {
    var selected: SearchNearbyLoads? = nearbyLoads.origin?.firstOrNull() ?: nearbyLoads.destination?.firstOrNull()
}
