/*
 * Computes a fuel surcharge and fuel cost for a lane between a pickup place and a drop-off place,
 * using the fuel cost per gallon, a baseline fuel price and the truck's miles per gallon. On
 * creation the fragment reads its filter and distance arguments, seeds the fields from stored
 * preferences and wires the listeners. Each time it becomes visible it rechecks membership access,
 * reloads MPG and restores the saved field text, then calculates if every input passes. A
 * calculation uses a positive passed-in distance directly; otherwise it asks the API for the route
 * and converts meters to miles before showResults formats the numbers. Pending requests share one
 * CompositeDisposable that is cleared with the view, and fuel price details load lazily into a
 * child fragment.
 */
package app.tools

import analytics.AnalyticsTracker2
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.commit
import app.auth.MembershipPlans
import com.dralerex.truckloads.R
import io.reactivex.schedulers.Schedulers
import app.base.BaseFragment
import app.binding.CalculatorFormBinding
import com.google.gson.JsonObject
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.geo.LocationAddress
import app.core.AppContextHolder
import extensions.setDebouncedClick
import extensions.setVisible
import app.facility.TruckloadsApi
import app.format.LocationUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.prefs.AppPrefs
import app.requests.LocationFilterRequest
import app.session.GeocodeCache
import app.session.LocationProvider
import app.session.UserSession
import app.alerts.AlertsTabListener
import app.util.PrefUtils
import app.util.formatWithOneDecimalPart

class FuelCalculatorFragment : BaseFragment(), AlertsTabListener {

    private lateinit var mViewBinding: CalculatorFormBinding
    private lateinit var filter: Filter
    /**
     * Distance in miles, taken from the arguments or from the last route answer. A place change
     * sets it to -1, and calculate skips the route request only for values above zero.
     */
    private var initialDistance = 0f
    /**
     * Becomes true once the fuel price child fragment has been added; after that, header taps only
     * toggle it.
     */
    private var fuelPriceLoaded = false
    private var fuelPriceExpanded = false
    /**
     * Field text captured when the fragment is hidden and written back when it is next shown.
     */
    private var savedState: JsonObject? = null
    private var distance = 0.0
    private var fuelCostPerGallon = 0.0
    private var baselineFuelPrice = 0.0
    private var milesPerGallon = 0.0
    private var backHandled = false
    private var firstLoad = true
    /**
     * True when membership lacks FUEL_SURCHARGE. Results are then masked with asterisks and the
     * unlock button is shown.
     */
    private var surchargeLocked = false
    private var source = ""
    private var needShowItem = false
    private val disposables = CompositeDisposable()

    init {
        // Needed so that onOptionsItemSelected receives the toolbar home item.
        setHasOptionsMenu(true)
    }

    private fun loadMilesPerGallon() {
        // The logged-in user's truckMpg wins, then the stored preference, then 5.5. A zero from
        // the user record falls through to the preference, so the field never shows 0. For
        // example, truckMpg 0 with a stored 6.2 yields 6.2.
        var mpg = if (UserSession.isLoggedIn()) {
            UserSession.getCurrentUser()?.truckMpg ?: PrefUtils.getFloat2("milesPerGallon", 5.5f)
        } else {
            PrefUtils.getFloat2("milesPerGallon", 5.5f)
        }
        if (mpg == 0f) mpg = PrefUtils.getFloat2("milesPerGallon", 5.5f)
        if (mpg == 0f) mpg = 5.5f
        mViewBinding.milesPerGallonField.setText(mpg.formatWithOneDecimalPart())
    }

