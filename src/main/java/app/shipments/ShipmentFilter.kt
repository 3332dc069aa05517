/*
 * Decides which shipments pass a search filter and collects the passing ones in a shared list. The
 * user's filter is saved through AppPrefs and read back from JSON by loadSavedFilter. Each check
 * goes through matches, which returns a verdict and also records passing shipments in
 * matchingShipments. filterInto clears that list under its lock, runs matches over a batch and
 * emits a copy. filterShipments wraps this in an Observable that works on the io scheduler and
 * delivers on the Android main thread, while filterList runs the same checks synchronously against
 * the saved filter.
 */
package app.shipments

import app.auth.MembershipPlans
import app.prefs.AppPrefs
import app.result.BaseEvent
import app.util.JsonUtils
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.CreditScore
import com.dralerex.truckloads.model.filter.DaysToPay
import com.dralerex.truckloads.model.filter.LoadInfo
import com.dralerex.truckloads.model.filter.SearchFilter
import com.dralerex.truckloads.model.shipment.Shipment
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import loads.list.ShipmentItemModel
import io.reactivex.android.schedulers.AndroidSchedulers

object ShipmentFilter {

    var isEnabled = false
    /**
     * Shared between calls and used as its own lock; its contents reflect the most recent
     * filtering run.
     */
    private val matchingShipments = ArrayList<Shipment>()
    /**
     * An empty stored string yields a default SearchFilter; otherwise the stored JSON is parsed
     * into one.
     */
    fun loadSavedFilter() : SearchFilter {
        val data = AppPrefs.getFilterBy()
        return when {
            data.isEmpty() -> {
                SearchFilter()
            }
            else -> {
                JsonUtils.fromJson(data, SearchFilter::class.java)
            }
        }
    }
    private val filterObservers = ArrayList<ShipmentItemModel>()

    fun resetFilter() {
        AppPrefs.setFilterBy(SearchFilter())
    }

    fun saveFilter(filterBy : SearchFilter) {
        AppPrefs.setFilterBy(filterBy)
    }

    /**
     * Skips shipments already present, compared with equals, so one shipment passing twice is
     * listed once.
     */
    private fun addMatched(shipment: Shipment) {
        synchronized(matchingShipments) {
            if (!matchingShipments.contains(shipment)) {
                matchingShipments.add(shipment)
            }
        }
    }

