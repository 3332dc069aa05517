package app.loaddetail

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.auth.MembershipPlans
import app.binding.BackhaulFormBinding
import app.binding.ProgressBinding
import app.facility.TruckloadsApi
import app.shipment.SimilarLoadsAdapter
import app.shipment.LoadMoreAdapter
import app.util.ShipmentStateRepository
import app.util.formatCurrencyFloat
import app.util.formatDistance
import app.util.formatGroupedDouble
import app.util.formatGroupedFloat
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.request.SimilarRequest
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.view.details.ShipmentDetailsFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Per-shipment helper of the load detail screen and the load rows: it formats the shipment's texts
 * (addresses, dates, miles, price, broker), runs the header tools (profit calculator, load density,
 * fuel surcharge, rate check, capacity indicator) and pages the similar loads of the shipment.
 * One instance per shown shipment; destroy() drops its requests.
 */
class LoadDetailTools {
    var shipment: Shipment? = null
    var sessionId: String? = null
    var rank: Int = 0
    var loadMorePage: Int = 1
    var useProfitCalculator: Boolean = true
    var isUseRateCheckDetail: Boolean = false
    var isUseCapacityRatio: Boolean = false
    var isRateCheckEnabled: Boolean = false

    private var filter: Filter? = null
    private var sourceTag: String? = null
    private var tagOne: String? = null
    private var tagTwo: String? = null
    private var fuelFlag = false
    private var sortEnabled = false
    private var loadingMore = false
    private var lastPage = false
    private var tollTotal: Double? = null
    private var driveHours: Long? = null
    val similarShipments = ArrayList<Shipment>()
    private val disposables = CompositeDisposable()

    fun setFilter(filter: Filter?) {
        this.filter = filter
    }

    /** Starts over: the similar loads are paged again from the first page. */
    fun refresh() {
        disposables.clear()
        clearShipmentList()
    }

    fun clearShipmentList() {
        similarShipments.clear()
        loadMorePage = 1
        lastPage = false
        loadingMore = false
    }

    fun disposeAll() {
        disposables.clear()
        loadingMore = false
    }

    fun destroy() {
        disposables.dispose()
    }

    fun getSourceTag(): String? = sourceTag

    fun setSourceTag(tag: String?) {
        sourceTag = tag
    }

    fun getTagOne(): String? = tagOne

    fun setTagOne(tag: String?) {
        tagOne = tag
    }

    fun getTagTwo(): String? = tagTwo

    fun setTagTwo(tag: String?) {
        tagTwo = tag
    }

    /** Set once the broker has been called from this shipment's screen. */
    fun setFuelFlag(flag: Boolean) {
        fuelFlag = flag
    }

    fun isFuelFlag(): Boolean = fuelFlag

    /** Set once the broker has been e-mailed from this shipment's screen. */
    fun setSortEnabled(enabled: Boolean) {
        sortEnabled = enabled
    }

    fun isSortEnabled(): Boolean = sortEnabled

    // ---- texts ----

    fun getEquipmentText(): CharSequence =
        shipment?.equipment?.joinToString(", ") { it.description }.orEmpty()

    fun getBrokerPhoneText(): String {
        val broker = shipment?.broker ?: return ""
        val phone = broker.phone.number.orEmpty()
        val ext = broker.phone.ext
        val name = broker.company ?: broker.contactName
        val number = if (ext.isNullOrEmpty()) phone else "$phone ext. $ext"
        return listOfNotNull(name, number.takeIf { it.isNotEmpty() }).joinToString(" ")
    }

    val brokerEmailText: String?
        get() = shipment?.broker?.email

    val creditScoreText: String
        get() = shipment?.broker?.transcreditRating?.score?.toString() ?: NO_VALUE

    val creditDaysText: String
        get() = shipment?.broker?.transcreditRating?.daysToPay?.toString() ?: NO_VALUE

    /** Shown in place of the credit score for members whose plan does not include it. */
    val upgradeLabelAlt: String
        get() = if (MembershipPlans.canAccess(MemberFeatures.DTP_CS)) creditScoreText else UPGRADE

    /** Shown in place of the days to pay for members whose plan does not include it. */
    val upgradeLabel: String
        get() = if (MembershipPlans.canAccess(MemberFeatures.DTP_CS)) creditDaysText else UPGRADE

    fun getAgeOfLoadText(): CharSequence {
        val age = shipment?.age ?: return NO_VALUE
        val minutes = age / 60_000L
        return when {
            minutes < 60 -> "${minutes}m"
            minutes < 60 * 24 -> "${minutes / 60}h"
            else -> "${minutes / (60 * 24)}d"
        }
    }

