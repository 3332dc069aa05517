/*
 * Shows a capacity indicator for a chosen pickup place, drop-off place and one trailer type (van
 * or reefer), with a score, a named level and a gradient seek bar for each end. A
 * TruckSearchPresenter is created in onCreate and detached in onDestroy. User actions and
 * visibility changes call presenter.refresh, and the public methods buildSearchRequest,
 * setPickupScore, setDropOffScore, showResults and showCalculateError read the search and show its
 * outcome. The view is built in a fixed order (toolbar, then loadFilter, then setupListeners)
 * because the listeners read the lateinit filter. Members without the capacity feature see a
 * locked teaser whose views open the subscription promo.
 */
package app.tools

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import app.auth.MembershipPlans
import app.binding.LocationToolbarBinding
import app.dialog4.LayoutPopupWindow
import app.prefs.AppPrefs
import app.requests.LocationFilterRequest
import app.session.GeocodeCache
import app.session.LocationProvider
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.ToastHelper

import analytics.AnalyticsTracker2

import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.jobs.response.HttpErrorResponse
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Equipment

import presenters.TruckSearchPresenter

import app.alerts.AlertsTabListener

import extensions.setDebouncedClick
import extensions.setTextColorRes
import extensions.setVisible

import app.base.BaseFragment

class TruckSearchFragment : BaseFragment(), AlertsTabListener {

    companion object FACTORY {

        /**
         * Builds the fragment with an optional starting filter stored under the "filter" key,
         * which loadFilter reads back. With no filter the bundle stays empty and loadFilter falls
         * back to the saved home filter.
         */
        fun newInstance(filter: Filter? = null): TruckSearchFragment {
            val instance = TruckSearchFragment()

            val bundle = Bundle()
            if (filter != null) {
                bundle.putParcelable("filter", Filter(filter))
            }

            instance.arguments = bundle
            return instance
        }
    }

    /**
     * Set in onCreateContentView; because it is lateinit, any method that touches it before the
     * view exists throws.
     */
    private lateinit var viewBinding: LocationToolbarBinding
    /**
     * Created and attached in onCreate and detached in onDestroy, so it outlives view recreation
     * rather than being tied to one view.
     */
    private lateinit var presenter: TruckSearchPresenter
    private var ready = false
    /**
     * Becomes true the first time showResults or showCalculateError runs, and nothing here sets it
     * back to false. Before that, equipment and location changes only record a search-context
     * event. After it, they also call presenter.refresh and record a pageview-context event.
     */
    private var hasLoaded = false
    /**
     * Holds the last values passed to setPickupScore and setDropOffScore exactly as given,
     * including the -1 no-score marker.
     */
    private var pickupScore = 0
    private var dropOffScore = 0
    /**
     * Loaded in loadFilter, which normalises its pickup place, drop-off type and equipment list
     * before setupListeners hands it to the location input.
     */
    private lateinit var filter: Filter

    /**
     * Visual style for one indicator: title, name-label background, name text color, score-label
     * background, and a start icon for the score label where 0 means no icon. bindCapacityScore
     * picks the five capacity levels from score bands. UNLOCK_INDICATOR is the locked teaser
     * style, reusing the very-tight backgrounds and adding the lock icon.
     */
    enum class CapacityLevel(
        val title: String, val nameBg: Int, val textColor: Int,
        val scoreBg: Int, val drawable: Int
    ) {
        VERY_TIGHT_CAPACITY(
            "Very Tight Capacity", R.drawable.bg_root_very_tight_score,
            R.color.white, R.drawable.bg_score_very_tight_score, 0
        ),
        TIGHT_CAPACITY(
            "Tight Capacity", R.drawable.bg_root_tight_score,
            R.color.new_dark_blue, R.drawable.bg_score_tight_score, 0
        ),
        NEUTRAL_CAPACITY(
            "Neutral Capacity", R.drawable.bg_root_neutral_score,
            R.color.carHomeTopTitles, R.drawable.bg_score_neutral_score, 0
        ),
        LOOSE_CAPACITY(
            "Loose Capacity", R.drawable.bg_root_loose_score,
            R.color.capacity_loose_text, R.drawable.bg_score_loose_score, 0
        ),
        VERY_LOOSE_CAPACITY(
            "Very Loose Capacity", R.drawable.bg_root_very_loose_score,
            R.color.capacity_very_loose_text, R.drawable.bg_score_very_loose_score, 0
        ),
        UNLOCK_INDICATOR(
            "Unlock Indicator", R.drawable.bg_root_very_tight_score,
            R.color.white, R.drawable.bg_score_very_tight_score, R.drawable.ic_unlock_indicator_lock
        )
    }

