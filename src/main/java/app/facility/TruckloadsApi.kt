package app.facility

import app.model.BidScoreResponse
import app.model.TollChargeResponse
import app.util.AppLogger
import app.util.GsonProvider
import app.util.ShipmentStateRepository
import app.util.ValueHolder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dralerex.truckloads.backhaul.bean.BackhaulResponse
import com.dralerex.truckloads.jobs.response.BidHistoryResponse
import com.dralerex.truckloads.jobs.response.CapacityRatioListNewResponse
import com.dralerex.truckloads.jobs.response.Error
import com.dralerex.truckloads.jobs.response.ErrorResponse
import com.dralerex.truckloads.jobs.response.HttpErrorResponse
import com.dralerex.truckloads.jobs.response.MessageCatalogsResponse
import com.dralerex.truckloads.jobs.response.SearchResponse
import com.dralerex.truckloads.jobs.response.ShipmentListResponse
import com.dralerex.truckloads.jobs.response.ShipmentResponse
import com.dralerex.truckloads.jobs.response.ShipmentViewedResponse
import com.dralerex.truckloads.jobs.response.IxroRixResponse
import com.dralerex.truckloads.jobs.response.TPLoginResponse
import com.dralerex.truckloads.model.geo.PlaceDetails
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.model.shipment.Shipment
import android.location.Address
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit
import network.HttpStatusException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Response

object TruckloadsApi {

    /**
     * Null means the service must be built before the next request; cleared by reinitServices.
     */
    private var apiService: TruckloadsService? = null

    lateinit var checkNetworkConnectionInterceptor: Interceptor

    // Drops the cached service so that the next request builds it against the new base URL.
    private fun reinitServices() {
        apiService = null
    }

    /**
     * Carries the parsed server error so subscribers can read codes and messages.
     */
    class ApiErrorException(val errorResponse: ErrorResponse) : Exception()

    /**
     * Carries whatever shipment data came with a 404, which may be null.
     */
    class ShipmentException(val shipment: Shipment?) : Exception()

    object WriteTimeoutConfigurer : (OkHttpClient.Builder) -> OkHttpClient.Builder {
        override fun invoke(builder: OkHttpClient.Builder): OkHttpClient.Builder {
            // A 120-second write timeout gives large request bodies time to upload.
            return builder.writeTimeout(120L, TimeUnit.SECONDS)
        }
    }

    object IdentityBuilderConfigurer : (OkHttpClient.Builder) -> OkHttpClient.Builder {
        override fun invoke(builder: OkHttpClient.Builder): OkHttpClient.Builder {

            // Returns the builder unchanged, for requests that need no extra client configuration.
            return builder
        }
    }

