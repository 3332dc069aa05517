/*
 * Declares the booking endpoints as Retrofit methods that post or delete JSON and return Rx
 * Observables.
 */
package app.facility

import io.reactivex.Observable
import com.google.gson.JsonObject
import com.dralerex.truckloads.jobs.response.CommonResponse
import com.dralerex.truckloads.model.booking.BookItemResponse
import com.dralerex.truckloads.model.booking.BookListResponse
import com.dralerex.truckloads.model.booking.BookingResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Web service for booking calls
 */
interface BookingService {

    /**
     * A leading slash resolves the path from the host root and drops any path in the base URL.
     */
    @POST("/v2/dynamic/book")
    fun createDynamicBooking(@Body shipmentId: JsonObject): Observable<BookingResponse>

    /**
     * Without a leading slash this path is appended to the base URL's path, unlike the other
     * endpoints here.
     */
    @POST("v2/books/list/v2")
    fun listBookings(@Body body: JsonObject): Observable<BookListResponse>

    @DELETE("/v2/bookings/{booking_id}")
    fun delete(@Path("booking_id") bookingId: String): Observable<CommonResponse>

    /**
     * The booking id fills the path, and the JSON body carries the rejection reason.
     */
    @POST("/v2/bookings/cancel/{booking_id}")
    fun cancelBooking(
        @Path("booking_id") bookingId: String,
        @Body reason: JsonObject
    ): Observable<BookItemResponse>

    @POST("/v2/bookings/action")
    fun performAction(@Body body: JsonObject): Observable<BookItemResponse>
}