    fun getPickupAddress(): String = shipment?.pickup?.address?.formattedAddress().orEmpty()

    fun getDropOffAddress(): String = shipment?.dropOff?.address?.formattedAddress().orEmpty()

    fun getPickupDateText(): String = shipment?.let { formatDate(it.pickup.dateMillis) } ?: NO_VALUE

    fun getDropOffDateText(): String = shipment?.let { formatDate(it.estimatedDropOffDate()) } ?: NO_VALUE

    fun getTotalMilesText(): CharSequence = getDistanceText(shipment?.distance ?: 0f)

    /** Deadhead from the searched origin to the pickup. */
    fun getDeadheadMilesText(): CharSequence = getDistanceText(shipment?.pickup?.deadhead ?: 0f)

    fun getDistanceText(miles: Float): CharSequence =
        if (miles <= 0f) NO_VALUE else formatDistance(miles) + " mi"

    fun getDollarText(amount: String): CharSequence = "$$amount"

    fun formatPriceSpan(price: Float): CharSequence =
        buildSpanInternal("$" + formatGroupedFloat(price), "")

    /** Price per mile, "--" when the distance is unknown. */
    fun formatPerMile(price: Float, distance: Float): CharSequence {
        if (distance <= 0f) return NO_VALUE
        return buildSpanInternal("$" + formatCurrencyFloat(price / distance), "/mi")
    }

