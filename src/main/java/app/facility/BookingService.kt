package app.facility

import com.google.gson.JsonObject
import com.dralerex.truckloads.jobs.response.CommonResponse
import com.dralerex.truckloads.model.booking.BookItemResponse
import com.dralerex.truckloads.model.booking.BookListResponse
import com.dralerex.truckloads.model.booking.BookingResponse
import qg.a_2
import qg.b
import qg.o_2
import qg.s_2

/**
 * Web service for booking calls
 */
interface BookingService {

    /**
     * The body holds all booking arguments despite the parameter name.
     */
    @o_2("/v2/dynamic/book")
    fun createDynamicBooking(@a_2 shipmentId: JsonObject): io.reactivex.o_2<BookingResponse>

    /**
     * This path has no leading slash, so it resolves relative to the base URL path.
     */
    @o_2("v2/books/list/v2")
    fun listBookings(@a_2 body: JsonObject): io.reactivex.o_2<BookListResponse>

    /**
     * Booking id is substituted into the path.
     */
    @b("/v2/bookings/{booking_id}")
    fun delete(@s_2("booking_id") bookingId: String): io.reactivex.o_2<CommonResponse>

    /**
     * The reject reason travels in the JSON body.
     */
    @o_2("/v2/bookings/cancel/{booking_id}")
    fun cancelBooking(
        @s_2("booking_id") bookingId: String,
        @a_2 reason: JsonObject
    ): io.reactivex.o_2<BookItemResponse>

    @o_2("/v2/bookings/action")
    fun performAction(@a_2 body: JsonObject): io.reactivex.o_2<BookItemResponse>
}
