/*
 * Estimates the profit of a truck load from editable revenue, mileage, fuel and fee fields, and
 * shows the result in green or red with a per-mile figure and a breakdown. A shipment passed in
 * the arguments seeds the price, miles and per-mile revenue. Once both a pickup and a destination
 * are set, a route request fills in the distance and, for members with toll access, the summed
 * toll fares. Each field's change listener parses its text into a float and calls updateRevenue,
 * updateFuelCost, updateTotalCosts or updateProfit; the first three end in updateProfit, so the
 * shown profit follows the latest input. Field texts are copied into a JsonObject when the
 * fragment is hidden and written back when it is shown again.
 */
package app.tools

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Shipment
import analytics.AnalyticsTracker2
import app.auth.MembershipPlans
import app.base.BaseFragment
import app.binding.LocationInputScreenBinding
import app.facility.TruckloadsApi
import app.facility.applySchedulers
import app.presenter.ProfitPresenter
import app.requests.LocationFilterRequest
import app.session.UserSession
import app.alerts.AlertsTabListener
import extensions.onTextChanged
import app.ui.scrollToView
import extensions.setVisible
import extensions.setTextColorRes
import app.util.AppDialogs
import app.util.PrefUtils
import app.util.formatCurrency
import app.util.formatCurrencyFloat
import app.util.formatWithOptionalDecimalPart
import app.util.formatZeroPadded
import app.util.removeCommas
import app.util.removeDollarSigns
import app.util.stripTrailingDot
import app.widgets.enableAutoFormat
import io.reactivex.disposables.Disposable

class ProfitCalculatorFragment : BaseFragment(), AlertsTabListener {
    private var shipment: Shipment? = null
    private var shipmentLoaded = false
    /**
     * Revenue per mile, either typed in or derived as price / miles; updateRevenue turns it back
     * into price, e.g. 2.5 × 600 miles = 1500.
     */
    private var mileRevenue = 0f
    private var initialMileRevenue = 0f
    private var miles = 0f
    private var gasPrice = 0f
    private var mpg = 0f
    private var price = 0f
    /**
     * Written by updateFuelCost only, as miles / mpg × gasPrice.
     */
    private var fuelCost = 0f
    private var tollCharge = 0f
    private var dispatchFee = 0f
    private var otherFee = 0f
    /**
     * Sum of dispatchFee, otherFee and tollCharge, recomputed in updateTotalCosts and subtracted
     * from price in updateProfit.
     */
    private var extraCosts = 0f
    /**
     * Reentrancy guards: while either flag is true, the per-mile and price listeners return at
     * once, so the setText each one does on the other field cannot bounce back and forth.
     */
    private var updatingMileRevenue = false
    private var updatingPrice = false
    private var source = ""
    private var disposable: Disposable? = null
    /**
     * True while a route request is in flight; observed in onVisibilityChanged to toggle the
     * progress bar.
     */
    private val loadingState = MutableLiveData<Boolean>()

    private lateinit var binding: LocationInputScreenBinding

    private lateinit var presenter: ProfitPresenter

    private var backHandled = false