    /**
     * A shipment passes only if the favourite, completion, days-to-pay and credit-score checks all
     * pass; null selections count as empty lists, meaning no constraint.
     */
    private fun matches(shipment: Shipment, filterBy : SearchFilter) : Boolean {
        val loadInfo = filterBy.selectedLoadInfo ?: ArrayList()
        val daysToPay = filterBy.selectedDaysToPay ?: ArrayList()
        val creditScores = filterBy.selectedCreditScore ?: ArrayList()
        // With showFavorite off every shipment passes this check; with it on, either isSaveLoads
        // or isSaveBroker must be 1.
        val isFavourite = !filterBy.showFavorite ||
                ((shipment.isSaveLoads == 1) or
                (shipment.isSaveBroker == 1))

        // Each selected LoadInfo must be satisfied: for example, with BookNow and WithWeight
        // selected, a shipment with weight 0 fails even if bookNow is true.
        var hasCompletion = true
        loadInfo.forEach { filterItem ->
            when(filterItem) {
                LoadInfo.BookNow -> {
                    if (shipment.bookNow == null) {
                        hasCompletion = false
                    }
                    if (shipment.bookNow == false) {
                        hasCompletion = false
                    }
                }
                LoadInfo.WithHeight -> {
                    // length IS height
                    if (shipment.length == null) {
                        hasCompletion = false
                    }
                    if (shipment.length == 0) {
                        hasCompletion = false
                    }
                }

                LoadInfo.WithWeight -> {
                    if (shipment.weight == null) {
                        hasCompletion = false
                    }

                    if (shipment.weight == 0){
                        hasCompletion = false
                    }
                }

                else -> {}
            }
        }

        var dtpFilterPass = true
        var csFilterPass = true
        // Without access to DTP_CS both flags stay true, so days-to-pay and credit-score
        // selections are ignored.
        var hasDTPDetail = MembershipPlans.canAccess(MemberFeatures.DTP_CS)
        if(hasDTPDetail){
            shipment.broker?.transcreditRating?.let {
                // Selected buckets are alternatives: daysToPay 50 with Low and High selected
                // passes, because 50 falls in High (46 to 65).
                if(daysToPay.isNotEmpty()) {

                    var dtpFilterCount = 0
                    daysToPay.forEach { daysToPay ->
                        when(daysToPay) {
                            DaysToPay.Max -> {
                                if(it.daysToPay > 65)
                                    dtpFilterCount++
                            }

                            DaysToPay.High -> {
                                if(IntRange(46, 65).contains(it.daysToPay))
                                    dtpFilterCount++
                            }

                            DaysToPay.Mid -> {
                                if(IntRange(26, 45).contains(it.daysToPay))
                                    dtpFilterCount++
                            }

                            DaysToPay.Low -> {
                                if(IntRange(0, 25).contains(it.daysToPay))
                                    dtpFilterCount++
                            }

                            else -> {}
                        }
                    }

                    dtpFilterPass = dtpFilterCount != 0
                }

                // Score buckets are 0 to 50, 51 to 74 and 75 to 100; a score of 60 with only High
                // selected fails.
                if(creditScores.isNotEmpty()) {
                    var csFilterCount = 0
                    creditScores.forEach { creditScore ->
                        when(creditScore) {
                            CreditScore.High -> {
                                if(IntRange(75, 100).contains(it.score))
                                    csFilterCount++
                            }

                            CreditScore.Mid -> {
                                if(IntRange(51, 74).contains(it.score))
                                    csFilterCount++
                            }

                            CreditScore.Low -> {
                                if(IntRange(0, 50).contains(it.score))
                                    csFilterCount++
                            }

                            else -> {}
                        }
                    }

                    csFilterPass = csFilterCount != 0
                }

            } ?: kotlin.run {
                // A broker with no rating passes a check only when nothing is selected for it or
                // its None option is chosen.
                csFilterPass = creditScores.isEmpty() || creditScores.contains(CreditScore.None)
                dtpFilterPass = daysToPay.isEmpty() || daysToPay.contains(DaysToPay.None)
            }
        }

        val returnValue = isFavourite && hasCompletion && dtpFilterPass && csFilterPass
        // Recording happens here, so any caller of matches adds to the shared list.
        if (returnValue) {
            addMatched(shipment)
        }
        return returnValue
    }

    /**
     * Clears and refills the shared matchingShipments list while holding its lock, so overlapping
     * runs do not mix their results; the emitted list is a copy, not the shared instance.
     */
    private fun filterInto(shipments : List<Shipment>, filterBy : SearchFilter, emitter: ObservableEmitter<ArrayList<Shipment>>) {
        val result = synchronized(matchingShipments) {
            matchingShipments.clear()
            shipments.forEach {
                // The Boolean result is unused; passing shipments are gathered through addMatched.
                matches(it, filterBy)
            }
            ArrayList(matchingShipments)
        }
        emitter.onNext(result)
        emitter.onComplete()
    }

    fun filterList(shipments : List<Shipment>) : ArrayList<Shipment> {
        val cleaned = ArrayList<Shipment>()
        // The saved filter is reloaded from AppPrefs for every shipment in the list.
        cleaned.addAll(shipments.filter { it -> matches(it, loadSavedFilter()) })
        return cleaned
    }

    /**
     * The Observable does no work until it is subscribed, then repeats the whole filtering run for
     * each subscriber.
     */
    fun filterShipments(shipments : List<Shipment>, filter: SearchFilter) : Observable<ArrayList<Shipment>> {
        val result = Observable.create<ArrayList<Shipment>> { emitter ->
            filterInto(shipments, filter, emitter)
        }
        return result
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }

    class FilterEvent : BaseEvent()
}
