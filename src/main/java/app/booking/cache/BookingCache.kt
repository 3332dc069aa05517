/*
 * Keeps bookings stored in the default Realm in step with booking lists and copies their status
 * into ShipmentState records. Each public write method opens the default instance, runs one
 * transaction through a private helper and then closes it. Both save and update end in
 * reconcileBookings, which works out bid and book state per shipment from the stored bookings.
 * openRealmObservable instead deletes all bookings and attached files and blanks those state
 * fields.
 */
package app.booking.cache

import app.util.ShipmentStateRepository
import com.dralerex.truckloads.model.realm.AttachedFile
import com.dralerex.truckloads.model.realm.Booking
import com.dralerex.truckloads.model.realm.BookingStatus
import com.dralerex.truckloads.model.realm.ShipmentState
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.realm.Realm

class BookingCache {

    /**
     * The Realm is opened, used and closed inside the subscription, which subscribeOn moves to an
     * io thread, so the instance stays on the thread that opened it; nothing runs until
     * subscription.
     */
    fun openRealmObservable(): Observable<Unit> {
        var realm: Realm? = null
        return Observable.using({ realm = Realm.getDefaultInstance() },
                { Observable.fromCallable<Unit> { realm?.executeTransaction(::clearShipmentStates); } },
                { realm?.close() })
                .subscribeOn(Schedulers.io())
    }

    /**
     * Removes every stored booking with this id; shipment states are not reconciled afterwards.
     */
    fun deleteBooking(bookingId: String) {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction({ realm1 ->
            deleteBookingById(realm, bookingId, realm1)
        })
        realm.close()
    }

    /**
     * An empty list returns before opening Realm, so no reconciliation runs.
     */
    fun saveBookings(bookings: List<Booking>) {
        if (bookings.isNotEmpty()) {
            val realm = Realm.getDefaultInstance()
            realm.executeTransaction({ realm1 ->
                saveBookingsInRealm(realm, bookings, realm1)
            })
            realm.close()
        }
    }

    /**
     * Unlike saveBookings this runs for an empty list too, which then deletes every stored booking
     * whose biddable flag equals bookable.
     */
    fun updateBookings(bookings: List<Booking>, bookable: Boolean) {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction { realm1 ->
            deleteMatchingBookings(realm, bookings, bookable, realm1)
        }
        realm.close()
    }

    /**
     * ShipmentState rows are kept with their complexId and pickupTime; only the bid and book
     * fields are reset.
     */
    private fun clearShipmentStates(realm: Realm) {
        realm.delete(Booking::class.java)
        realm.delete(AttachedFile::class.java)
        val shipmentStates = realm.where(ShipmentState::class.java).findAll()
        for (itShipmentState in shipmentStates) {
            itShipmentState.bidPrice = null
            itShipmentState.bidState = null
            itShipmentState.bookState = null
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun deleteBookingById(realm: Realm, bookingId: String, realm1: Realm) {
        realm.where(Booking::class.java)
                .equalTo("id", bookingId)
                .findAll()
                .deleteAllFromRealm()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun saveBookingsInRealm(realm: Realm, bookings: List<Booking>, realm1: Realm) {
        realm.copyToRealmOrUpdate(bookings)
        reconcileBookings(realm, bookings)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun deleteMatchingBookings(realm: Realm, bookings: List<Booking>, bookable: Boolean, realm1: Realm) {
        realm.copyToRealmOrUpdate(bookings)
        // removes stored bookings of the same kind that are not among the given ones
        val query = realm.where(Booking::class.java)
                .equalTo("biddable", bookable)
        // Realm ANDs chained conditions, so for ids A and B with bookable true only stored
        // biddable bookings that are neither A nor B match.
        bookings.forEach { query.notEqualTo("id", it.id) }

        query.findAll().deleteAllFromRealm()

        reconcileBookings(realm, bookings)
    }

    /**
     * Updates the shipment state of each given booking from the stored bookings:
     * active bookings first, then rejected bids and broker-rejected bookings
     * whose shipment has no active booking.
     */
    private fun reconcileBookings(realm: Realm, bookings: List<Booking>) {
        val realmBookings = mutableListOf<Booking>()

        // First pass takes every stored booking that is not rejected, so these are found first by
        // the lookup below.
        realmBookings.addAll(realm.where(Booking::class.java)
                .findAll()
                .filter { it.getBookingStatus() != BookingStatus.REJECTED }) // put other active bookings aside for a second

        // The filter runs before addAll, so the none check sees only first-pass bookings. Biddable
        // rejected bookings are always added, but a non-biddable rejected one is added only when
        // it was broker-rejected and its shipment has no active booking.
        realmBookings.addAll(realm.where(Booking::class.java)
                .findAll()
                .filter {
                    if (!it.biddable) {
                        it.getBookingStatus() == BookingStatus.REJECTED
                                && it.rejecter == "broker_reject"
                                && realmBookings.none { alreadyInBookings ->
                            alreadyInBookings.getShipmentComplexId() == it.getShipmentComplexId()
                        }
                    } else {
                        it.getBookingStatus() == BookingStatus.REJECTED
                    }
                })

        bookings.forEach { remoteBooking ->

            val remoteBookingFindingKey = realmBookings.firstOrNull {
                it.getShipmentComplexId() == remoteBooking.getShipmentComplexId()
                        && it.biddable == remoteBooking.biddable
            } ?: remoteBooking

            // When no state exists for the shipment, a new one is built from the chosen booking's
            // shipment id and pickup time.
            val shipmentState = realm.where(ShipmentState::class.java)
                    .equalTo("complexId", remoteBooking.getShipmentComplexId())
                    .findFirst() ?: ShipmentState().apply {
                this.complexId = remoteBookingFindingKey.getShipmentComplexId()
                this.pickupTime = remoteBookingFindingKey.getPickupDateMillis()
            }

            if (remoteBookingFindingKey.biddable) {
                shipmentState.bidPrice = remoteBookingFindingKey.bidPrice
                shipmentState.bidState = ShipmentStateRepository.updateBidStatusOf(remoteBookingFindingKey.getBookingStatus())
            } else {
                // A book state already set to "REJECTED" is never overwritten here.
                if (shipmentState.bookState != "REJECTED") {
                    shipmentState.bookState = ShipmentStateRepository.toBookStatusText(
                            remoteBookingFindingKey.getBookingStatus(),
                            remoteBookingFindingKey.rejecter
                    )
                }
            }
            // Upserts the state, which also stores a newly built one.
            realm.copyToRealmOrUpdate(shipmentState)
        }
    }

    companion object
}