    private fun setupToolbar() {
        val drawable = ContextCompat.getDrawable(context!!, R.drawable.ic_map_toolbar_back)!!
        // Tints the back icon with the toolbar icon colour before it is set as the navigation
        // icon.
        drawable.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context!!, R.color.map_toolbar_icon_tint),
            PorterDuff.Mode.SRC_ATOP
        )
        mViewBinding.toolbar.apply {
            navigationIcon = drawable
            setNavigationOnClickListener {
                AnalyticsTracker2.getInstance().trackFuelSurchargeAction("back")
                navigateBack()
            }
        }
    }

    private fun setupViews() {
        bindInputListeners()
        mViewBinding.locationInput.setLocationFilter(filter)
        mViewBinding.locationInput.setTabChildFragment(this)
        // A new place invalidates any known distance: -1 and a zeroed argument make the next
        // calculate request a fresh route, even after the view is recreated.
        mViewBinding.locationInput.locationChangeListener = {
            initialDistance = -1f
            arguments?.putFloat("distance", 0f)
            updateCalculateButton()
        }
        // Defaults of 3 and 2.8 apply until showResults stores the values used in a result.
        mViewBinding.fuelCostField.setText(PrefUtils.getFloat2("fuelCostPerGallon", 3f).formatWithOneDecimalPart())
        mViewBinding.baselineFuelPriceField.setText(PrefUtils.getFloat2("baselineFuelPrice", 2.8f).formatWithOneDecimalPart())
        mViewBinding.fuelPriceHeader.setOnClickListener { v -> onFuelPriceToggleClick(v) }
        mViewBinding.calculateButton.setOnClickListener { v -> onRecalculateClick(v) }
        mViewBinding.unlock.setDebouncedClick {
            SubscriptionPromoActivity.launchFromActivity(activity!!, "$source fuel surcharge", MembershipPlans.getMemberLevelName(MemberFeatures.FUEL_SURCHARGE))
        }
    }


    /**
     * The first tap fetches the prices; later taps only expand or collapse the loaded details.
     */
    private fun onFuelPriceToggleClick(view: View) {
        if (fuelPriceLoaded) {
            toggleFuelPrice()
        } else {
            fetchFuelPrice()
        }
    }

    private fun onRecalculateClick(view: View) {
        AnalyticsTracker2.getInstance().trackFuelSurchargeAction("recalculate")
        calculate()
    }

    private fun showResults() {
        mViewBinding.bottomPanel.visibility = View.VISIBLE
        mViewBinding.errorView.visibility = View.GONE
        mViewBinding.calculateButton.setText(R.string.recalculate)
        // The fields are read again here, so results use the text current at display time. Cost
        // and baseline are persisted for the next launch.
        fuelCostPerGallon = mViewBinding.fuelCostField.text.toDoubleOrNull() ?: 0.0
        baselineFuelPrice = mViewBinding.baselineFuelPriceField.text.toDoubleOrNull() ?: 0.0
        milesPerGallon = mViewBinding.milesPerGallonField.text.toDoubleOrNull() ?: 0.0
        PrefUtils.putFloat2("fuelCostPerGallon", fuelCostPerGallon.toFloat())
        PrefUtils.putFloat2("baselineFuelPrice", baselineFuelPrice.toFloat())
        // Worked example with cost 4.0, baseline 2.8, MPG 6.0 and distance 500: per mile
        // (4.0-2.8)/6.0 = 0.20, estimated surcharge 0.20*500 = 100.00, fuel cost per mile 4.0/6.0
        // = 0.67, total 500*4.0/6.0 = 333.33.
        val surchargePerMile =
            if (surchargeLocked) "***" else String.format("%.2f", (fuelCostPerGallon - baselineFuelPrice) / milesPerGallon)
        val estimatedSurcharge =
            if (surchargeLocked) "****" else String.format("%.2f", ((fuelCostPerGallon - baselineFuelPrice) / milesPerGallon) * distance)
        val estimatedFuelCost = if (surchargeLocked) "***" else String.format("%.2f", fuelCostPerGallon / milesPerGallon)
        // The distance row shows "--" while no distance is known, and the plain distance
        // otherwise.
        val tollCost = if (distance == 0.0) "--" else String.format("%.2f", distance)
        val totalCost = if (surchargeLocked) "**" else String.format("%.2f", distance * fuelCostPerGallon / milesPerGallon)
        mViewBinding.fuelCostTitle.text = "Estimated Fuel Cost at $milesPerGallon MPG"
        mViewBinding.estimatedSurcharge.setText(estimatedSurcharge)
        mViewBinding.surchargePerMile.setText("$$surchargePerMile/mile")
        mViewBinding.fuelCostPerMile.setText(estimatedFuelCost)
        mViewBinding.distanceValue.setText(tollCost)
        mViewBinding.totalFuelCost.setText(totalCost)
        mViewBinding.unlock.setVisible(surchargeLocked)
    }

    private fun bindInputListeners() {
        mViewBinding.fuelCostField.setTextChangeListener { updateCalculateButton() }
        mViewBinding.baselineFuelPriceField.setTextChangeListener { updateCalculateButton() }
        // MPG is persisted on each edit that parses to a non-zero number, passed through
        // formatWithOneDecimalPart first. Zero or unparseable text is not saved, so the stored
        // value stays usable by loadMilesPerGallon.
        mViewBinding.milesPerGallonField.setTextChangeListener { mpgStr ->
            mpgStr.toFloatOrNull()?.let { f ->
                if (f != 0f) {
                    f.formatWithOneDecimalPart().let {
                        PrefUtils.putFloat2("milesPerGallon", it.toFloat())
                    }
                }
            }
            updateCalculateButton()
        }
    }

    private fun toggleFuelPrice() {
        if (fuelPriceExpanded) {
            fuelPriceExpanded = false
            mViewBinding.frameContainer.setVisible(false)
            mViewBinding.fuelPriceArrow.setImageResource(R.drawable.ic_arrow_expand)
        } else {
            fuelPriceExpanded = true
            mViewBinding.frameContainer.setVisible(true)
            mViewBinding.fuelPriceArrow.setImageResource(R.drawable.ic_arrow_collapse)
        }
    }

    private fun updateCalculateButton(): Boolean {
        // Every check runs without short-circuiting, so validateFuelInputs always refreshes the
        // error style and hasLocations always refreshes the completion hint. The result also
        // drives the automatic calculate in onVisibilityChanged.
        var ok = true
        if (TextUtils.isEmpty(mViewBinding.fuelCostField.text)) ok = false
        if (TextUtils.isEmpty(mViewBinding.baselineFuelPriceField.text)) ok = false
        if ((mViewBinding.milesPerGallonField.text.toDoubleOrNull() ?: 0.0) == 0.0) ok = false
        if (!validateFuelInputs()) ok = false
        if (!hasLocations()) ok = false
        mViewBinding.calculateButton.isEnabled = ok
        return ok
    }

    private fun hasLocations(): Boolean {
        // Both the pickup and the city/zip place must be present. The Place objects are built only
        // to test that.
        val currentFilter = mViewBinding.locationInput.filter
        val cityLoc =
            currentFilter.cityZipAddress?.let {
                LocationFilterRequest.Place(it.latitude, it.longitude, it.address)
            }
        val pickupLoc =
            currentFilter.customPickupLocation?.let {
                LocationFilterRequest.Place(it.latitude, it.longitude, it.address)
            }
        val hasLocations = cityLoc != null && pickupLoc != null
        mViewBinding.pleaseComplete.setVisible(!hasLocations)
        return hasLocations
    }

    // The fuel cost per gallon has to be above the baseline price; both empty counts as not valid.
    private fun validateFuelInputs(): Boolean {
        // Unparseable text counts as 0.
        val cost = mViewBinding.fuelCostField.text.toDoubleOrNull() ?: 0.0
        val rpm = mViewBinding.baselineFuelPriceField.text.toDoubleOrNull() ?: 0.0
        if (cost == 0.0 && rpm == 0.0) {
            mViewBinding.fuelCostField.applyNormalStyle()
            return false
        }
        // Equal values also fail. For example, 2.8 against 2.8 shows the error, 3.0 against 2.8
        // passes, and 0 against 2.8 shows the error.
        return if (cost <= rpm) {
            mViewBinding.fuelCostField.showError(AppContextHolder.getString(R.string.fuel_cost_must_be_lower_than_rate))
            false
        } else {
            mViewBinding.fuelCostField.applyNormalStyle()
            true
        }
    }

    private fun fetchFuelPrice() {
        mViewBinding.progressBar.visibility = View.VISIBLE
        // On success the details fragment replaces whatever is in frameContainer and the section
        // opens expanded. On error only the spinner is hidden and fuelPriceLoaded stays false, so
        // the next header tap tries again.
        disposables.add(TruckloadsApi.getFuelPrice()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    mViewBinding.progressBar.visibility = View.GONE
                    fuelPriceLoaded = true
                    childFragmentManager.commit {
                        replace(mViewBinding.frameContainer.id, FuelDetailsFragment(result))
                    }
                    fuelPriceExpanded = true
                    mViewBinding.frameContainer.setVisible(true)
                    mViewBinding.fuelPriceArrow.setImageResource(R.drawable.ic_arrow_collapse)
                },
                { error ->
                    error.printStackTrace()
                    mViewBinding.progressBar.visibility = View.GONE
                }
            ))
    }

    private fun readArguments() {
        // Without a filter argument the home filter is used, and kept as the argument so the
        // places picked on it stay when the view is made again; the pickup and drop-off are then
        // resolved from the stored home location or the last known device location.
        filter = arguments?.getParcelable<Filter>("filter") ?: AppPrefs.loadHomeFilter().also { arguments?.putParcelable("filter", it) }
        // 0 when there are no arguments, which leads calculate to request a route.
        initialDistance = arguments?.getFloat("distance") ?: 0f
        filter.let {
            // Home and device pickups are re-resolved on each read. The device case uses the
            // cached geocode of the last known location, and a null result leaves hasLocations
            // false.
            when (it.pickupType) {
                Pickup.HomeLocation -> it.customPickupLocation = AppPrefs.getHomeLocation()
                Pickup.MyLocation -> it.customPickupLocation =
                    LocationProvider.getInstance().lastKnownLocation?.let { GeocodeCache.getCachedAddress(it)?.let { LocationAddress.from(it) } }
                else -> {}
            }
            when (it.dropOffType) {
                // States and Anywhere drop-offs have no single point, so the city/zip place is
                // cleared and calculation stays disabled until one is picked.
                Dropoff.States -> it.cityZipAddress = null
                Dropoff.Anywhere -> it.cityZipAddress = null
                else -> {}
            }
        }
    }

    private fun restoreState() {
        // Each key is read back into the field it was written from in onVisibilityChanged. Because
        // this runs after loadMilesPerGallon, saved MPG text overrides the loaded value.
        savedState?.let {
            it.get("perGalN")?.asString?.let { perGalN -> mViewBinding.fuelCostField.setText(perGalN) }
            it.get("distanceK")?.asString?.let { dist -> mViewBinding.milesPerGallonField.setText(dist) }
            it.get("oilB")?.asString?.let { oil -> mViewBinding.baselineFuelPriceField.setText(oil) }
        }
    }

    fun calculate() {
        // The location input's filter holds the places the user picked since readArguments ran.
        filter = mViewBinding.locationInput.filter
        mViewBinding.bottomPanel.setVisible(false)
        mViewBinding.progressBar.setVisible(true)
        AnalyticsTracker2.getInstance().trackCalculatorInTools(
            mViewBinding.fuelCostField.text.toDoubleOrNull() ?: 0.0,
            mViewBinding.baselineFuelPriceField.text.toDoubleOrNull() ?: 0.0,
            mViewBinding.milesPerGallonField.text.toDoubleOrNull() ?: 0.0,
            mViewBinding.locationInput.dropOffText,
            mViewBinding.locationInput.pickupText
        )
        // A known positive distance is used without any network call.
        if (initialDistance > 0) {
            mViewBinding.progressBar.visibility = View.GONE
            distance = initialDistance.toDouble()
            showResults()
        } else {
            // When locked, masked results appear at once without a distance. The route request
            // below still runs and later fills in the distance.
            if (surchargeLocked) {
                mViewBinding.progressBar.visibility = View.GONE
                showResults()
                mViewBinding.distanceValue.setText("--")
            }
            // Precondition: both places and their coordinates are set, as hasLocations checks;
            // otherwise these assertions throw.
            val pickupLat = filter.customPickupLocation!!.latitude!!
            val pickupLng = filter.customPickupLocation!!.longitude!!
            val dropoffLat = filter.cityZipAddress!!.latitude!!
            val dropoffLng = filter.cityZipAddress!!.longitude!!
            // A snapshot of the requested places, compared when the answer arrives.
            val places = listOf(filter.customPickupLocation, filter.cityZipAddress)
            disposables.add(TruckloadsApi.getTollAndSummary(pickupLat, pickupLng, dropoffLat, dropoffLng)
                .map { TruckloadsApi.FirstScoreExtractor(it) ?: 0f }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { calculatedDistance ->
                        // A place was picked while the route was asked for (as on showing the page
                        // after a pick): this answer is for the old lane, so the new lane is asked for.
                        if (places != listOf(filter.customPickupLocation, filter.cityZipAddress)) return@subscribe calculate()
                        mViewBinding.progressBar.visibility = View.GONE
                        // Storing the miles lets later calculate calls reuse them until a place
                        // change resets the value to -1.
                        initialDistance = LocationUtils.metersToMiles(calculatedDistance)
                        distance = initialDistance.toDouble()
                        showResults()
                    },
                    {
                        // Shows the error view; retry runs the whole calculation again.
                        mViewBinding.progressBar.visibility = View.GONE
                        mViewBinding.errorView.visibility = View.VISIBLE
                        mViewBinding.bottomPanel.visibility = View.GONE
                        mViewBinding.retryButton.setOnClickListener { calculate() }
                    }
                ))
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Read first because the unlock button's promo source is built from it.
        this.source = arguments?.getString("source") ?: "unknown"
        mViewBinding = CalculatorFormBinding.inflate(inflater!!, container, false)
        // Must run before setupViews, which hands the filter to the location input.
        readArguments()
        setupViews()
        setupToolbar()
        return mViewBinding.root
    }

    override fun onDestroyView() {
        // Disposes pending requests so their callbacks no longer touch this view's binding. clear,
        // unlike dispose, leaves the container usable for the next view.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
        if (isVisibleToUser) {
            val oldState = surchargeLocked
            surchargeLocked = !MembershipPlans.canAccess(MemberFeatures.FUEL_SURCHARGE)
            // Access gained while the page was hidden redraws the masked results with real
            // numbers.
            if (oldState && !surchargeLocked) {
                showResults()
            }
            loadMilesPerGallon()
            restoreState()
            // Auto-calculates only when every input passes, and tracks it as a calculate action.
            if (updateCalculateButton()) {
                AnalyticsTracker2.getInstance().trackFuelSurchargeAction("calculate")
                calculate()
            }
        } else {
            // Snapshots the field text so that restoreState can put it back.
            savedState = JsonObject().apply {
                addProperty("perGalN", mViewBinding.fuelCostField.text)
                addProperty("distanceK", mViewBinding.milesPerGallonField.text)
                addProperty("oilB", mViewBinding.baselineFuelPriceField.text)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Navigates back and still passes the item to the superclass.
            navigateBack()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Bundle): Boolean {
        // Results of place pickers go to the location input, which updates the filter.
        return mViewBinding.locationInput.onFragmentResult(requestCode, resultCode, data)
    }

    override fun onBackPressed(): Boolean = backHandled

    fun setNeedShowItem(value: Boolean) {
        needShowItem = value
    }

    companion object {
        private const val TAG = "CalculatorFragment"

        /**
         * A null distance is stored as 0. A null filter makes readArguments fall back to the home
         * filter and store it as the argument.
         */
        fun newInstance(source: String, filter: Filter?, distance: Float? = 0f, needShowItem: Boolean = false): FuelCalculatorFragment {
            val args = Bundle()
            args.putParcelable("filter", filter)
            args.putString("source", source)
            args.putFloat("distance", distance ?: 0f)
            return FuelCalculatorFragment().apply {
                arguments = args
                setNeedShowItem(needShowItem)
            }
        }
    }
}
