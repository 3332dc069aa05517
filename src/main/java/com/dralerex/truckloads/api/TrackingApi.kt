package com.dralerex.truckloads.api

import app.facility.TruckloadsApi
import app.util.AppUtils
import app.util.GsonProvider
import com.dralerex.truckloads.model.tracking.LocationEvent
import com.google.gson.annotations.SerializedName

import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sends the freight tracking location events to the server, with the same auth headers as the
 * main API.
 */
object TrackingApi {

    private interface Service {
        @POST("tl/tracking/events")
        fun sendEvents(@Body events: List<LocationEvent>): Observable<EventsResponse>
    }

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

    fun sendEvents(events: List<LocationEvent>): Observable<Boolean> {
        return service.sendEvents(events).map { it.enough }
    }
}
