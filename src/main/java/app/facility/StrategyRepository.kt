/*
 * Fetches a StrategyResponse through TruckloadsApi.tpService, with applySchedulers adding
 * io-thread subscription, token-refresh retry and main-thread delivery.
 */
package app.facility

import io.reactivex.Observable

object StrategyRepository {

    fun fetchStrategy(request: StrategyRequest): Observable<StrategyResponse> {
        return applySchedulers(createService().fetchStrategy(request))
    }

    private fun createService(): FacilityApi {
        return TruckloadsApi.tpService
    }

}
