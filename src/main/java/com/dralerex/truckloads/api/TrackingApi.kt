package com.dralerex.truckloads.api

import app.facility.TruckloadsApi
import app.util.AppUtils
import app.util.GsonProvider
import android.location.Location
import com.dralerex.truckloads.jobs.response.TrackingOperateOpts
import com.dralerex.truckloads.model.tracking.LocationEvent
import com.dralerex.truckloads.model.tracking.Tracking
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import java.io.File
import java.io.IOException

/**
 * Sends the freight tracking location events to the server, with the same auth headers as the
 * main API.
 */
object TrackingApi {

    private interface Service {
        @POST("tl/tracking/events")
        fun sendEvents(@Body events: List<LocationEvent>): Observable<EventsResponse>

        @Multipart
        @POST("tl/tracking/upload")
        fun uploadFile(@Header("token") token: String?, @Part file: MultipartBody.Part): Observable<JsonObject>

        @POST("tl/tracking/{id}/operate")
        fun operateTracking(
                @Path("id") trackingId: Long,
                @Query("status") status: String,
                @Query("lat") lat: Double,
                @Query("lng") lng: Double,
                @Body opts: TrackingOperateOpts
        ): Observable<OperateResponse>
    }

    /**
     * A tracking operation's answer; only code 200 carries the updated tracking.
     */
    private class OperateResponse(
            @SerializedName("code") val code: Int?,
            @SerializedName("message") val message: String?,
            @SerializedName("data") val data: Tracking?
    )

    /**
     * The server refused the request; errorMessage is its message.
     */
    class ApiException(val errorMessage: String) : IOException(errorMessage)

    /**
     * enough is true when the server wants more events at once, so another upload is asked for.
     */
    private class EventsResponse(@SerializedName("enough") val enough: Boolean)

    private val service: Service by lazy {
        Retrofit.Builder()
                .baseUrl(AppUtils.getServerAddress())
                .client(OkHttpClient.Builder().addInterceptor(TruckloadsApi.headerInterceptor).build())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Service::class.java)
    }

    // Sent off the main thread: the upload services subscribe from it.
    fun sendEvents(events: List<LocationEvent>): Observable<Boolean> {
        return service.sendEvents(events).map { it.enough }.subscribeOn(Schedulers.io())
    }

    /**
     * Uploads one photo as a JPEG file part; the answer's "data" is the stored file's id.
     */
    fun uploadFile(file: File, token: String?, name: String): Observable<JsonObject> {
        val body = RequestBody.create(MediaType.parse("image/jpeg"), file)
        return service.uploadFile(token, MultipartBody.Part.createFormData("file", name, body))
    }

    /**
     * Applies an operation (such as attaching the uploaded BOL photos) to a tracking in the given
     * status at the given place, and returns the tracking as the server now holds it.
     */
    fun operateTracking(trackingId: Long, status: String, location: Location, opts: TrackingOperateOpts): Observable<Tracking> {
        return service.operateTracking(trackingId, status, location.latitude, location.longitude, opts).map {
            val tracking = it.data
            if (it.code != 200 || tracking == null) {
                throw ApiException(it.message ?: "Operation failed")
            }
            tracking
        }
    }
}
