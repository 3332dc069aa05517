/*
 * Builds one Retrofit booking client and exposes its calls as Rx Observables. The object's init
 * creates the service on first access, using a base URL read from the server settings, and
 * reloadService repeats that so later calls use a freshly read URL. Each public method packs its
 * arguments into a JsonObject body, calls the matching BookingService endpoint and passes the
 * result through applySchedulers. The service field must be assigned before any call, and init
 * does that before any method can run.
 */
package app.facility

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import app.session.UserSession
import app.util.GsonProvider
import com.google.gson.JsonObject
import com.dralerex.truckloads.jobs.response.CommonResponse
import com.dralerex.truckloads.model.booking.BookItemResponse
import com.dralerex.truckloads.model.booking.BookListResponse
import com.dralerex.truckloads.model.booking.BookingResponse
import com.dralerex.truckloads.model.shipment.Shipment
import io.reactivex.Flowable
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.config.endpoints.Server
import app.util.AppUtils

object BookingRepository {

    private lateinit var service: BookingService

    init {
        initService()
    }

    /**
     * Application interceptors run in the order they are added, so ErrorInterceptor is the last of
     * these four to see the request and the first to see the response.
     */
    private fun createRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(AppUtils.getServerSettings().bookingsUrl)
            .client(
                OkHttpClient.Builder().addInterceptor(TruckloadsApi.headerInterceptor)
                    .addInterceptor(TruckloadsApi.errorInterceptor).addInterceptor(TruckloadsApi.curlInterceptor)
                    .addInterceptor(ErrorInterceptor()).also { builder -> TruckloadsApi.configureBuilder(builder) }
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
    }

    private fun initService() {
        val retrofit = createRetrofit()
        service = retrofit.create(BookingService::class.java)
    }

    fun sendAction(action: String?): Observable<BookItemResponse> {
        val actionInfo = JsonObject()
        // Gson's addProperty stores a JSON null when action is null, so the key is still sent.
        actionInfo.addProperty("action_info", action)

        return applySchedulers(service.performAction(actionInfo))
    }

    fun createBooking(
        shipmentId: Long,
        deadhead: Float,
        nextNode: String?,
        origin: String,
        shipment: Shipment?,
        bigDataSource: String
    ): Observable<BookingResponse> {
        val args = JsonObject()
        args.addProperty("shipment_id", shipmentId)
        args.addProperty("deadhead", deadhead)
        args.addProperty("next_node", nextNode)
        args.addProperty("origin", origin)
        // The shipment is serialized to a JSON string and sent as a string value, so it travels
        // encoded inside the outer body rather than as a nested object.
        args.addProperty(
            "shipment_json",
            GsonProvider.gson.toJson(shipment, Shipment::class.java)
        )
        args.addProperty("source", bigDataSource)
        return applySchedulers(service.createDynamicBooking(args))
    }

    fun getBookingList(page: Int, pageSize: Int): Observable<BookListResponse> {
        // Signed-out users get an immediate response with code 200 and null contents, with no
        // network call.
        return if (UserSession.isLoggedIn()) {
            val args = JsonObject()
            args.addProperty("page", page)
            args.addProperty("pageSize", pageSize)
            applySchedulers(service.listBookings(args))
        } else Observable.just(BookListResponse(200, null, null))
    }

    fun deleteBooking(bookingId: String): Observable<CommonResponse> {
        return applySchedulers(service.delete(bookingId))
    }

    fun rejectBooking(bookingId: String, reason: String): Observable<BookItemResponse> {
        val args = JsonObject()
        args.addProperty("reject_reason", reason)
        return applySchedulers(service.cancelBooking(bookingId, args))
    }

    fun observeReady(): Flowable<Boolean> {
        // Emits true once and completes; nothing here waits on the service.
        return Flowable.just(true)
    }

    fun reloadService() {
        initService()
    }
}