    object InvalidUrlLogger : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            AppLogger.debug("NetworkManager", "invalid url: " + it.message)
        }
    }

    object RefreshTrigger : (ValueHolder<String?>) -> Unit {
        fun runRefresh(it: ValueHolder<String?>) {
            // The holder's value is ignored; any accepted change just clears the cached service.
            reinitServices()
        }

        override fun invoke(it: ValueHolder<String?>) {
            runRefresh(it)
        }
    }

    object NonEmptyStringFilter : (ValueHolder<String?>) -> Boolean {
        override fun invoke(it: ValueHolder<String?>): Boolean {
            val sequence = it.value
            // Passes only non-null, non-empty values, so a blank update never triggers a service
            // rebuild.
            val boolean =  sequence != null && !sequence.isEmpty()
            return boolean
        }
    }

    object InterceptorConfigurer : (OkHttpClient.Builder) -> OkHttpClient.Builder {
        override fun invoke(builder: OkHttpClient.Builder): OkHttpClient.Builder {
            // Requires checkNetworkConnectionInterceptor to be assigned first; being lateinit,
            // reading it before assignment throws.
            return builder.addInterceptor(TruckloadsApi.checkNetworkConnectionInterceptor)
        }
    }

    object MessageCatalogsErrorMapper : (Throwable) -> ObservableSource<MessageCatalogsResponse> {
        override fun invoke(e: Throwable): ObservableSource<MessageCatalogsResponse> {
            // Only HTTP status failures carry an error body to parse; network and other errors
            // pass through unchanged.
            if (e is HttpStatusException) {
                val httpException = e
                val response = httpException.response()
                val responseBody = response!!.errorBody()

                // The error body is read as a stream and parsed into an ErrorResponse, so
                // subscribers get ApiErrorException with server error details instead of the raw
                // HTTP exception.
                val parsed = ErrorResponse.parseErrorResponse(responseBody!!.byteStream())
                val apiErrorException = ApiErrorException(parsed)
                return Observable.error(apiErrorException)
            } else {
                return Observable.error(e)
            }
        }
    }

    object MessageCatalogsRetryErrorMapper : (Throwable) -> ObservableSource<MessageCatalogsResponse> {
        override fun invoke(e: Throwable): ObservableSource<MessageCatalogsResponse> {
            if (e is HttpStatusException) {
                val httpException = e
                val response = httpException.response()
                val responseBody = response!!.errorBody()

                val parsed = ErrorResponse.parseErrorResponse(responseBody!!.byteStream())
                val apiErrorException = ApiErrorException(parsed)
                return Observable.error(apiErrorException)
            } else {
                return Observable.error(e)
            }
        }
    }

    object ShipmentViewedErrorMapper : (Throwable) -> ObservableSource<ShipmentViewedResponse> {
        override fun invoke(e: Throwable): ObservableSource<ShipmentViewedResponse> {
            if (e is HttpStatusException) {
                val httpException = e
                val response = httpException.response()
                val responseBody = response!!.errorBody()

                val parsed = ErrorResponse.parseErrorResponse(responseBody!!.byteStream())
                val apiErrorException = ApiErrorException(parsed)
                return Observable.error(apiErrorException)
            } else {
                return Observable.error(e)
            }
        }
    }

    object ShipmentListJsonParser : (JsonObject) -> ShipmentListResponse {
        override fun invoke(json: JsonObject): ShipmentListResponse {
            val jsonElement = json.get("data")

            // A missing "data" field gives a null shipment list rather than an empty one, so
            // callers can tell "no data" from "no results".
            val ll_shipments = if (jsonElement == null) { null } else { ShipmentStateRepository.parseValidShipments(jsonElement).shipments }

            // "code" is required and getAsInt fails if it is absent; "message" is optional and
            // becomes null when missing.
            return ShipmentListResponse(json.get("code").getAsInt(), json.get("message")?.getAsString(),ll_shipments )
        }
    }

    val BidHistoryErrorMapper: (Throwable) -> ObservableSource<BidHistoryResponse> = { e ->
        if (e is HttpStatusException) {
            val response = e.response()
            val responseBody = response!!.errorBody()
            val parsed = ErrorResponse.parseErrorResponse(responseBody!!.byteStream())
            val apiErrorException = ApiErrorException(parsed)

            Observable.error(apiErrorException)
        } else {
            Observable.error(e)
        }
    }

    object SearchTotalMapper : (SearchResponse) -> Int? {
        override fun invoke(it: SearchResponse): Int? {
            return it.meta?.total
        }
    }

    object IxroRixMapper : (IxroRixResponse) -> ShipmentListResponse {
        override fun invoke(it: IxroRixResponse): ShipmentListResponse {
            val shipments = ArrayList<Shipment>()

                // Shipments are parsed only for code 200; any other code returns an empty list
                // (not null) carrying the server's code and message.
                if (it.code == 200) {
                    shipments.addAll(ShipmentStateRepository.parseValidShipments(it.data).shipments)
                }

            return ShipmentListResponse(it.code, it.message, shipments)
        }
    }

    object LoginErrorMapper : (Throwable) -> ObservableSource<Response<TPLoginResponse>> {
        override fun invoke(e: Throwable): ObservableSource<Response<TPLoginResponse>> {
            if (e is HttpStatusException) {
                val response = e.response()
                val responseBody = response!!.errorBody()
                // Login failures are parsed into HttpErrorResponse and emitted directly as the
                // error, unlike the ApiErrorException wrapping used by the catalog and viewed
                // mappers.
                val parsed = HttpErrorResponse.parseErrorResponse(responseBody!!.byteStream())

                return Observable.error(parsed)
            } else {
                return Observable.error(e)
            }
        }
    }


    object FirstScoreExtractor : (TollChargeResponse) -> Float? {
        override fun invoke(it: TollChargeResponse): Float? {
            // Takes the summary length of the first section of the first route; any missing level
            // or empty list yields null instead of throwing.
            return it.routes
                ?.getOrNull(0)
                ?.sections
                ?.getOrNull(0)
                ?.summary
                ?.length
                ?.toFloat()
        }
    }

    object FirstResultExtractor : (JsonObject) -> JsonElement {
        override fun invoke(it: JsonObject): JsonElement {

            val results = it.getAsJsonArray("results")

            // first() throws NoSuchElementException when "results" is empty, so an empty lookup
            // fails the stream instead of emitting nothing.
            return results.first()
        }
    }

    object PlaceDetailsParser : (JsonElement) -> PlaceDetails {
        override fun invoke(it: JsonElement): PlaceDetails {

            val fromJson = GsonProvider.gson.fromJson(it, PlaceDetails::class.java)

            return fromJson
        }
    }

    object BackhaulDataExtractor : (BackhaulResponse) -> List<BackhaulResponse.DataBean> {
        override fun invoke(it: BackhaulResponse): List<BackhaulResponse.DataBean> {
            return it.getData()
        }
    }

    class PlaceDetailsToAddressMapper(
        private val latitude: Double,
        private val longitude: Double
    ) : (PlaceDetails) -> Address {
        fun run( it: PlaceDetails): Address {
            // Only the fields below are set; the coordinates come from the constructor, not from
            // the PlaceDetails.
            val address = Address(Locale.getDefault())
            address.adminArea = it.stateLongName
            address.countryName = it.countryLongName
            address.countryCode = it.country
            address.latitude = latitude
            address.longitude = longitude
            address.locality = it.city
            address.postalCode = it.postalCode
            return address
        }

        override fun invoke(it: PlaceDetails): Address = run(it)
    }

    object GenericErrorMapper : (Throwable) -> ObservableSource<BidScoreResponse> {
        override fun invoke(e: Throwable): ObservableSource<BidScoreResponse> {
            if (e is HttpStatusException) {
                val response = e.response()
                val responseBody = response!!.errorBody()
                val parsed = HttpErrorResponse.parseErrorResponse(responseBody!!.byteStream())

                return Observable.error(parsed)
            } else {
                return Observable.error(e)
            }
        }
    }

    object CapacityRatioErrorMapper : (Throwable) -> ObservableSource<CapacityRatioListNewResponse> {
        override fun invoke(e: Throwable): ObservableSource<CapacityRatioListNewResponse> {
            if (e is HttpStatusException) {
                val response = e.response()
                val responseBody = response!!.errorBody()
                val parsed = HttpErrorResponse.parseErrorResponse(responseBody!!.byteStream())

                return Observable.error(parsed)
            } else {
                return Observable.error(e)
            }
        }
    }

    object ShipmentListJsonMapper : (JsonObject) -> ShipmentListResponse {
        override fun invoke(json: JsonObject): ShipmentListResponse {
            val jsonElement = json.get("data")

            // Same rule as ShipmentListJsonParser: absent "data" yields null shipments, not an
            // empty list.
            val shipments = if (jsonElement == null) null else ShipmentStateRepository.parseValidShipments(jsonElement).shipments

            return ShipmentListResponse(json.get("code").getAsInt(), json.get("message")?.getAsString(),shipments )
        }
    }

     object ShipmentResponseUnwrapper : (ShipmentResponse) -> Shipment {
        override fun invoke(it: ShipmentResponse): Shipment {

            if (it.code == 200 && it.data != null) {
                // Only a 200 with non-null data yields a shipment; a 200 with null data falls
                // through to the generic ApiErrorException below.
                return it.data
            } else if (it.code == 404) {
                // The shipment is no longer available
                throw ShipmentException(it.data)
            } else {
                // Any code other than 200 or 404 is wrapped as a single-error ErrorResponse so
                // callers handle it like a parsed server error; the message serves as both the
                // error text and the response message.
                throw ApiErrorException(

                        ErrorResponse(listOf<Error>(Error(null, null, it.message)), it.code, it.message)

                )
            }
        }
    }


    object AddDefaultEquipment : (Shipment) -> ObservableSource<Shipment> {
        override fun invoke(it: Shipment): ObservableSource<Shipment> {

            // A shipment with no equipment gets the single entry Equipment.any, so downstream code
            // never sees an empty equipment list from this step.
            if (it.equipment.isEmpty()) {
                val equipment = Equipment.any
                it.equipment = listOf(equipment)
            }

            // Booking statuses are synced after the equipment default, so the repository receives
            // the already-adjusted shipment; the same instance is mutated and emitted.
            ShipmentStateRepository.syncBookingStatuses(listOf(it))

            return Observable.just(it)
        }
    }
}
