/*
 * Keeps a list of native ads with an index marking the next one to hand out, and tracks load,
 * impression and request counters for analytics. Construction starts an asynchronous fetch of the
 * ad strategy, which is stored in the repository model and marks the placement ready; it also
 * reads any strategy the model already holds. Callers add ads with addAds, take them in order with
 * pollAd, and call reset to destroy the ones already taken, while ad-free members get no ads. The
 * daily strategy is picked at random once and cached in the model.
 */
package app.ads

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import analytics.AnalyticsTracker2
import app.auth.MembershipPlans
import app.util.AppLogger
import com.dralerex.truckloads.service.storage.BaseModelRepository
import com.appodeal.ads.NativeAd
import com.dralerex.truckloads.ad.model.AdModel
import com.dralerex.truckloads.ad.model.Strategy
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.service.storage.StorageServiceProvider
import com.dralerex.truckloads.service.storage.ViewModelStore2
import app.eventbus.EventBus
import app.facility.TruckloadsApi

class NativeAdManager : BaseModelRepository<AdModel>, AppInstance {
    private val networkManager: TruckloadsApi
    private var placementId: String? = ""
    private var nativeAds: MutableList<NativeAd> = mutableListOf()
    /**
     * Ads before this index have been handed out; reset destroys them and sets the index back to
     * 0.
     */
    private var nextAdIndex = 0 // 添加一个索引来跟踪下一个可用广告的位置
    private var requestCount = 0
    private var fillCount = 0
    private var emptyCount = 0
    private var expiredCount = 0
    private var errorCount = 0
    private var loadCount = 0
    private var adImpressionCount = 0
    private var placementReady = false
    private var needAdCount: Int?

    private val adService: AdStrategyService
        get() = networkManager.adStrategyApi

    /**
     * The defaults let the shared instance be built without arguments.
     */
    constructor(
        storageService: ViewModelStore2 = StorageServiceProvider.instance,
        networkManager: TruckloadsApi = TruckloadsApi,
        needAdCount: Int? = 0
    ) : super(
        AdModel::class.java,
        storageService
    ) {
        this.networkManager = networkManager
        this.needAdCount = needAdCount
        val applicationScope =
            adService.getAdStrategy().subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            )
        // The fetched strategy arrives later on the main thread, overwrites the model's copy and
        // refreshes placementId.
        applicationScope.subscribe(
            { adStrategy ->
                model.adStrategy = adStrategy
                placementId = model.adStrategy?.data?.placementId
                loadPlacementId()
            },
            { t -> t.printStackTrace() }
        )
        // Runs before the fetch completes, using whatever strategy the model already holds.
        placementId = model.adStrategy?.data?.placementId
        loadPlacementId()
    }

    override fun ensureAds(count : Int) {
        if (MembershipPlans.canAccess(MemberFeatures.AD_FREE)) {
            return
        }
        // Counts unserved ads; e.g. 5 added and 5 polled gives 0, which posts CountEvent(2).
        val adCount = nativeAds.size - nextAdIndex
        if (adCount > 0) {
            // 还有剩余广告，不刷新
        } else {
            EventBus.post(CountEvent(2))
        }
    }

    override fun setNeedAdCount(count: Int?) {
        needAdCount = count
    }

    override fun recordLoad() {
        loadCount++
    }

    override fun recordImpression() {
        adImpressionCount++
    }

    override fun pollAd(): NativeAd? {
        if(MembershipPlans.canAccess(MemberFeatures.AD_FREE)){
            return null
        }
        // 查找下一个未展示的广告
        if (nextAdIndex > nativeAds.size -1) {
            // With 3 ads and an index of 3, the index exceeds the last position 2, so null is
            // returned.
            return null
        }else{
            // Returns the ad and then advances the index.
            return nativeAds[nextAdIndex++]
        }
    }

    override fun flushClickStats() {
        AnalyticsTracker2.getInstance().trackRewardAds(
            requestCount,
            fillCount,
            emptyCount,
            expiredCount,
            errorCount
        )
        // The counters restart from zero after each report.
        requestCount = 0
        fillCount = 0
        emptyCount = 0
        expiredCount = 0
        errorCount = 0
    }

    /**
     * 销毁已取出的广告，只保留未取出的
     */
    override fun reset() {
        // E.g. with 5 ads and an index of 2, ads 0 and 1 are destroyed and the other 3 become the
        // list. The index returns to 0, so it again points at the first unserved ad.
        for (i in 0 until nextAdIndex) {
            nativeAds[i].destroy()
        }
        nativeAds = nativeAds.subList(nextAdIndex, nativeAds.size).toMutableList()
        nextAdIndex = 0
    }

    override fun flushStats() {
        // Reports only when something was loaded, but both counters are cleared either way, so
        // impressions counted without a load are discarded.
        if (loadCount != 0) {
            AppLogger.debug(
                "AdManager",
                "trackLoadAndAdImpression load=" + loadCount + ",ad=" + adImpressionCount + ",strategy=" + resolveTodayStrategy()
            )
            AnalyticsTracker2.getInstance().trackLoadListResult(
                loadCount,
                adImpressionCount,
                resolveTodayStrategy()?.strategyId
            )
        }
        loadCount = 0
        adImpressionCount = 0
    }

    override fun addAds(nativeAds: List<NativeAd>) {
        for (it in nativeAds){
            // contains also checks ads already handed out, so a served ad cannot be added again
            // until reset drops it.
            if (!this.nativeAds.contains(it)) this.nativeAds.add(it)
        }
    }

    override fun resolveTodayStrategy(): Strategy? {
        if (model.todayStrategy == null) {
            val size = model.adStrategy?.data?.strategy?.size
            if (size != null && size != 0) {
                // Chooses a random index in [0,size) once, and later calls return the cached pick
                // while the model keeps it. The result is null when the strategy list is missing
                // or empty.
                val todayStrategyId: Int = java.util.Random().nextInt(size)
                model.todayStrategy = model.adStrategy!!.data.strategy[todayStrategyId]
            }
        }
        return model.todayStrategy
    }

    /**
     * 标记广告位 ID 已就绪
     */
    private fun loadPlacementId() {
        // Becomes true the first time placementId is non-null and is never set back to false here.
        if (!this.placementReady && placementId != null) {
            placementReady = true
        }
    }

    companion object {
        /**
         * Created on first access with the constructor defaults, which starts the strategy fetch.
         */
        val instance: AppInstance by lazy { NativeAdManager() }
    }

    class CountEvent(val count: Int)
}
