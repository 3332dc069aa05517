/*
 * Retrofit interface that fetches the ad strategy from one endpoint as an RxJava Observable.
 */
package app.ads

import com.dralerex.truckloads.ad.model.AdStrategy
import io.reactivex.Observable
import retrofit2.http.GET

interface AdStrategyService {
    @GET("getAdStrategy/mc?version=1")
    fun getAdStrategy(): Observable<AdStrategy>
}