    /**
     * Always holds exactly one service key, the selected trailer type; analytics calls read
     * element 0. Only selectEquipmentType replaces it.
     */
    private var equipmentKeys: List<String> = listOf(Equipment.Van.serviceKey)

    /**
     * Membership level when the fragment was created or last seen visible, compared in
     * onVisibilityChanged.
     */
    private var capacityMode = MembershipPlans.getMemberLevel()

    /**
     * On becoming visible, refreshes only if the membership level differs from the stored one,
     * then stores the new level. Becoming hidden does nothing.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)

        if (!visible)
            return

        val curMode = MembershipPlans.getMemberLevel()
        if (curMode != capacityMode) {
            capacityMode = curMode
            presenter.refresh()
        }
    }

    /**
     * inflater is forced non-null. loadFilter must run before setupListeners, which passes the
     * lateinit filter on. Because setupListeners ends with refreshResults, building the view may
     * already start a presenter refresh.
     */
    override fun onCreateContentView(
        inflater: LayoutInflater?, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        viewBinding = LocationToolbarBinding.inflate(inflater!!, container, false)
        setupToolbar()
        loadFilter()
        setupListeners()

        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = TruckSearchPresenter()
        presenter.attach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    /**
     * Reads the places held by the location input's filter and writes each as "city,state" with no
     * space into its header label: drop-off into includeFirst, pickup into includeSecond. It
     * returns a request only when both places are set. If only one is set it returns null, yet
     * that one label still gets its new text.
     */
    fun buildSearchRequest(): LocationFilterRequest? {

        val filter = viewBinding.locationInput.filter
        var destination: LocationFilterRequest.Place? = null
        val cityZip = filter.cityZipAddress
        if (cityZip != null) {
            viewBinding.headerBinding.includeFirst.labelD.text = "${cityZip.city},${cityZip.state}"
            destination = LocationFilterRequest.Place(
                cityZip.latitude, cityZip.longitude,
                cityZip.address
            )
        }

        var origin: LocationFilterRequest.Place? = null
        val customPickupLocation = filter.customPickupLocation
        if (customPickupLocation != null) {
            viewBinding.headerBinding.includeSecond.labelD.text =
                "${customPickupLocation.city},${customPickupLocation.state}"
            origin = LocationFilterRequest.Place(
                customPickupLocation.latitude,
                customPickupLocation.longitude,
                customPickupLocation.address
            )
        }

        // Example: a pickup with a cleared drop-off gives null, while both set gives a request
        // carrying the single selected equipment key.
        return if (destination != null && origin != null) {
            LocationFilterRequest(
                equipment = equipmentKeys,
                dropOff = destination, pickUp = origin
            )
        } else {
            null
        }
    }

    fun loadFilter() {

        // A filter passed as an argument takes precedence over the saved home filter, which is
        // then kept as the argument so the places picked on it stay when the view is made again.
        // newInstance stores a copy, so edits here do not reach the caller's object.
        var filter = arguments?.getParcelable<Filter?>("filter")
        if (filter == null)
            filter = AppPrefs.loadHomeFilter().also { arguments?.putParcelable("filter", it) }

        this.filter = filter

        // Resolves the pickup from its type: the saved home location, or the last known device
        // location turned into an address only if the geocode cache already holds it. With no fix
        // or no cached address the pickup is null, and refreshResults then shows the error or
        // teaser state. Other pickup types keep the place the filter already carries.
        if (filter.pickupType == Pickup.HomeLocation) {
            filter.customPickupLocation = AppPrefs.getHomeLocation()
        } else if (filter.pickupType == Pickup.MyLocation) {
            filter.customPickupLocation =
                LocationProvider.getInstance().lastKnownLocation?.let {
                    GeocodeCache.getCachedAddress(it)?.let {
                        LocationAddress.from(it)
                    }
                }
        }

        // Only a single city or zip destination is used here, so Anywhere and States become
        // CityZip with no address, leaving the drop-off unset until one is picked.
        if (this.filter.dropOffType == Dropoff.Anywhere ||
            this.filter.dropOffType == Dropoff.States
        ) {
            this.filter.dropOffType = Dropoff.CityZip
            this.filter.cityZipAddress = null
        }

        // Reduces the equipment list to one entry, with van first. [Reefer, Van] gives [Van],
        // [Reefer] gives [Reefer], and an empty list or one with neither gives [Van].
        this.filter.equipmentList =
            when {
                this.filter.equipmentList
                    .contains(Equipment.Van) -> listOf(Equipment.Van)
                this.filter.equipmentList
                    .contains(Equipment.Reefer) -> listOf(Equipment.Reefer)
                else -> listOf(Equipment.Van)
            }
    }

    /**
     * Tints the back arrow with text_ts over its own pixels (SRC_ATOP). Its click records two
     * analytics events and then navigates back.
     */
    fun setupToolbar() {
        val toolbar = viewBinding.toolbar
        val backIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_back_arrow)
        backIcon!!.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(requireContext(), R.color.text_ts),
            PorterDuff.Mode.SRC_ATOP
        )
        toolbar.navigationIcon = backIcon
        toolbar.setNavigationOnClickListener {
            trackEvent("back")
            AnalyticsTracker2.getInstance()
                .trackCapacityIndicator("back", equipmentKeys[0], "pageview")
            navigateBack()
        }
    }

    fun setupListeners() {

        viewBinding.locationInput.setTabChildFragment(this)

        // Highlights the van or reefer button from the loaded filter, which also sets
        // equipmentKeys before any request is built.
        applyEquipmentFilter(filter)

        // The popup is aligned to the icon's end edge with no horizontal shift. It drops 4 dp
        // lower, because the vertical offset is the negation of -4 dp.
        viewBinding.headerBinding.iconImage.setOnClickListener {
            LayoutPopupWindow(it.context).showAsDropDown(
                it,
                -ViewUtils.dpToPx(it.context, 0F), -ViewUtils.dpToPx(it.context, -4F),
                Gravity.END
            )
        }

        // One five-color gradient runs from very tight to very loose. RIGHT_LEFT orientation puts
        // very tight at the right end and very loose at the left, matching scores that rise from 0
        // (very loose) to 100 (very tight).
        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.colors = intArrayOf(
            ContextCompat.getColor(requireContext(), R.color.capacity_very_tight),
            ContextCompat.getColor(requireContext(), R.color.capacity_tight),
            ContextCompat.getColor(requireContext(), R.color.capacity_neutral),
            ContextCompat.getColor(requireContext(), R.color.capacity_loose),
            ContextCompat.getColor(requireContext(), R.color.capacity_very_loose)
        )
        backgroundDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        backgroundDrawable.orientation = GradientDrawable.Orientation.RIGHT_LEFT
        backgroundDrawable.cornerRadius = ViewUtils.dpToPx(requireContext(), 10F).toFloat()

        // The same ClipDrawable instance, clipping horizontally from the start edge, is given to
        // both seek bars as both track and progress background.
        val clipDrawable = ClipDrawable(backgroundDrawable, Gravity.START, ClipDrawable.HORIZONTAL)
        viewBinding.headerBinding.includeSecond.seekBar.setBackgroundTrack(clipDrawable)
        viewBinding.headerBinding.includeSecond.seekBar.setProgressBackground(clipDrawable)
        viewBinding.headerBinding.includeFirst.seekBar.setBackgroundTrack(clipDrawable)
        viewBinding.headerBinding.includeFirst.seekBar.setProgressBackground(clipDrawable)

        // statusText is the van button and hintText the reefer button, as applyEquipmentFilter
        // shows. Tapping one selects it and dims the other, and a refresh follows only once a
        // result or error has been shown.
        viewBinding.statusText.setOnClickListener {
            trackEvent("change equipment")
            selectEquipmentType(it as TextView, viewBinding.hintText)
            if (hasLoaded) {
                AnalyticsTracker2.getInstance()
                    .trackCapacityIndicator("select trailer type", equipmentKeys[0], "pageview")
                presenter.refresh()
            } else
                AnalyticsTracker2.getInstance()
                    .trackCapacityIndicator("select trailer type", equipmentKeys[0], "search")
        }
        viewBinding.hintText.setOnClickListener {
            trackEvent("change equipment")
            selectEquipmentType(it as TextView, viewBinding.statusText)
            if (hasLoaded) {
                AnalyticsTracker2.getInstance()
                    .trackCapacityIndicator("select trailer type", equipmentKeys[0], "pageview")
                presenter.refresh()
            } else
                AnalyticsTracker2.getInstance()
                    .trackCapacityIndicator("select trailer type", equipmentKeys[0], "search")
        }

        viewBinding.locationInput.setTabChildFragment(this)
        viewBinding.locationInput.setLocationFilter(this.filter)
        // The boolean is true for an origin change. refreshResults may itself call
        // presenter.refresh through loadIndicators when both places are set, and after the first
        // load the branch below calls refresh again.
        viewBinding.locationInput.locationChangeListener = {
            trackEvent(if (it) "change origin" else "change destination")
            refreshResults()
            if (hasLoaded) {
                AnalyticsTracker2.getInstance()
                    .trackCapacityIndicator("change location", equipmentKeys[0], "pageview")
                presenter.refresh()
            } else {
                AnalyticsTracker2.getInstance()
                    .trackCapacityIndicator("change location", equipmentKeys[0], "search")
            }
        }
        // Swapping origin and destination skips refreshResults and only runs the
        // hasLoaded-dependent refresh.
        viewBinding.locationInput.locationSwitchListener = {
            trackEvent("switch origin destination")
            if (hasLoaded) {
                AnalyticsTracker2.getInstance()
                    .trackCapacityIndicator("change location", equipmentKeys[0], "pageview")
                presenter.refresh()
            } else
                AnalyticsTracker2.getInstance()
                    .trackCapacityIndicator("change location", equipmentKeys[0], "search")
        }

        // The calculate action queries for members with the capacity feature; everyone else gets
        // the locked teaser.
        viewBinding.labelText.setOnClickListener {
            if (MembershipPlans.canAccess(MemberFeatures.CAPACITY_INDICATOR)) {
                AnalyticsTracker2.getInstance()
                    .trackCapacityIndicator("calculate", equipmentKeys[0], "search")
                presenter.refresh()
            } else {
                showEmptyState()
            }
        }
        // Refresh does nothing until a first result or error has been shown.
        viewBinding.iconImage.setOnClickListener {
            trackEvent("refresh")
            if (hasLoaded) {
                AnalyticsTracker2.getInstance()
                    .trackCapacityIndicator("refresh", equipmentKeys[0], "pageview")
                presenter.refresh()
            }
        }
        // Unlike the other actions, this refreshes with no membership or hasLoaded check.
        viewBinding.infoText.setOnClickListener {
            presenter.refresh()
        }
        // Runs once as the view is built, choosing between the loading, error and teaser states
        // for the initial places.
        refreshResults()
    }

    private fun trackEvent(label: String) {
        AnalyticsTracker2.getInstance().trackCapacityIndicatorAction(label)
    }

    /**
     * Gives each view a debounced click that records an unlock event. It then opens the
     * subscription promo with a fixed source label and the name of the plan required for the
     * capacity indicator.
     */
    private fun setUnlockListeners(vararg views: View) {
        for (v in views) {
            v.setDebouncedClick {
                AnalyticsTracker2.getInstance()
                    .trackCapacityIndicator("unlock", equipmentKeys[0], "pageview")
                val string = "tools capacity indicator"
                val planName = MembershipPlans.getMemberLevelName(MemberFeatures.CAPACITY_INDICATOR)
                SubscriptionPromoActivity.launchFromActivity(
                    requireActivity(), string, planName
                )
            }
        }
    }

    /**
     * Applies one level's style to a name and score label pair. For UNLOCK_INDICATOR the score
     * text is blanked so only the lock icon shows; otherwise scr is shown as a number. A drawable
     * value of 0 clears any start icon.
     */
    private fun bindIndicator(name: TextView, score: TextView, level: CapacityLevel, scr: Int) {
        score.text = if (level == CapacityLevel.UNLOCK_INDICATOR) "" else scr.toString()
        name.text = level.title
        name.setTextColorRes(level.textColor)
        name.setBackgroundResource(level.nameBg)
        score.setBackgroundResource(level.scoreBg)
        score.setCompoundDrawablesWithIntrinsicBounds(level.drawable, 0, 0, 0)
    }

    /**
     * Passes the filter to the location input and highlights the matching trailer button. A null
     * filter changes nothing, and an empty list or an unmatched key falls back to van.
     */
    private fun applyEquipmentFilter(filter: Filter?) {
        if (filter != null) {
            viewBinding.locationInput.setCustomFilter(filter)
            if (filter.equipmentList.isNotEmpty()) {
                when (mapToServiceKey(filter.equipmentList)) {
                    Equipment.Van.serviceKey -> {
                        selectEquipmentType(viewBinding.statusText, viewBinding.hintText)
                    }
                    Equipment.Reefer.serviceKey -> {
                        selectEquipmentType(viewBinding.hintText, viewBinding.statusText)
                    }
                    else -> selectEquipmentType(viewBinding.statusText, viewBinding.hintText)
                }
            } else selectEquipmentType(viewBinding.statusText, viewBinding.hintText)
        }
    }

    /**
     * Picks a level from fixed bands of 20: 0-19 very loose, 20-39 loose, 40-59 neutral, 60-79
     * tight, 80-100 very tight. For example, 45 binds NEUTRAL_CAPACITY. A score outside 0..100
     * matches no branch and leaves both labels unchanged.
     */
    private fun bindCapacityScore(score: Int, name: TextView, scr: TextView) {

        when {
            score in 0..19 -> {
                bindIndicator(name, scr, CapacityLevel.VERY_LOOSE_CAPACITY, score)
            }
            score in 20..39 -> {
                bindIndicator(name, scr, CapacityLevel.LOOSE_CAPACITY, score)
            }
            score in 40..59 -> {
                bindIndicator(name, scr, CapacityLevel.NEUTRAL_CAPACITY, score)
            }
            score in 60..79 -> {
                bindIndicator(name, scr, CapacityLevel.TIGHT_CAPACITY, score)
            }
            score in 80..100 -> {
                bindIndicator(name, scr, CapacityLevel.VERY_TIGHT_CAPACITY, score)
            }
        }
    }

    /**
     * Shown to members when a place is missing: hides the header and result container and shows
     * the title text.
     */
    private fun showErrorState() {
        hideViews(viewBinding.headerBinding.root, viewBinding.container)
        showViews(viewBinding.titleText)
    }

    /**
     * Locked teaser: shows the header with both indicators in the unlock style, fixed sample city
     * labels in place of the chosen places, and the footer. Each of the four labels and the footer
     * opens the promo when tapped.
     */
    private fun showEmptyState() {
        hideViews(viewBinding.titleText, viewBinding.container)
        showViews(viewBinding.headerBinding.root, viewBinding.headerBinding.footerLayout)

        bindIndicator(
            viewBinding.headerBinding.includeSecond.labelB,
            viewBinding.headerBinding.includeSecond.labelC, CapacityLevel.UNLOCK_INDICATOR, 0
        )

        bindIndicator(
            viewBinding.headerBinding.includeFirst.labelB,
            viewBinding.headerBinding.includeFirst.labelC, CapacityLevel.UNLOCK_INDICATOR, 0
        )

        viewBinding.headerBinding.includeSecond.labelD.text = "Dallas, TX"
        viewBinding.headerBinding.includeFirst.labelD.text = "Houston, TX"

        // These labels are set directly because a -1 score leaves them INVISIBLE, a state that
        // showViews does not change.
        viewBinding.headerBinding.includeSecond.labelB.setVisible(true)
        viewBinding.headerBinding.includeSecond.labelC.setVisible(true)
        viewBinding.headerBinding.includeFirst.labelB.setVisible(true)
        viewBinding.headerBinding.includeFirst.labelC.setVisible(true)

        setUnlockListeners(
            viewBinding.headerBinding.includeSecond.labelB, viewBinding.headerBinding.includeSecond.labelC,
            viewBinding.headerBinding.includeFirst.labelB, viewBinding.headerBinding.includeFirst.labelC,
            viewBinding.headerBinding.footerLayout
        )
    }

    /**
     * Only views that are VISIBLE become GONE; INVISIBLE views stay INVISIBLE and keep their
     * layout space.
     */
    private fun hideViews(vararg views: View) {
        for (v in views) {
            if (v.isVisible)
                v.visibility = View.GONE
        }
    }

    // Only views that are GONE are shown again; INVISIBLE ones stay as they are.
    private fun showViews(vararg views: View) {
        for (v in views) {
            if (v.visibility == View.GONE)
                v.visibility = View.VISIBLE
        }
    }

    /**
     * Checks that the location input holds both a drop-off and a pickup place; the Place objects
     * serve only as that check. With both, it loads indicators. With either missing, a member sees
     * the error state and a non-member the teaser.
     */
    private fun refreshResults() {
        val filter = viewBinding.locationInput.filter
        val cityZip = filter.cityZipAddress
        var dstnoation: LocationFilterRequest.Place? = null
        if (cityZip != null)
            dstnoation = LocationFilterRequest.Place(
                cityZip.latitude,
                cityZip.longitude, cityZip.address
            )

        var origin: LocationFilterRequest.Place? = null
        val customPickupLocation = filter.customPickupLocation
        if (customPickupLocation != null) {
            origin = LocationFilterRequest.Place(
                customPickupLocation.latitude,
                customPickupLocation.longitude,
                customPickupLocation.address
            )
        }

        if (dstnoation != null && origin != null) {
            loadIndicators()
        } else {
            if (MembershipPlans.canAccess(MemberFeatures.CAPACITY_INDICATOR)) {
                showErrorState()
            } else {
                showEmptyState()
            }
        }
    }

    /**
     * Highlights v and dims que. The text of v must equal an Equipment constant name exactly, or
     * valueOf throws IllegalArgumentException. The chosen key replaces equipmentKeys as a
     * one-element list.
     */
    private fun selectEquipmentType(v: TextView, que: TextView) {
        v.setTextColor(ContextCompat.getColor(requireContext(), R.color.equipment_selected_text))
        v.setBackgroundResource(R.drawable.bg_bright_blue)
        equipmentKeys = listOf(Equipment.valueOf(v.text.toString()).serviceKey)
        que.setTextColor(ContextCompat.getColor(requireContext(), R.color.split))
        que.setBackgroundResource(R.drawable.bg_blue_grey)
    }

    /**
     * For members, hides the title, result container and footer, shows the header and asks the
     * presenter to refresh; non-members get the teaser instead.
     */
    private fun loadIndicators() {
        if (MembershipPlans.canAccess(MemberFeatures.CAPACITY_INDICATOR)) {
            hideViews(viewBinding.titleText, viewBinding.container, viewBinding.headerBinding.footerLayout)
            showViews(viewBinding.headerBinding.root)
            presenter.refresh()
        } else {
            showEmptyState()
        }
    }

    // Van wins over reefer; anything else falls back to van.
    private fun mapToServiceKey(value: List<Equipment>?): String? {
        // Returns null only for a null or empty list; every other list yields a key.
        if (value.isNullOrEmpty())
            return null
        var index = value.indexOfFirst { it == Equipment.Van }
        if (index != -1)
            return Equipment.Van.serviceKey

        index = value.indexOfFirst { it == Equipment.Reefer }
        if (index != -1)
            return Equipment.Reefer.serviceKey

        return Equipment.Van.serviceKey
    }

    /**
     * Shows the drop-off score in the includeFirst row. A value of -1 locks the seek bar, shows
     * labelE and makes the name and score labels INVISIBLE so the row keeps its layout. Any other
     * value is banded by bindCapacityScore and set as the bar's progress, so a value outside
     * 0..100 moves the bar but leaves the labels unchanged.
     */
    fun setDropOffScore(score: Int) {
        dropOffScore = score
        if (score != -1) {
            bindCapacityScore(
                score,
                viewBinding.headerBinding.includeFirst.labelB,
                viewBinding.headerBinding.includeFirst.labelC
            )
            viewBinding.headerBinding.includeFirst.seekBar.setProgress(score)
            viewBinding.headerBinding.includeFirst.seekBar.setLocked(false)
            viewBinding.headerBinding.includeFirst.labelE.visibility = View.GONE
            viewBinding.headerBinding.includeFirst.labelB.setVisible(true)
            viewBinding.headerBinding.includeFirst.labelC.setVisible(true)
        } else {
            viewBinding.headerBinding.includeFirst.seekBar.setLocked(true)
            viewBinding.headerBinding.includeFirst.labelE.visibility = View.VISIBLE
            viewBinding.headerBinding.includeFirst.labelB.visibility = View.INVISIBLE
            viewBinding.headerBinding.includeFirst.labelC.visibility = View.INVISIBLE
        }
    }

    /**
     * Does the same as setDropOffScore, but for the pickup score in the includeSecond row.
     */
    fun setPickupScore(score: Int) {
        pickupScore = score
        if (score != -1) {
            bindCapacityScore(
                score,
                viewBinding.headerBinding.includeSecond.labelB,
                viewBinding.headerBinding.includeSecond.labelC
            )
            viewBinding.headerBinding.includeSecond.seekBar.setProgress(score)
            viewBinding.headerBinding.includeSecond.seekBar.setLocked(false)
            viewBinding.headerBinding.includeSecond.labelE.visibility = View.GONE
            viewBinding.headerBinding.includeSecond.labelB.setVisible(true)
            viewBinding.headerBinding.includeSecond.labelC.setVisible(true)
        } else {
            viewBinding.headerBinding.includeSecond.seekBar.setLocked(true)
            viewBinding.headerBinding.includeSecond.labelE.visibility = View.VISIBLE
            viewBinding.headerBinding.includeSecond.labelB.visibility = View.INVISIBLE
            viewBinding.headerBinding.includeSecond.labelC.visibility = View.INVISIBLE
        }
        // Unlike setDropOffScore, this also hides the teaser footer on every call, including -1.
        viewBinding.headerBinding.footerLayout.setVisible(false)
    }

    /**
     * Marks the screen as loaded, so later edits re-query. Error code 100100 switches to the
     * locked teaser. Any other error, or none, hides the header and calculate label and shows the
     * result container. A toast appears only when an error is given, and a null message shows as
     * the text "null" through string concatenation.
     */
    fun showCalculateError(error: HttpErrorResponse? = null) {
        hasLoaded = true
        if (error != null) {
            when (error.code) {
                100100 -> {
                    showEmptyState()
                }
                else -> {
                    hideViews(viewBinding.headerBinding.root, viewBinding.labelText)
                    showViews(viewBinding.container)
                    ToastHelper.showToastText(requireContext(), "" + error.message)
                }
            }
        } else {
            hideViews(viewBinding.headerBinding.root, viewBinding.labelText)
            showViews(viewBinding.container)
        }
    }

    /**
     * Marks the screen as loaded. It shows the header by direct assignment, so the header becomes
     * visible even when it was INVISIBLE, a state showViews would leave alone.
     */
    fun showResults() {
        hasLoaded = true

        hideViews(viewBinding.container)
        viewBinding.labelText.visibility = View.GONE
        viewBinding.headerBinding.root.visibility = View.VISIBLE
    }

    /**
     * Only hides the activity's progress dialog through AppDialogs.
     */
    fun openHelpScreen() {
        AppDialogs.hideProgressDialog2(activity)
    }

    /**
     * Requires an attached activity; activity!! throws when there is none.
     */
    fun openSupportDialog() {
        AppDialogs.showAlertMessage(activity!!, "For help with the capacity indicator, write to us from Feedback & Support.")
    }

    fun isReady(): Boolean {
        return ready
    }

    /**
     * Returns true only when the location input consumed the result.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle): Boolean {
        if (viewBinding.locationInput.onFragmentResult(requestCode, resultCode, data))
            return true
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
