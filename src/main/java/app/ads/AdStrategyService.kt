package app.ads

import com.dralerex.truckloads.ad.model.AdStrategy
import io.reactivex.o_2
import qg.f_2

/**
 * Remote endpoint that supplies the native ad strategy.
 */
interface AdStrategyService {
    @f_2("getAdStrategy/mc?version=1")
    fun getAdStrategy(): o_2<AdStrategy>
}
