/*
 * Drop-off view state that carries a resolved address, which may be null.
 */
package app.dropoff

import com.dralerex.truckloads.model.geo.LocationAddress

class AddressResult(val address: LocationAddress?) : DropOffViewState
