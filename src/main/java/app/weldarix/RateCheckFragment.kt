/*
 * Shows a rate check screen for a trip from a pickup point to a destination, both taken from the
 * Filter passed in the arguments. The user types either a per-mile rate or a trip total, and the
 * other value is worked out from the trip distance. When the screen becomes visible, it loads
 * either rate data for the seek bar's date range or only the distance, depending on membership.
 * Loaded results set the shared fields distance, serverAvgRate and rateValue, which the text
 * watcher and the status row then read. Pressing calculate delivers rateValue as "avg_rate" with
 * request code 16 and closes the screen.
 */
package app.weldarix

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.auth.MembershipPlans
import app.base.BaseFragment
import app.binding.ToolbarSeekBarBinding
import app.facility.TruckloadsApi
import app.format.LocationUtils
import retrofit2.HttpException
import app.loaddetail.LoadDetailTools
import io.reactivex.android.schedulers.AndroidSchedulers
import app.navigation.Navigator
import app.prefs.AppPrefs
import app.requests.AlertSearchRequest
import app.requests.GeoAddress
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.session.SettingsCache
import app.session.UserSession
import app.tools.RateCheckFragment.RateInterval
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.DecimalInputFilter
import app.util.ToastHelper
import app.util.formatCompactDouble
import app.util.formatDistance
import app.util.formatGroupedTwo
import app.util.formatOptionalDecimals
import app.util.formatSmallDistance
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.jobs.response.HttpErrorResponse
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.shipment.Equipment
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import java.math.BigDecimal
import java.math.RoundingMode

class RateCheckFragment : BaseFragment() {

    /**
     * Assigned by inflation in onCreateContentView, which must happen before setupToolbar and
     * setupViews touch any view.
     */
    private lateinit var binding: ToolbarSeekBarBinding
    /**
     * Read from the "filter" argument written by newInstance; it stays null when no arguments were
     * set.
     */
    private var filter: Filter? = null
    private var isDataReady = false
    /**
     * Chosen from the filter in onCreateContentView and replaced by the info dialog; its
     * serviceKey is sent with every rate request.
     */
    var equipment: Equipment = Equipment.Flatbed
    private val requestHelper = LoadDetailTools()
    private val disposables = CompositeDisposable()

    /**
     * Trip distance in miles; 0 means not loaded yet. Total mode refuses to divide by it and
     * calculate refuses to submit while it is 0.
     */
    private var distance = 0f
    /**
     * Average rate from the last successful rate response, or 0 when the response had none.
     */
    private var serverAvgRate = 0f
    /**
     * The value delivered on calculate: the typed rate in Rate mode, or total ÷ distance in Total
     * mode; cleared to 0 on every mode switch.
     */
    var rateValue = 0.0   // $/mile
    /**
     * Decides whether the input field holds a per-mile rate or a trip total.
     */
    private var mode = RateMode.Rate

    /**
     * With the value 1, the seek bar shows the labels starting with "Today", and onSeeking takes
     * the branch where tick 0 is allowed.
     */
    private var intervalType: Int? = 1
    /**
     * defaultDays is the position onSeeking snaps back to; progressDays is the last released
     * position, so releasing on the same tick does not refetch.
     */
    private var defaultDays = 30
    private var progressDays = 30

    companion object {
        /**
         * Labels for the four ticks, which fetchForProgress reads as progress 0, 10, 20 and 30.
         */
        private val DAY_INTERVALS = arrayOf("", "7day", "15day", "30day")
        private val TODAY_INTERVALS = arrayOf("Today", "7day", "15day", "30day")

        /**
         * Stores the filter under "filter", the key onCreateContentView reads back.
         */
        fun newInstance(filter: Filter): RateCheckFragment {
            val fragment = RateCheckFragment()
            val args = Bundle()
            args.putParcelable("filter", filter)
            fragment.arguments = args
            return fragment
        }
    }

    fun isReady(): Boolean = isDataReady

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ToolbarSeekBarBinding.inflate(inflater!!, container, false)

