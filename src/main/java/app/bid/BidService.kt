package app.bid

import com.google.gson.JsonObject
import com.dralerex.truckloads.model.bid.BidItemResponse
import com.dralerex.truckloads.model.bid.BidListResponse
import com.dralerex.truckloads.model.booking.BookingResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Web service for bid calls, on the main API host beside the other bid endpoints
 * (/tl/bids/dynamic/batch, /tl/bids/history).
 */
interface BidService {

    /**
     * Places one bid; the body holds shipment_id, price_dollar, message, next_node and source.
     */
    @POST("/tl/bids/dynamic")
    fun placeBid(@Body body: JsonObject): Observable<BookingResponse>

    /**
     * One page of the user's bids, newest first.
     */
    @GET("/tl/bids/list")
    fun getBidList(@Query("page") page: Int, @Query("pageSize") pageSize: Int = 20): Observable<BidListResponse>

    /**
     * Acts on a bid; the body holds action_info, the action string the server gave with the bid.
     */
    @POST("/tl/bids/action")
    fun sendBid(@Body body: JsonObject): Observable<BidItemResponse>
}
