/*
 * Callbacks a booking list screen receives for paged loads, single-booking updates and removals,
 * status changes, and empty, error or progress states.
 */
package app.booking

import com.dralerex.truckloads.model.realm.Booking

interface BookingListView {
    fun onBookingsLoaded(page: Int, hasMore: Boolean, bookings: List<Booking>)
    fun onBookingUpdated(booking: Booking?)
    fun onBookingRemoved(booking: Booking?)
    fun onStatusChanged(id: Int, status: String)
    fun showEmpty()
    fun showError(message: String?)
    fun hideProgress()
}
