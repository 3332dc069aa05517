package app.booking

import com.dralerex.truckloads.model.realm.Booking

/**
 * The booked or offered loads list as BookingPresenter drives it: pages of bookings, load errors,
 * the progress dialog of a reject, and the booking details.
 */
interface MyLoadsView {
    fun showMessage(message: String?)
    /** Offset 0 is a fresh first page; reachEnd tells that no page follows. */
    fun updateBookings(offset: Int, reachEnd: Boolean, bookings: List<Booking>)
    fun onBookingDeleted(booking: Booking)
    /** Mode 0 is a failed first page, any other mode a failed further page. */
    fun onLoadResult(mode: Int, message: String?)
    fun showLoadingDialog()
    fun dismissLoadingDialog()
    fun openLoadDetail(booking: Booking)
}