    /** The value in bold, followed by its unit; either part may get its own text size (px). */
    fun buildSpanInternal(value: String, unit: String, textSize1: Int = 0, textSize2: Int = 0): CharSequence {
        val builder = SpannableStringBuilder()
        val valuePart = SpannableString(value)
        valuePart.setSpan(StyleSpan(Typeface.BOLD), 0, value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (textSize1 > 0) valuePart.setSpan(AbsoluteSizeSpan(textSize1), 0, value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(valuePart)
        if (unit.isNotEmpty()) {
            val unitPart = SpannableString(" $unit")
            if (textSize2 > 0) unitPart.setSpan(AbsoluteSizeSpan(textSize2), 0, unitPart.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(unitPart)
        }
        return builder
    }

    // ---- header tools ----

    /** Profit calculator: asks for the route's tolls, then shows price less tolls. */
    fun bindProfitCalculator(binding: BackhaulFormBinding, activity: FragmentActivity) {
        useProfitCalculator = true
        requestRoute(ShipmentDetailsFragment.CalculatorType.PROFIT_CALCULATOR, binding)
    }

    /** Load density: weight over the shipment's length. */
    fun bindLoadDensity(binding: BackhaulFormBinding, activity: FragmentActivity) {
        val load = shipment ?: return
        val weight = load.weight
        val length = load.length
        showResult(binding, "Load density",
            if (weight != null && length != null && length > 0) formatGroupedDouble(weight.toDouble() / length) + " lbs/ft" else NO_VALUE)
    }

    /** Fuel surcharge: asks for the route's drive time, shown in hours. */
    fun bindFuelSurcharge(binding: BackhaulFormBinding, activity: FragmentActivity) {
        requestRoute(ShipmentDetailsFragment.CalculatorType.FUEL_CALCULATOR, binding)
    }

    /** Rate check: the posted rate per mile. */
    fun bindRateCheck(binding: BackhaulFormBinding, activity: FragmentActivity) {
        val load = shipment ?: return
        showResult(binding, activity.getString(R.string.rate_check_your_rate_per_mile), formatPerMile(load.price ?: 0f, load.distance))
    }

    /** Capacity indicator: the number of loads like this one around its pickup. */
    fun bindCapacityIndicator(binding: BackhaulFormBinding, activity: FragmentActivity) {
        showResult(binding, "Capacity",
            if (similarShipments.isEmpty()) NO_VALUE else similarShipments.size.toString())
    }

    private fun requestRoute(type: ShipmentDetailsFragment.CalculatorType, binding: BackhaulFormBinding) {
        val load = shipment ?: return
        val from = load.pickup.location ?: return
        val to = load.dropOff.location ?: return
        val fromLat = from.lat ?: return
        val fromLng = from.lng ?: return
        val toLat = to.lat ?: return
        val toLng = to.lng ?: return
        showLoading(binding)
        disposables.add(
            TruckloadsApi.getTollAndSummary(fromLat, fromLng, toLat, toLng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { ProfitResponseHandler(type, this, binding).invoke(it) },
                    { ProfitErrorHandler(type, this, binding).invoke(it) }
                )
        )
    }

    private fun showLoading(binding: BackhaulFormBinding) {
        binding.gridRowFour.loadingLayout.visibility = View.VISIBLE
        binding.gridRowFour.contentLayout.visibility = View.GONE
        binding.gridRowFour.retryText.visibility = View.GONE
    }

    private fun showResult(binding: BackhaulFormBinding, label: CharSequence, value: CharSequence) {
        binding.gridRowFour.loadingLayout.visibility = View.GONE
        binding.gridRowFour.contentLayout.visibility = View.VISIBLE
        binding.summaryLayout.visibility = View.VISIBLE
        binding.summaryLabel.text = label
        binding.summaryValue.text = value
    }

    // ---- similar loads ----

    /**
     * Shows the similar loads of this shipment in the shared adapter: the pages already loaded are
     * put back, and the first page is requested when none is loaded yet.
     */
    fun loadSimilar(section: ProgressBinding, adapter: SimilarLoadsAdapter, loadMoreAdapter: LoadMoreAdapter) {
        section.root.visibility = View.VISIBLE
        if (similarShipments.isEmpty()) {
            loadMoreSimilar(adapter, loadMoreAdapter, sessionId, rank)
        } else {
            refreshAdapter(adapter)
        }
    }

    /** Puts this shipment's similar loads back into the adapter shared by the tabs. */
    fun refreshAdapter(adapter: SimilarLoadsAdapter) {
        adapter.replaceShipments(similarShipments.toMutableList())
    }

    /** Asks for the next page of loads similar to the shipment and adds them to the adapter. */
    fun loadMoreSimilar(adapter: SimilarLoadsAdapter, loadMoreAdapter: LoadMoreAdapter, sessionId: String?, rank: Int) {
        val load = shipment ?: return
        if (loadingMore || lastPage) return
        loadingMore = true
        loadMoreAdapter.state = LoadMoreAdapter.STATE_LOADING
        val page = loadMorePage
        val request = SimilarRequest(shipmentIdList = listOf(load.id), lastStep = page, suggestId = load.suggestId)
        disposables.add(
            TruckloadsApi.getToolSimilarLoads(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    loadingMore = false
                    val shipments = ShipmentStateRepository.parseValidShipments(response.data.shipmentList).shipments
                    lastPage = shipments.isEmpty()
                    similarShipments.addAll(shipments)
                    if (page == 1) adapter.replaceShipments(shipments.toMutableList())
                    else adapter.appendShipments(shipments.toMutableList())
                    loadMorePage = page + 1
                    loadMoreAdapter.state = if (lastPage) LoadMoreAdapter.STATE_EMPTY else LoadMoreAdapter.STATE_LOADED
                }, LoadMoreErrorHandler(sessionId ?: "", this, page, loadMoreAdapter))
        )
    }

    companion object {
        private const val NO_VALUE = "--"
        private const val UPGRADE = "Upgrade"

        private fun formatDate(millis: Long): String =
            SimpleDateFormat("MMM d", Locale.US).format(Date(millis))

        /** The route answer arrived: the loading row of the calculator header goes away. */
        @JvmStatic
        fun showCapacityRatioLoading(tools: LoadDetailTools, binding: BackhaulFormBinding) {
            binding.gridRowFour.loadingLayout.visibility = View.GONE
            binding.gridRowFour.contentLayout.visibility = View.VISIBLE
        }

        /** Profit = price less the route's tolls. */
        @JvmStatic
        fun setTollStatic(tools: LoadDetailTools, binding: BackhaulFormBinding, toll: Double) {
            tools.tollTotal = toll
            val price = tools.shipment?.price ?: 0f
            tools.showResult(binding, "Profit",
                tools.getDollarText(formatCurrencyFloat((price - toll).toFloat())))
        }

        /** Drive time of the route, given in seconds, shown in hours. */
        @JvmStatic
        fun setHoursStatic(tools: LoadDetailTools, binding: BackhaulFormBinding, duration: Number) {
            tools.driveHours = duration.toLong() / 3600
            tools.showResult(binding, "Drive time", "${tools.driveHours} h")
        }

        /** The route request failed: the retry text replaces the result. */
        @JvmStatic
        fun showRateLockedAlt(tools: LoadDetailTools, binding: BackhaulFormBinding) {
            binding.gridRowFour.loadingLayout.visibility = View.GONE
            binding.gridRowFour.retryText.visibility = View.VISIBLE
        }

        /** A page failed: load more is offered again for the same page. */
        @JvmStatic
        fun enableLoadMoreAlt(tools: LoadDetailTools, adapter: LoadMoreAdapter) {
            tools.loadingMore = false
            adapter.state = LoadMoreAdapter.STATE_LOADED
        }
    }
}
