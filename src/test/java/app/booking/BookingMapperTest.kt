/*
 * Checks that BookingMapper turns server JSON into Booking rows. fromBid handles a ServerBid and
 * fromServerBooking handles a ServerBooking. Each test parses an inline JSON string with the
 * shared Gson, maps it with a new mapper and asserts on the fields, so the JSON keys here must
 * match the server models' names.
 */
package app.booking

import app.util.GsonProvider
import com.dralerex.truckloads.model.bid.ServerBid
import com.dralerex.truckloads.model.booking.ServerBooking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** My Loads lists bids and bookings as Booking rows made by BookingMapper from the server's JSON. */
class BookingMapperTest {

    @Test
    fun bidOnDeletedLoadWithoutShipmentIsListedAsDeletedWithAbsentIds() {
        val bid = GsonProvider.gson.fromJson(
            """{"id":"b1","status":"PENDING","isLoadDeleted":true,"priceDollar":1500,"updated_at":0}""",
            ServerBid::class.java
        )
        // The bid JSON has no shipment_id, broker_id or created_at, so the asserts below fix the
        // mapper's fallbacks for them: -1 for both ids and an empty createdAt.
        val booking = BookingMapper().fromBid(bid)
        // isLoadDeleted true yields the LOAD_DELETED status even though the bid's own status is
        // PENDING.
        assertEquals("LOAD_DELETED", booking.status)
        assertEquals(-1L, booking.shipmentId)
        assertEquals(-1L, booking.brokerId)
        assertEquals("", booking.createdAt)
        assertEquals(1500L, booking.bidPrice)
        assertTrue(booking.biddable)
        assertTrue(booking.attachedFiles.isEmpty())
    }

    @Test
    fun serverBookingKeepsItsAttachmentsWithParsedDatesAndToleratesNone() {
        val json = """{"id":"k1","status":"BOOKED","created_at":"c","last_modified_at":"u","shipment_id":7,"broker_id":3,
            "rejecter":"broker","attached_files":[{"id":"f1","type":"bill_of_lading","url":"http://x/f1",
            "last_modified_at":"2024-05-01T10:00:00Z"}]}"""
        val booking = BookingMapper().fromServerBooking(GsonProvider.gson.fromJson(json, ServerBooking::class.java))
        assertEquals(7L, booking.shipmentId)
        assertEquals("broker", booking.rejecter)
        assertEquals(1, booking.attachedFiles.size)
        // updatedAt is a number built from the file's last_modified_at string, so changing that
        // string changes the expected value.
        assertEquals(1714557600000L, booking.attachedFiles[0]!!.updatedAt)
        val none = GsonProvider.gson.fromJson(
            """{"id":"k2","status":"BOOKED","created_at":"c","last_modified_at":"u","shipment_id":8,"broker_id":3}""",
            ServerBooking::class.java
        )
        // This booking has no attached_files key, and the mapper must still give an empty list.
        assertTrue(BookingMapper().fromServerBooking(none).attachedFiles.isEmpty())
    }
}