    /**
     * Texts of the eight input fields, captured when the fragment is hidden; it stays null until
     * the first hide.
     */
    private var savedState: JsonObject? = null

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LocationInputScreenBinding.inflate(inflater!!, container, false)
        // loadArguments must run before setupListeners: the texts it sets land before any change
        // listener is attached, so only the float fields it assigns drive the first calculation in
        // setupListeners.
        loadArguments()
        setupListeners()
        setupToolbar()
        // Chooses between the toll value and the upgrade prompt before the first cost total is
        // computed.
        updateTollCharge()
        return binding.root
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
        if (isVisibleToUser) {
            // populateMpg runs before restoreSavedState, so a saved mpg text, when present,
            // replaces the default it writes.
            populateMpg()
            restoreSavedState()
            updateTollCharge()
            loadingState.observe(viewLifecycleOwner) { binding.progressBar.setVisible(it) }
            // With no shipment, the route is fetched now if both locations are already set; a
            // loaded shipment keeps its own price and distance.
            if (!shipmentLoaded) {
                fetchRouteIfReady()
            } else {
                shipmentLoaded = true
            }
        } else {
            // Keys pair each field with the restoreSavedState line that writes it back, so a key
            // changed here must change there too.
            savedState = JsonObject().apply {
                addProperty("mileRevenue", binding.progressToolbar.heightField.text)
                addProperty("milesRevenue", binding.progressToolbar.loadField.text)
                addProperty("priceValue", binding.progressToolbar.widthField.text)
                addProperty("milesFuel", binding.progressToolbar.lengthField.text)
                addProperty("mpgValue", binding.progressToolbar.spacingField.text)
                addProperty("gasValue", binding.progressToolbar.axleField.text)
                addProperty("dispatchFee", binding.progressToolbar.axleCountField.text)
                addProperty("otherFee", binding.progressToolbar.weightField.text)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter lives from onCreate to onDestroy, where it is detached.
        presenter = ProfitPresenter().apply { attach(this@ProfitCalculatorFragment) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending route request so its callback cannot touch the view after
        // destruction.
        disposable?.dispose()
        presenter.detach()
    }

    /**
     * Error handler for the route request: it only prints the stack trace and leaves every field
     * as it was.
     */
    private object ThrowableLogger : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun updateTollCharge() {
        // Members see the toll value in noteOne; others see the noteTwo prompt, and noteOne is set
        // to "***", which updateTotalCosts reads as a toll of zero.
        if (MembershipPlans.canAccess(MemberFeatures.TOLL_CHARGE)) {
            binding.progressToolbar.noteTwo.visibility = View.GONE
            binding.progressToolbar.noteOne.visibility = View.VISIBLE
        } else {
            binding.progressToolbar.noteTwo.visibility = View.VISIBLE
            binding.progressToolbar.noteOne.text = "***"
        }
    }

    private fun setupToolbar() {
        binding.toolbar.run {
            val navIcon = ContextCompat.getDrawable(this@ProfitCalculatorFragment.context!!, R.drawable.ic_arrow_back_24dp)!!.apply {
                colorFilter = PorterDuffColorFilter(
                        ContextCompat.getColor(this@ProfitCalculatorFragment.context!!, R.color.black),
                        PorterDuff.Mode.SRC_ATOP)
            }
            navigationIcon = navIcon
            setNavigationOnClickListener { navigateBack() }
        }
    }

    private fun setupListeners() {
        binding.locationInput.run {
            setTabChildFragment(this@ProfitCalculatorFragment)
            // Each location change retries the route request, which only starts once both ends are
            // known.
            locationChangeListener = { fetchRouteIfReady() }
        }
        // Both mile fields start from the shipment's miles; their listeners are not attached yet,
        // so nothing is recalculated here.
        if (miles > 0) {
            binding.progressToolbar.loadField.setText(formatCurrencyFloat(miles))
            binding.progressToolbar.lengthField.setText(formatCurrencyFloat(miles))
        }
        if (initialMileRevenue > 0) {
            binding.progressToolbar.heightField.setText(initialMileRevenue.formatWithOptionalDecimalPart())
        }
        binding.progressToolbar.noteTwo.setOnClickListener {
            // The source string from the arguments is prefixed to the promo label for tracking.
            SubscriptionPromoActivity.launchFromActivity(
                    requireActivity(), "$source toll charge",
                    MembershipPlans.getMemberLevelName(MemberFeatures.TOLL_CHARGE))
        }

        binding.progressToolbar.heightField.enableAutoFormat(2)
        // Per-mile revenue input: it strips dollar signs, a trailing dot and commas, e.g.
        // "$1,250." becomes "1250". It rewrites the text only when the parsed value differs from
        // mileRevenue, and moves the caret to the end.
        binding.progressToolbar.heightField.field.onTextChanged {
            if (updatingMileRevenue || updatingPrice) {
                return@onTextChanged
            }
            updatingMileRevenue = true
            val priceString = it.toString().removeDollarSigns().stripTrailingDot().removeCommas()
            if (priceString.isNullOrEmpty()) {
                mileRevenue = 0f
            } else {
                if (mileRevenue != priceString.toFloat()) {
                    mileRevenue = priceString.toFloat()
                    binding.progressToolbar.heightField.field.setText(mileRevenue.formatWithOptionalDecimalPart())
                    binding.progressToolbar.heightField.field.setSelection(mileRevenue.formatWithOptionalDecimalPart().length)
                }
            }
            // updateRevenue writes the price field; that field's listener returns early because
            // updatingMileRevenue is still true.
            updateRevenue()
            updatingMileRevenue = false
        }

        binding.progressToolbar.loadField.enableAutoFormat(2)
        // Revenue-side miles: changes are mirrored into the fuel-side mile field so both sections
        // use the same distance.
        binding.progressToolbar.loadField.field.onTextChanged {
            val milesString = it.toString().stripTrailingDot().removeCommas()
            if (milesString.isNullOrEmpty()) {
                miles = 0f
                if (!binding.progressToolbar.lengthField.text.isNullOrEmpty()) {
                    binding.progressToolbar.lengthField.clear()
                }
            } else {
                // The value goes through formatWithOptionalDecimalPart and back to a float, so
                // miles holds the displayed value rather than the raw input.
                miles = milesString.toFloat().formatWithOptionalDecimalPart().toFloat()
                // The other field is written only when it is empty or holds a different number;
                // that check ends the mirror loop, because the second field's listener finds equal
                // values and writes nothing back.
                if (binding.progressToolbar.lengthField.text.isEmpty()) {
                    binding.progressToolbar.lengthField.setText(formatCurrencyFloat(miles).toString())
                } else if (milesString.toFloat() != binding.progressToolbar.lengthField.text.removeCommas().toFloat()) {
                    binding.progressToolbar.lengthField.setText(formatCurrencyFloat(miles).toString())
                }
            }
            // updateRevenue sets the price text, and the price listener then derives mileRevenue
            // again from the new price and miles.
            updateRevenue()
        }

        binding.progressToolbar.widthField.enableAutoFormat(2)
        // Price input: the per-mile figure is derived from it, e.g. price 1500 over 600 miles
        // gives 2.5.
        binding.progressToolbar.widthField.field.onTextChanged {
            if (updatingMileRevenue || updatingPrice) {
                return@onTextChanged
            }
            updatingPrice = true
            val priceString = it.toString().removeDollarSigns().stripTrailingDot().removeCommas()
            if (priceString.isNullOrEmpty()) {
                price = 0f
            } else {
                price = priceString.toFloat()
            }
            binding.progressToolbar.labelTwo.text = "$ ${formatCurrencyFloat(price)}"
            // With zero miles the per-mile field is left as it is, which avoids a division by
            // zero.
            if (miles > 0f) {
                mileRevenue = price / miles
                // The per-mile listener returns early here because updatingPrice is set, so the
                // price is not recomputed from the rounded rate.
                binding.progressToolbar.heightField.setText(mileRevenue.formatWithOptionalDecimalPart())
            }
            updateProfit()
            updatingPrice = false
        }

        binding.progressToolbar.lengthField.enableAutoFormat(2)
        // Fuel-side miles, mirrored into the revenue-side field the same way; a change here
        // recomputes fuel cost, and the mirrored field's listener recomputes revenue.
        binding.progressToolbar.lengthField.field.onTextChanged {
            val milesString = it.toString().stripTrailingDot().removeCommas()
            if (milesString.isNullOrEmpty()) {
                miles = 0f
                if (!binding.progressToolbar.loadField.text.isNullOrEmpty()) {
                    binding.progressToolbar.loadField.clear()
                }
            } else {
                miles = milesString.toFloat().formatWithOptionalDecimalPart().toFloat()
                if (binding.progressToolbar.loadField.text.isNullOrEmpty()) {
                    binding.progressToolbar.loadField.setText(formatCurrencyFloat(miles).toString())
                } else if (milesString.toFloat() != binding.progressToolbar.loadField.text.removeCommas().toFloat()) {
                    binding.progressToolbar.loadField.setText(formatCurrencyFloat(miles).toString())
                }
            }
            updateFuelCost()
        }

        // Miles-per-gallon input. Every nonzero value is saved under "milesPerGallon", which
        // populateMpg reads back as a fallback.
        binding.progressToolbar.spacingField.field.onTextChanged {
            val mpgString = it.toString().stripTrailingDot().removeCommas()
            if (mpgString.isNullOrEmpty()) {
                mpg = 0f
            } else {
                mpg = mpgString.toFloat().formatWithOptionalDecimalPart().toFloat()
                if (mpg != 0f) {
                    PrefUtils.putFloat2("milesPerGallon", mpg)
                }
            }
            updateFuelCost()
        }

        binding.progressToolbar.axleField.enableAutoFormat(2)
        // Fuel price per gallon.
        binding.progressToolbar.axleField.field.onTextChanged {
            val gasString = it.toString().stripTrailingDot().removeCommas()
            if (gasString.isNullOrEmpty()) {
                gasPrice = 0f
            } else {
                gasPrice = gasString.toFloat().formatWithOptionalDecimalPart().toFloat()
            }
            updateFuelCost()
        }

        binding.progressToolbar.axleCountField.enableAutoFormat(2)
        // Dispatch fee and other fee both feed extraCosts through updateTotalCosts, which reads
        // their text again rather than the value passed to the listener.
        binding.progressToolbar.axleCountField.field.onTextChanged {
            updateTotalCosts()
        }
        // Focusing either fee field scrolls to the overlay view, so the field can be seen above
        // the keyboard.
        binding.progressToolbar.axleCountField.setFocusAction {
            binding.scrollView.scrollToView(binding.overlay)
        }

        binding.progressToolbar.weightField.enableAutoFormat(2)
        binding.progressToolbar.weightField.field.onTextChanged {
            updateTotalCosts()
        }
        binding.progressToolbar.weightField.setFocusAction {
            binding.scrollView.scrollToView(binding.overlay)
        }

        // First calculation with the values from loadArguments; setting the price text here also
        // fires the price listener, which now exists.
        updateRevenue()
        updateProfit()
        if (shipment?.price != null && shipment!!.price!! > 0) {
            binding.progressToolbar.labelTwo.text = formatCurrencyFloat(price)
            price = price
        }
    }

    private fun updateTotalCosts() {
        // An empty fee field counts as zero.
        dispatchFee = if (!binding.progressToolbar.axleCountField.text.isNullOrEmpty()) binding.progressToolbar.axleCountField.text.removeCommas().toFloat() else 0f
        otherFee = if (!binding.progressToolbar.weightField.text.isNullOrEmpty()) binding.progressToolbar.weightField.text.removeCommas().toFloat() else 0f
        when (binding.progressToolbar.noteOne.text.toString()) {
            "***" -> tollCharge = 0f
            else -> {
                // A parsed toll of zero or less leaves tollCharge at its previous value.
                if (binding.progressToolbar.noteOne.text.toString().toFloat() > 0f) {
                    tollCharge = binding.progressToolbar.noteOne.text.toString().toFloat()
                }
            }
        }
        // Example: dispatch 100 + other 50 + toll 25.5 gives extraCosts 175.5, shown as a negative
        // amount.
        extraCosts = dispatchFee + otherFee + tollCharge
        binding.progressToolbar.noteThree.text = "-$ ${formatZeroPadded(extraCosts)}"
        updateProfit()
    }

    private fun updateFuelCost() {
        // A zero mpg gives a fuel cost of zero instead of dividing by zero; e.g. 600 miles / 6 mpg
        // × 4.00 = 400.
        fuelCost = if (mpg != 0f) miles / mpg * gasPrice else 0f
        binding.progressToolbar.labelOne.text = "-$ ${formatZeroPadded(fuelCost)}"
        updateProfit()
    }

    private fun updateRevenue() {
        // Miles is rounded through the display format first, so price matches what the mile field
        // shows.
        price = mileRevenue * miles.formatWithOptionalDecimalPart().toFloat()
        when {
            // A zero price clears the price field instead of showing 0.
            price != 0f -> binding.progressToolbar.widthField.field.setText(formatCurrencyFloat(price))
            else -> binding.progressToolbar.widthField.setText(null)
        }
        binding.progressToolbar.labelTwo.text = "$ ${formatCurrencyFloat(price)}"
        updateProfit()
    }

    private fun updateProfit() {
        // Example: 1500 − 400 − 175.5 = 924.5, shown in green; at 600 miles that is about 1.54 per
        // mile.
        val profit = price - fuelCost - extraCosts
        when {
            profit >= 0 -> {
                binding.headerText.text = "$ "
                binding.headerText.setTextColorRes(R.color.green)
                binding.priceText.text = "${formatCurrencyFloat(profit)}"
                binding.priceText.setTextColorRes(R.color.green)
            }
            else -> {
                binding.headerText.text = "-$ "
                binding.headerText.setTextColorRes(R.color.semiRed)
                // A loss is shown with a "-$ " header and its absolute value, in red.
                binding.priceText.text = "${formatCurrency(Math.abs(profit / 1.0))}"
                binding.priceText.setTextColorRes(R.color.semiRed)
            }
        }
        when {
            // With zero miles the per-mile line shows a placeholder instead of dividing by zero.
            miles != 0f -> {
                when {
                    profit >= 0 -> binding.addressText.text = "$${formatZeroPadded(profit / miles)}/mi"
                    else -> binding.addressText.text = "-$${formatZeroPadded(Math.abs(profit / miles))}/mi"
                }
            }
            else -> binding.addressText.text = "$--/mile"
        }
        // Breakdown in the order price − fuel − extra costs, matching how profit is computed.
        binding.distanceText.text = "(${formatZeroPadded(price)}-${formatZeroPadded(fuelCost)}-${formatZeroPadded(extraCosts)})"
    }

    private fun populateMpg() {
        // Source order: the logged-in user's truckMpg, then the saved "milesPerGallon" preference,
        // then 5.5. A zero at either of the first two steps falls through to the next.
        var value = if (UserSession.isLoggedIn()) UserSession.getCurrentUser()?.truckMpg
            ?: PrefUtils.getFloat2("milesPerGallon", 5.5f) else PrefUtils.getFloat2("milesPerGallon", 5.5f)
        if (value == 0f) {
            value = PrefUtils.getFloat2("milesPerGallon", 5.5f)
        }
        if (value == 0f) {
            value = 5.5f
        }
        // Setting the text fires the mpg listener, which saves the value and recomputes fuel cost.
        binding.progressToolbar.spacingField.setText(value.formatWithOptionalDecimalPart())
    }

    private fun loadArguments() {
        // These keys must match the ones newInstance puts in the bundle.
        shipment = arguments?.getParcelable("KEY_SHIPMENT")
        source = arguments?.getString("source") ?: "unknown"
        AnalyticsTracker2.getInstance().trackLoadProfitCalculatorView(source)
        shipment?.run {
            val tp: Float = priceTotal ?: 0f
            val td: Float = distanceTotal ?: 0f
            // For this display type the totals across the grouped shipments are used, and the
            // destination is the first sub-shipment's drop-off, falling back to the shipment's
            // own.
            val isMultiShipment = displayType == "tri_haul_search"
            val multiDest: LocationAddress? = if (isMultiShipment) {
                LocationAddress.from(shipmentList?.get(0)?.dropOff ?: dropOff)
            } else {
                LocationAddress.from(dropOff)
            }
            val multiStart: LocationAddress? = LocationAddress.from(pickup)
            // Filling both filter locations here is what lets fetchRouteIfReady start a request
            // later.
            binding.locationInput.filter.cityZipAddress = multiDest
            binding.locationInput.filter.customPickupLocation = multiStart
            binding.locationInput.refreshLabels()
            // Marks the shipment as the source of price and distance, so onVisibilityChanged does
            // not fetch a route over them.
            shipmentLoaded = true
            // A null single-shipment price becomes zero.
            this@ProfitCalculatorFragment.price = when {
                isMultiShipment -> tp
                else -> this.price ?: 0f
            }
            miles = when {
                isMultiShipment -> td
                else -> distance
            }
            // A shipment with zero miles gets a per-mile revenue of zero, and the field is filled
            // only when the result is nonzero.
            mileRevenue = if (miles != 0f) this@ProfitCalculatorFragment.price / miles else 0f
            if (mileRevenue != 0f) {
                binding.progressToolbar.heightField.setText(formatCurrencyFloat(mileRevenue))
            }
            // Neither text set here fires a listener yet, because setupListeners runs afterwards.
            binding.progressToolbar.widthField.setText(formatCurrencyFloat(this@ProfitCalculatorFragment.price))
            binding.progressToolbar.labelTwo.text = formatCurrencyFloat(this@ProfitCalculatorFragment.price)
        }
    }

    private fun restoreSavedState() {
        savedState?.let { gson ->
            gson.get("mileRevenue")?.asString?.let { binding.progressToolbar.heightField.setText(it) }
            gson.get("milesRevenue")?.asString?.let { binding.progressToolbar.loadField.setText(it) }
            gson.get("priceValue")?.asString?.let { binding.progressToolbar.widthField.setText(it) }
            gson.get("milesFuel")?.asString?.let { binding.progressToolbar.lengthField.setText(it) }
            gson.get("mpgValue")?.asString?.let { binding.progressToolbar.spacingField.setText(it) }
            gson.get("gasValue")?.asString?.let { binding.progressToolbar.axleField.setText(it) }
            gson.get("dispatchFee")?.asString?.let { binding.progressToolbar.axleCountField.setText(it) }
            gson.get("otherFee")?.asString?.let { binding.progressToolbar.weightField.setText(it) }
        }
    }

    /**
     * Returns whether a request was started; it needs both the destination and the pickup
     * location.
     */
    private fun fetchRouteIfReady(): Boolean {
        val cityZip: LocationFilterRequest.Place? = binding.locationInput.filter.cityZipAddress?.let {
            LocationFilterRequest.Place(it.latitude, it.longitude, it.address)
        }
        val custom: LocationFilterRequest.Place? = binding.locationInput.filter.customPickupLocation?.let {
            LocationFilterRequest.Place(it.latitude, it.longitude, it.address)
        }
        return if (cityZip != null && custom != null) {
            // Missing coordinates are sent as 0.0. The pickup is the start and the destination is
            // the end.
            fetchRoute(custom.lat ?: 0.0, custom.lng ?: 0.0, cityZip.lat ?: 0.0, cityZip.lng ?: 0.0, true)
            true
        } else {
            false
        }
    }

    private fun fetchRoute(startLat: Double, startLng: Double, destLat: Double, destLng: Double, includeMileage: Boolean) {
        // Disposing the previous subscription means only the latest location pair can update the
        // fields.
        disposable?.dispose()
        disposable = applySchedulers(TruckloadsApi.getTollAndSummary(startLat, startLng, destLat, destLng))
                .doOnSubscribe { loadingState.value = true }
                .doFinally { loadingState.value = false }
                .subscribe({ routeInfo ->
                    hideKeyboard()
                    if (routeInfo != null) {
                        // The summary length of the first section of the first route is taken as
                        // meters and passed to setDistanceMeters.
                        val mileage: Int? = routeInfo.routes
                                ?.getOrNull(0)
                                ?.sections
                                ?.getOrNull(0)
                                ?.summary
                                ?.length
                        // Adds up every fare price across all tolls of that first section; the
                        // total is applied only when the toll list is non-empty.
                        routeInfo.routes
                                ?.getOrNull(0)
                                ?.sections
                                ?.getOrNull(0)
                                ?.tolls
                                ?.let { tolls ->
                                    if (tolls.isNotEmpty()) {
                                        var total = 0.0
                                        for (toll in tolls) {
                                            toll?.fares?.let { fares ->
                                                if (fares.isNotEmpty()) {
                                                    for (fare in fares) {
                                                        fare.price?.value?.let { total += it.toDouble() }
                                                    }
                                                }
                                            }
                                        }
                                        setTollCharge(total)
                                    }
                                }
                        // includeMileage is passed as true by fetchRouteIfReady, so the route
                        // distance replaces the miles.
                        mileage?.let { if (includeMileage) setDistanceMeters(it.toFloat()) }
                    }
                }, ThrowableLogger)
    }

    override fun isBackHandled(): Boolean {
        return backHandled
    }

    override fun onActivityResult(id: Int, resultCode: Int, data: Bundle): Boolean {
        return binding.locationInput.onFragmentResult(id, resultCode, data)
    }

    /**
     * Without toll access the charge is dropped and noteOne keeps its "***" marker.
     */
    fun setTollCharge(charge: Double) {
        hideKeyboard()
        if (MembershipPlans.canAccess(MemberFeatures.TOLL_CHARGE)) {
            binding.progressToolbar.noteOne.text = charge.toString()
            updateTotalCosts()
        }
    }

    /**
     * Example: 160934.4 meters gives 100 miles.
     */
    fun setDistanceMeters(meters: Float) {
        hideKeyboard()
        // Meters per statute mile
        miles = meters / 1609.344f
        // Setting the revenue-side mile text fires its listener, which mirrors the value into the
        // fuel-side field and recomputes revenue.
        binding.progressToolbar.loadField.setText(formatCurrencyFloat(miles))
        updateProfit()
    }

    fun hideKeyboard() {
        // Calls AppDialogs.hideProgressDialog2 with the host activity; it is invoked before each
        // route-driven update.
        AppDialogs.hideProgressDialog2(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Builds the fragment with its argument bundle; source defaults to "loaddetail" and is
         * read back by loadArguments, with "unknown" used when it is absent.
         */
        fun newInstance(shipment: Shipment?, fromTag: String? = "",
                        source: String = "loaddetail"): ProfitCalculatorFragment {
            return ProfitCalculatorFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_SHIPMENT", shipment)
                    putString("KEY_FROM_TAG", fromTag)
                    putString("source", source)
                }
            }
        }
    }
}