        filter = arguments?.getParcelable("filter")

        // Uses the first equipment's serviceKey and falls back to Flatbed's key when the list is
        // null or empty.
        val defaultServiceKey = filter?.equipmentList?.getOrNull(0)?.serviceKey
            ?: Equipment.Flatbed.serviceKey

        // A known key maps to its own type, while any unrecognised key becomes Van, not Flatbed.
        equipment = when (defaultServiceKey) {
            Equipment.Flatbed.serviceKey -> Equipment.Flatbed
            Equipment.Van.serviceKey -> Equipment.Van
            Equipment.Reefer.serviceKey -> Equipment.Reefer
            else -> Equipment.Van
        }

        // Both calls read binding, and setupViews also reads equipment, so they must follow
        // inflation and equipment selection.
        setupToolbar()
        setupViews()

        return binding.root
    }

    fun setupViews() {
        // Runs before the text watcher is attached, so clearing the field here does not trigger
        // updateResult.
        updateLabels()

        binding.footerRow.searchIcon.setOnClickListener { onToggleClicked(it) }

        // Caps input at 10 characters and adds DecimalInputFilter(2).
        binding.footerRow.inputField.filters = arrayOf(
            InputFilter.LengthFilter(10),
            DecimalInputFilter(2),
        )

        binding.footerRow.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // A leading dot gets a "0" prepended, so ".5" becomes "0.5" and parses as a number.
            // The insert fires this watcher again with the corrected text. In Total mode rateValue
            // is left to updateResult.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    val amount = s.trim().toString()
                    if (amount.startsWith(".")) {
                        s.insert(0, "0")
                    }

                    if (mode == RateMode.Rate) {
                        rateValue = if (s.isNotEmpty()) s.toString().toDouble() else 0.0
                    }
                }
                updateResult()
            }
        })

        binding.titleText.text = equipment.description

        binding.contentLayout.setOnClickListener { onInfoClicked(it) }

        // Members with 1/7/15-day access start at progress 20, which fetchForProgress maps to the
        // fifteen-day range.
        if (MembershipPlans.canAccess(MemberFeatures.RATE_CHECK_1_7_15_DAY)) {
            progressDays = 20
            defaultDays = 20
            binding.seekBar.setProgress(progressDays.toFloat())
        }
        if (intervalType != 1) {
            binding.seekBar.customTickTexts(DAY_INTERVALS)
        } else {
            binding.seekBar.customTickTexts(TODAY_INTERVALS)
        }

        binding.seekBar.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {}

            // Refetches only when the thumb is released on a different tick and both the pickup
            // and destination locations exist.
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                seekBar?.let {
                    if (progressDays != it.progress) {
                        progressDays = it.progress
                        if (hasPickupLocation() && filter?.cityZipAddress != null) {
                            fetchForProgress()
                        }
                    }
                }
            }

            // Enforces the membership limits while dragging. Without RATE_CHECK_30_DAY access, the
            // thumb is pinned at 30. In the intervalType 0 branch, positions below 10 snap back to
            // defaultDays. Otherwise, landing exactly on a tick records it in defaultDays.
            override fun onSeeking(seekParams: SeekParams?) {
                seekParams ?: return

                if (intervalType == 0) {
                    if (!MembershipPlans.canAccess(MemberFeatures.RATE_CHECK_30_DAY)) {
                        seekParams.seekBar!!.setProgress(30F)
                        return
                    }
                    if (seekParams.progress < 10) {
                        seekParams.seekBar!!.setProgress(defaultDays.toFloat())
                    } else {
                        when (seekParams.progress) {
                            10 -> defaultDays = 10
                            20 -> defaultDays = 20
                            30 -> defaultDays = 30
                            else -> {}
                        }
                    }
                } else {
                    if (MembershipPlans.canAccess(MemberFeatures.RATE_CHECK_30_DAY)) {
                        when (seekParams.progress) {
                            0 -> defaultDays = 0
                            10 -> defaultDays = 10
                            20 -> defaultDays = 20
                            30 -> defaultDays = 30
                            else -> {}
                        }
                    } else {
                        seekParams.seekBar!!.setProgress(30F)
                    }
                }
            }
        })

        // labelOne acts as the calculate button.
        binding.footerRow.labelOne.setOnClickListener { onCalculateClicked(it) }

        binding.subtitleText.setOnClickListener { onPromoClicked(it) }

        // Prefills a non-zero desired rate only when the pickup or the destination is missing;
        // when both exist, applyDistance prefills it after the distance arrives.
        if (filter?.desiredRate != 0.00) {
            if (filter?.customPickupLocation == null || filter?.cityZipAddress == null) {
                binding.footerRow.inputField.setText(filter?.let { formatOptionalDecimals(it.desiredRate) })
                rateValue = filter?.desiredRate!!
            }
        }
    }

    /**
     * Switching mode goes through updateLabels, which empties the input and resets rateValue.
     */
    private fun onToggleClicked(view: View) {
        mode = if (mode == RateMode.Rate) RateMode.Total else RateMode.Rate
        updateLabels()
    }


    /**
     * Total mode cannot produce a rate without a distance, so it stops here. Rate mode submits
     * even when the distance is 0.
     */
    private fun onCalculateClicked(view: View) {
        if (distance == 0f && mode == RateMode.Total) {
            AppDialogs.showAlertMessage(activity!!, "Enter the trip distance to calculate the total rate.")
            return
        }
        submitRate(rateValue)
    }

    private fun onPromoClicked(view: View) {
        SubscriptionPromoActivity.launchFromActivity(
            activity!!, "post truck",
            MembershipPlans.getMemberLevelName(MemberFeatures.RATE_CHECK_30_DAY)
        )
    }

    /**
     * While distance is still 0, becoming visible loads data once both locations exist.
     * RATE_CHECK_30_DAY members fetch rates for the current tick and have row1 hidden. Other
     * members only get the distance and see row1. Leaving the screen hides the keyboard.
     */
    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
        if (isVisibleToUser) {
            if (hasPickupLocation() && filter?.cityZipAddress != null && distance == 0f) {
                if (MembershipPlans.canAccess(MemberFeatures.RATE_CHECK_30_DAY)) {
                    fetchForProgress()
                    binding.row1.visibility = View.GONE
                } else {
                    fetchDistance()
                    binding.row1.visibility = View.VISIBLE
                }
            } else {
                if (MembershipPlans.canAccess(MemberFeatures.RATE_CHECK_30_DAY)) {
                    binding.row1.visibility = View.GONE
                } else {
                    binding.row1.visibility = View.VISIBLE
                }
            }
        } else {
            ViewUtils.hideActivityKeyboard(activity)
        }
    }

    /** Whether the pickup location for the chosen pickup type is present. */
    private fun hasPickupLocation(): Boolean {
        // Either branch can set this to false.
        var hasPickupLocation = true

        // A HomeLocation pickup checks the home location saved in AppPrefs; any other pickup type,
        // including a null filter, checks customPickupLocation.
        val post = filter?.pickupType == Pickup.HomeLocation
        if (post) {
            if (AppPrefs.getHomeLocation() == null) {
                hasPickupLocation = false
            }
        } else {
            if (filter?.customPickupLocation == null) {
                hasPickupLocation = false
            }
        }

        return hasPickupLocation
    }

    /**
     * Two paths exist. Logged-in users get the distance from the server based on the filter.
     * Otherwise the pickup and destination coordinates go to getTollCost, and missing coordinates
     * become 0.0.
     */
    private fun fetchDistance() {
        showLoading()
        val filter = filter ?: return

        if (UserSession.isLoggedIn()) {
            // 模式1：服务器获取距离 (已登录)
            TruckloadsApi.getCityDistance(filter).subscribeBy(
                onError = {
                    dismissLoading()
                    ToastHelper.showToastText(activity!!, this.getString(R.string.network_invalid_msg))
                },
                onNext = {
                    dismissLoading()
                    if (it.code == 200) {
                        // Only a 200 code updates the screen; any other code just closes the
                        // progress dialog.
                        showDistance(it.distance.toFloat())
                        applyDistance(it.distance.toFloat())
                    }
                }
            ).addTo(disposables)
        } else {
            val post = filter.pickupType == Pickup.HomeLocation
            val pickupLocation = if (post) AppPrefs.getHomeLocation() else filter.customPickupLocation
            val srcLon = pickupLocation?.longitude ?: 0.0
            val srcLat = pickupLocation?.latitude ?: 0.0

            val locSrc = filter.cityZipAddress
            val destLat = locSrc?.latitude ?: 0.0
            val destLon = locSrc?.longitude ?: 0.0

            // Switches to the io scheduler for the request and back to the main thread, so the
            // callbacks can update views.
            TruckloadsApi.getTollCost(srcLat, srcLon, destLat, destLon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        dismissLoading()
                        // meters -> miles
                        showDistance(LocationUtils.metersToMiles(it))
                        applyDistance(LocationUtils.metersToMiles(it))
                    },
                    {
                        dismissLoading()
                        ToastHelper.showToastText(activity!!, this.getString(R.string.network_invalid_msg))
                    }
                ).addTo(disposables)
        }
    }

    /**
     * Normalises and stores the distance. Values under 0.1 become 0.1, so Total-mode division
     * never sees zero; under 10 miles uses formatSmallDistance, and longer trips use
     * formatDistance. For example, 0.04 is stored as 0.1. Afterwards, a non-zero desired rate
     * overwrites the input and rateValue.
     */
    private fun applyDistance(miles: Float) {
        distance = when {
            miles < 0.1 -> 0.1f
            miles < 10 -> miles.formatSmallDistance().toFloat()
            else -> formatDistance(miles).toFloat()
        }
        if (filter?.desiredRate != 0.00) {
            binding.footerRow.inputField.setText(filter?.let { formatOptionalDecimals(it.desiredRate) })
            rateValue = filter?.desiredRate!!
        }
    }

    /**
     * Maps the tick to a server date range; a progress value off the four ticks fetches nothing.
     */
    private fun fetchForProgress() {
        when (binding.seekBar.progress) {
            0 -> fetchRates(RateInterval.Today.serverKey)
            10 -> fetchRates(RateInterval.SevenDay.serverKey)
            20 -> fetchRates(RateInterval.FifteenDay.serverKey)
            30 -> fetchRates(RateInterval.ThirtyDay.serverKey)
            else -> {}
        }
    }

    /**
     * Loads the average rate and distance for the given date range and equipment. Error code
     * 100100 in an HTTP error body resets the slider and progressDays to 30, then offers an
     * upgrade dialog whose action opens the 1/7/15-day promo. Any other failure shows a network
     * toast.
     */
    private fun fetchRates(dateRange: String) {
        showLoading()

        val req = buildRequest(dateRange)

        TruckloadsApi.fetchRequestResult(req).subscribeBy(
            onError = { error ->
                dismissLoading()
                if (error is HttpException) {
                    val errors = HttpErrorResponse.parseErrorResponse(
                        error.response()!!.errorBody()!!.byteStream()
                    )
                    if (errors.code == 100100) {
                        binding.seekBar.setProgress(30F)
                        progressDays = 30

                        val info = SettingsCache.infoSettings
                        val content = info?.memberUpgradeContent
                        AppDialogs.showMemberUpgradeDialog(
                            activity!!, content?.title, content?.content
                        ) {
                            SubscriptionPromoActivity.launchFromActivity(
                                activity!!, "post truck",
                                MembershipPlans.getMemberLevelName(MemberFeatures.RATE_CHECK_1_7_15_DAY)
                            )
                        }
                    } else {
                        ToastHelper.showToastText(
                            activity!!, this.getString(R.string.network_invalid_msg)
                        )
                    }
                }else{
                    ToastHelper.showToastText(this.activity!!, this.getString(R.string.network_invalid_msg))
                }


            },
            onNext = { response ->
                dismissLoading()
                if (response.code == 200) {
                    // A missing data block yields 0 for both values, and applyDistance then raises
                    // the distance to 0.1.
                    serverAvgRate = response.data?.avgRate ?: 0f
                    distance = response.data?.distance ?: 0f

                    // The label shows the raw distance, but updateAverageRate reads the field
                    // after applyDistance has rounded or floored it.
                    showDistance(distance)
                    applyDistance(distance)
                    updateAverageRate(serverAvgRate, distance)
                } else {
                    ToastHelper.showToastText(activity!!, response.message ?: "")
                }
            }
        ).addTo(disposables)
    }

    /**
     * Callers must first confirm a pickup location and a destination with non-null longitude and
     * latitude, because the !! accesses here require them. Pickup coordinates that are missing
     * default to 0.0.
     */
    private fun buildRequest(dateRange: String): AlertSearchRequest {
        val post = filter?.pickupType == Pickup.HomeLocation
        val pickupLocation = if (post) AppPrefs.getHomeLocation() else filter?.customPickupLocation

        val pickUp: GeoAddress? = pickupLocation?.let {
            GeoAddress(
                it.longitude ?: 0.0, it.latitude ?: 0.0, it.address
            )
        }
        val locSrc = filter?.cityZipAddress!!

        val dropOff = GeoAddress(
            locSrc.longitude!!, locSrc.latitude!!, locSrc.address
        )

        // GeoAddress takes longitude before latitude in both addresses.
        return AlertSearchRequest(equipment.serviceKey, dateRange, pickUp!!, dropOff)
    }

    private fun showDistance(miles: Float) {
        binding.footerRow.labelTwo.text = "${LocationUtils.formatDistance(miles)} mi"
    }

    /**
     * Adds the rate to the fragment's own arguments bundle, which still holds "filter", and
     * delivers it with result code -1 and request code 16.
     */
    private fun submitRate(avgRate: Double) {
        val args = arguments!!
        args.putDouble("avg_rate", avgRate)
        setResultCode(-1)
        Navigator.deliverResult(this, 16, resultCode, args)
        close()
    }

    /**
     * Swaps the prompt and result captions between modes, and clears the input, the result and
     * rateValue so a value typed in one mode is never read as the other.
     */
    private fun updateLabels() {
        when (mode) {
            RateMode.Rate -> {
                binding.footerRow.labelThree.text = getString(R.string.rate_check_your_rate_per_mile)
                binding.footerRow.labelFive.text = getString(R.string.rate_check_result_like)
                binding.footerRow.inputField.setText("")
                binding.footerRow.labelFour.text = ""
                rateValue = 0.0
            }

            RateMode.Total -> {
                binding.footerRow.labelThree.text = getString(R.string.rate_check_result_like)
                binding.footerRow.labelFive.text = getString(R.string.rate_check_your_rate_per_mile)
                binding.footerRow.inputField.setText("")
                binding.footerRow.labelFour.text = ""
                rateValue = 0.0
            }
        }
    }

    /**
     * Rate mode gives total = input × distance, using BigDecimal from distance.toString() so the
     * float's binary tail stays out of the product; for example, 2.10 × 250.5 gives 526.05. Total
     * mode gives rate = total ÷ distance, rounded HALF_UP to two places; for example, 1000 ÷ 333
     * gives 3.00.
     */
    private fun updateResult() {
        when (mode) {
            RateMode.Rate -> {
                if (isValidRate(binding.footerRow.inputField.text.toString())) {
                    val rate = BigDecimal(binding.footerRow.inputField.text.toString())
                    val dist = BigDecimal(distance.toString())
                    val total = rate.multiply(dist).toDouble()
                    binding.footerRow.labelFour.text = formatCompactDouble(total)
                } else {
                    binding.footerRow.labelFour.text = ""
                }
            }

            RateMode.Total -> {
                if (isValidTotal(binding.footerRow.inputField.text.toString(), distance)) {
                    val total = BigDecimal(binding.footerRow.inputField.text.toString())
                    val dist = BigDecimal(distance.toString())

                    rateValue = total.divide(dist, 2, RoundingMode.HALF_UP).toDouble()
                    binding.footerRow.labelFour.text = formatGroupedTwo(rateValue).toString()
                } else {
                    binding.footerRow.labelFour.text = ""
                }
            }
        }
    }

    /** Rate mode: any non-empty input is valid. */
    private fun isValidRate(text: String): Boolean = text.isNotEmpty()

    /** Total mode: needs both input and a non-zero distance. */
    private fun isValidTotal(text: String, distance: Float): Boolean =
        text.isNotEmpty() && distance != 0f

    /**
     * Rate means the input is dollars per mile; Total means it is the whole trip amount.
     */
    enum class RateMode { Rate, Total }


    /**
     * A zero average shows a placeholder. The trip total is miles × avg, truncated to whole
     * dollars, and shows "--" when that is 0. For example, 250 × 2.13 = 532.5 gives 532.
     */
    private fun updateAverageRate(avg: Float, miles: Float) {
        if (avg == 0.0F) {
            binding.statusRow.valueOne.text = "$ -- (avg.rate)"
        } else {
            val formatted = String.format("%.2f", avg)
            binding.statusRow.valueOne.text = "$$formatted / mile(avg.rate)"
        }
        binding.statusRow.valueThree.text = requestHelper.getDistanceText(miles)
        binding.statusRow.valueThree.setTextColor(
            ContextCompat.getColor(context!!, R.color.primary_text_color)
        )
        val dollarTotal = (miles * avg).toInt()
        if (dollarTotal == 0) binding.statusRow.valueTwo.text = "--"
        else binding.statusRow.valueTwo.text = requestHelper.getDollarText(dollarTotal.toString())
        binding.statusRow.valueTwo.setTextColor(
            ContextCompat.getColor(context!!, R.color.primary_text_color)
        )
    }

    /**
     * Picking equipment updates the title. Only RATE_CHECK_30_DAY members refetch, and only when
     * both locations exist; the loaded distance is kept.
     */
    private fun onInfoClicked(view: View) {
        AppDialogs.showPostTruckRateBottomDialog(activity!!) { _equipment: Equipment ->
            equipment = _equipment
            binding.titleText.text =
                equipment.description // refresh title with the selected equipment
            // Re-fetching after an equipment change needs a pickup location for the chosen
            // pickup type.
            if (hasPickupLocation() && filter?.cityZipAddress != null) {
                if (MembershipPlans.canAccess(MemberFeatures.RATE_CHECK_30_DAY)) {
                    fetchForProgress()
                }
            }
        }
    }

    private fun onNavClick(view: View) = close()

    /**
     * Tints the navigation icon with the main text colour using SRC_ATOP; tapping it closes the
     * screen.
     */
    private fun setupToolbar() {
        binding.toolbar.run {
            val navigationIcon = ContextCompat.getDrawable(
                this@RateCheckFragment.context!!, R.drawable.icba_summary
            )!!
            navigationIcon.setColorFilter(
                PorterDuffColorFilter(
                    ContextCompat.getColor(this@RateCheckFragment.context!!, R.color.main_text_color),
                    PorterDuff.Mode.SRC_ATOP
                )
            )
            setNavigationIcon(navigationIcon)
            setNavigationOnClickListener(::onNavClick)

        }
    }

    /**
     * The dialog cannot be cancelled, so every fetch path dismisses it in both its success and
     * error callbacks.
     */
    private fun showLoading() {
        AppDialogs.showProgressDialog(this, cancelable = false)
    }

    private fun dismissLoading() {
        AppDialogs.hideProgressDialog3(this)
    }

    /**
     * Clearing disposes pending requests, so no callback touches this binding after the view is
     * gone; the composite stays usable if the view is recreated.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
