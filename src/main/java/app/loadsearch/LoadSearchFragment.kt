/*
 * Shows a round-trip load search: a left RoundTripListFragment lists outbound loads for
 * leftFilter, and a right one lists return loads for a filter built from the selected left
 * shipment. A selection flows through leftCallbacks into rightFilter and the right list, and the
 * hint button opens ShipmentDetailsFragment with both shipments, subject to the daily view limit
 * and a reveal prompt. A collapsible panel edits pickup and dropoff on a copy, editCityFilter, and
 * writes it back to leftFilter only when the title is tapped; the pickers answer through
 * onActivityResult with request codes 2 and 3. Becoming visible refreshes labels, the daily
 * counter and, for logged-in users, the member status, which then reloads promo marquee content;
 * the upgrade footer and the marquee are never left visible together by this code.
 */
package app.loadsearch

import app.filter.home.AddressSearchFragment
import app.filter.home.CityZipPickerFragment
import analytics.AnalyticsTracker2
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.facility.TruckloadsApi
import app.base.BaseFragment
import app.binding.MarqueeItemBinding
import app.eventbus.EventBus
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.analytics.ScreenSource
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Shipment
import com.dralerex.truckloads.model.user.User
import com.dralerex.truckloads.view.custom.marqueeview.SimpleMarqueeView
import com.dralerex.truckloads.view.custom.marqueeview.TextMarqueeFactory
import com.dralerex.truckloads.view.details.ShipmentDetailsFragment
import com.dralerex.truckloads.view.tools.AlertActivity
import app.matches.dialog.MatchesLimitDialog
import io.reactivex.disposables.Disposable
import events.ShowFooterEvent
import app.format.AddressFormatter
import app.alerts.AlertsTabListener
import x7.RoundTripListFragment
import app.auth.MembershipPlans
import app.navigation.Navigator
import pickup.PickupLocationFragment
import app.prefs.AppPrefs
import app.profile2.MeFragment
import app.response.ApiResponse
import io.reactivex.rxkotlin.subscribeBy
import app.session.UserSession
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.AppUtils
import app.util.PrefUtils
import app.util.TimeFormatter
import app.util.ToastHelper
import java.io.Serializable
import java.util.Date
import kotlin.math.min

/**
 * Registers itself on EventBus in onCreateContentView and unregisters in onDestroy, so the
 * onEventMainThread handlers only run between those two calls.
 */
class LoadSearchFragment : BaseFragment(), AlertsTabListener {

    /**
     * Inflated in onCreateContentView; every other method reads it, so none may run before that
     * call.
     */
    private lateinit var viewBinding: MarqueeItemBinding
    /**
     * Set in setupChildFragments to a reattached child or a new one; the non-null assertions
     * elsewhere rely on that method having run.
     */
    private var leftFragment: RoundTripListFragment? = null
    private var rightFragment: RoundTripListFragment? = null
    /**
     * Comes from the "filter" argument or the saved home filter; the edit panel changes it only
     * when its title is tapped.
     */
    private lateinit var leftFilter: Filter
    /**
     * Stays unset until the left list reports its first non-null shipment.
     */
    private lateinit var rightFilter: Filter
    /**
     * Lets setEditCityExpanded ignore a request for the state the panel is already in.
     */
    private var editCityExpanded: Boolean = false
    /**
     * Working copy of leftFilter's locations; edits stay here until applied, so a dismissed panel
     * leaves the search unchanged.
     */
    private lateinit var editCityFilter: Filter
    /**
     * Kept so an interrupted animation can be resumed from its current value instead of
     * restarting.
     */
    private var animator: ValueAnimator? = null
    /**
     * Member level used for the last marquee build; showMarquee rebuilds the marquee when the
     * level differs.
     */
    private var lastFlipKey: Int = MembershipPlans.getMemberLevel()
    /**
     * When set, the next result goes to this listener once and is cleared, bypassing the request
     * codes below.
     */
    private var pendingResultListener: AlertsTabListener? = null
    /**
     * Each refresh disposes the previous subscription before making a new one; onDestroy disposes
     * the last.
     */
    private var profileDisposable: Disposable? = null
    private var locationDisposable: Disposable? = null

    /**
     * Returns true for request codes 2 and 3 even when cancelled, and false for any other code.
     * Labels are not redrawn here; updateLocationLabels runs when the fragment becomes visible
     * again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Bundle): Boolean {
        val listener = pendingResultListener
        if (listener != null) {
            pendingResultListener = null
            return listener.onActivityResult(requestCode, resultCode, data)
        }
        when (requestCode) {
            2 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The address may be null; it is stored as is, and updateLocationLabels then
                    // formats a null city and state.
                    val address = data.getParcelable<LocationAddress?>("ADDRESS")
                    editCityFilter.pickupType = Pickup.CustomLocation
                    editCityFilter.customPickupLocation = address
                }
                return true
            }

            // Dropoff result from the picker opened by the message view; a cancel leaves the
            // earlier dropoff untouched.
            3 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val address = data.getParcelable<LocationAddress?>("ADDRESS")
                    editCityFilter.dropOffType = Dropoff.CityZip
                    editCityFilter.cityZipAddress = address
                }
                return true
            }

        }
        return false
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        EventBus.register(this)
        // Throws if the inflater is null.
        viewBinding = MarqueeItemBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        viewBinding.icon.setOnClickListener {
            navigateBack()
        }
        viewBinding.badge.setOnClickListener {
            val intent = Intent(context, AlertActivity::class.java)
            // Built from leftFilter, so the alert reflects the applied search, not unapplied edits
            // in the panel.
            intent.putExtra("add_alert", AppUtils.buildAlertFromFilter(context!!, leftFilter))
            intent.putExtra("equipment", leftFilter.equipmentList.toList() as Serializable)
            intent.putExtra("source", "loadlist set")
            startActivity(intent)
        }
        viewBinding.hint.setOnClickListener {
            // Past the view limit only a dialog is shown, and the details screen is not opened.
            if (UserSession.isViewLimitReached()) {
                AppDialogs.showAnnoyingMemberDialog(childFragmentManager)
            } else {
                openShipmentDetails()
            }
        }
        // Children and their listeners must exist before applyFilter below, so the first left
        // selection reaches the right list.
        setupChildFragments()

        leftFilter =
            arguments?.getParcelable("filter") ?: AppPrefs.loadHomeFilter()
        leftFilter.refreshLocation()

        // Copies leftFilter, so it must run after leftFilter is assigned above.
        setupListeners()

        leftFragment!!.applyFilter(leftFilter)
    }

    /**
     * Visible: refreshes labels and the daily counter, and for logged-in users the member status
     * and marquee. Hidden: stops a flipping marquee with more than one item; showMarquee restarts
     * it under the mirror condition. Either way the new state is passed to every BaseFragment
     * child.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            updateLocationLabels()
            updateDailyLimit()

            if (UserSession.isLoggedIn()) {
                refreshMeStatus()
            }
        } else {
            // pause marqueeview animation when not visible
            if (viewBinding.container.visibility == View.VISIBLE) {
                if (viewBinding.marquee.isFlipping && viewBinding.marquee.childCount > 1) {
                    viewBinding.marquee.stopFlipping()
                }
            }
        }

        childFragmentManager.fragments
            .filterIsInstance<BaseFragment>()
            .forEach { it.onUserVisibleHintChanged(visible) }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
        // Disposing stops pending responses from touching the view after destruction.
        profileDisposable?.dispose()
        locationDisposable?.dispose()
    }

    /**
     * The refresh event starts the same status, marquee and limit chain as becoming visible.
     */
    fun onEventMainThread(event: MeFragment.RefreshEvent) {
        refreshMeStatus()
    }

    /**
     * Forcing the footer on also clears the marquee, matching how updateDailyLimit and showMarquee
     * keep the two apart.
     */
    fun onEventMainThread(event: ShowFooterEvent) {
        viewBinding.footer.visibility = View.VISIBLE
        hideMarquee()
    }

    /**
     * A non-null shipment builds rightFilter from leftFilter plus that shipment and reloads the
     * right list; null puts the right list into loading and disables the hint, so details cannot
     * open without an outbound load.
     */
    private val leftCallbacks = object : RoundTripListFragment.ShipmentSelectionListener {
        override fun onShipmentChanged(shipment: Shipment?) {
            if (shipment != null) {
                rightFilter = AppUtils.buildFilterFromShipment(leftFilter, shipment)
                rightFilter.refreshLocation()
                rightFragment!!.applyFilter(rightFilter)
                viewBinding.hint.isEnabled = true
            } else {
                rightFragment!!.showLoading()
                viewBinding.hint.isEnabled = false
            }
        }

        override fun canShowRoundTripPromo(): Boolean {
            return viewBinding.scroller.canShowRoundTrip()
        }
    }

    /**
     * Right-hand selections are not tracked here; openShipmentDetails reads the right list's
     * selection directly when it is needed.
     */
    private val rightCallbacks = object : RoundTripListFragment.ShipmentSelectionListener {
        override fun onShipmentChanged(shipment: Shipment?) {

        }

        override fun canShowRoundTripPromo(): Boolean {
            return viewBinding.scroller.canShowPromo()
        }
    }

    /**
     * On code 200 with data, copies verification, MCP status (NEW's text when missing) and
     * connected brokers into UserSession; on another code, toasts the message, or an empty string.
     * Both paths then reload the marquee and recount the daily limit, since both depend on session
     * flags. The error callback does nothing, so neither follow-up runs after a failure.
     */
    private fun refreshMeStatus() {
        profileDisposable?.dispose()
        val observable = TruckloadsApi.updateMeStatus()
        profileDisposable =
            observable.subscribe({ response ->
                if (response.code == 200) {
                    response.data?.let {
                        UserSession.updateVerificationStatus(it)
                        UserSession.updateMcpStatus(it.profileVerificate.mcpStatus ?: User.MCPStatus.NEW.text)
                        UserSession.updateConnectedBrokers(it.connectedBrokers)
                    }
                } else {
                    ToastHelper.showToastText(requireContext(), response.message ?: "")
                }

                // Fetch latest location info as well
                fetchLocationInfo()
                updateDailyLimit()
            }, {
            })
    }

    /**
     * Durations scale with the distance left: expanding from an interrupted 0.4 runs 0.4 to 1 over
     * 150 × 0.6 = 90 ms, and collapsing from 0.4 runs 0.4 to 0 over 60 ms. With no previous
     * animator, either direction takes the full 150 ms.
     */
    private fun setEditCityExpanded(shouldExpand: Boolean) {
        if (this@LoadSearchFragment.editCityExpanded == shouldExpand) return

        this@LoadSearchFragment.editCityExpanded = shouldExpand
        val currentVal = animator?.animatedValue as? Float
        animator?.cancel()
        if (shouldExpand) {
            animator = ValueAnimator.ofFloat(currentVal ?: 0f, 1f)
            animator?.duration = (150 * ((currentVal?.let { 1f - it }) ?: 1f)).toLong()
            // The frame is shown as expanding starts; collapsing hides it only when the animated
            // value reaches exactly 0f, which a cancelled collapse never does.
            viewBinding.frame.visibility = View.VISIBLE

            viewBinding.caption.text = "Edit City"
            viewBinding.caption.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_baseline_keyboard_arrow_up_24_white,
                0
            )
        } else {
            animator = ValueAnimator.ofFloat(currentVal ?: 1f, 0f)
            animator?.duration = (150 * (currentVal ?: 1f)).toLong()
            animator?.addUpdateListener {
                val percent = it.animatedValue as Float
                if (percent == 0f) {
                    viewBinding.frame.visibility = View.GONE
                }
            }

            viewBinding.caption.text = "Round Trip"
            viewBinding.caption.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_baseline_keyboard_arrow_down_24_white,
                0
            )
        }

        // At percent 0 the row sits 125 dp above its place and the scrim alpha is 0; at 0.5 the
        // row is 62.5 dp up and alpha is 64; at 1 the row is in place and alpha is 128.
        val maxTranslation = ViewUtils.dpToPx(context!!, 155f - 30f)
        animator?.addUpdateListener {
            val percent = it.animatedValue as Float
            viewBinding.frame.setBackgroundColor(Color.argb((128 * percent).toInt(), 0, 0, 0))
            viewBinding.row.translationY = maxTranslation * (percent - 1)
        }
        animator?.start()
    }

    /**
     * Errors and code 200 without data hide the marquee, and code 200 with data shows it; any
     * other code leaves the marquee as it was.
     */
    private fun fetchLocationInfo() {
        locationDisposable?.dispose()
        locationDisposable =
            TruckloadsApi.checkAppVersion().subscribeBy(
                onError = { hideMarquee() },
                onNext = { response ->
                    if (response.code == 200) {
                        val data = response.data
                        if (data != null) {
                            showMarquee(data)
                        } else {
                            hideMarquee()
                        }
                    }
                })
    }

    private fun hideMarquee() {
        // Emptying the marquee makes showMarquee rebuild it next time, because its child count is
        // then 0.
        viewBinding.marquee.removeAllViews()
        viewBinding.container.visibility = View.GONE
    }

    private fun setupListeners() {
        // Home types are replaced below with the stored home address, so the pickers, the swap and
        // the labels always work on a concrete address.
        editCityFilter = Filter(leftFilter)
        editCityFilter.refreshLocation()
        // Replace the home types by the home address so that it can be edited
        if (editCityFilter.pickupType == Pickup.HomeLocation) {
            editCityFilter.pickupType = Pickup.CustomLocation
            editCityFilter.customPickupLocation = AppPrefs.getHomeLocation()
        }
        if (editCityFilter.dropOffType == Dropoff.Home) {
            editCityFilter.dropOffType = Dropoff.CityZip
            editCityFilter.cityZipAddress = AppPrefs.getHomeLocation()
        }
        viewBinding.caption.setOnClickListener {
            setEditCityExpanded(!this@LoadSearchFragment.editCityExpanded)
        }
        viewBinding.frame.setOnClickListener {
            setEditCityExpanded(false)
        }

        // update locations
        viewBinding.value.setOnClickListener {
            // The current pickup is passed only when it is a custom location; the flag asks the
            // picker to offer the current location.
            val fragment = PickupLocationFragment()
            val bundle = Bundle()
            if (editCityFilter.pickupType == Pickup.CustomLocation) {
                bundle.putParcelable("ADDRESS", editCityFilter.customPickupLocation)
            }
            bundle.putBoolean("IS_SHOW_CURRENT_LOCATION", true)
            fragment.arguments = bundle
            Navigator.startForResult(this@LoadSearchFragment, fragment, 2)
        }
        viewBinding.message.setOnClickListener {
            val fragment = CityZipPickerFragment()
            val bundle = Bundle()
            // The city/zip address is passed even when the dropoff type is Anywhere or States.
            bundle.putParcelable(AddressSearchFragment.addressArgKey, editCityFilter.cityZipAddress)
            bundle.putString(
                AddressSearchFragment.addressTitleArgKey,
                getString(R.string.where_else)
            )
            bundle.putString(
                AddressSearchFragment.analyticsPageIdArgKey,
                ScreenSource.DropoffAddress.name
            )
            fragment.arguments = bundle
            Navigator.startForResult(this@LoadSearchFragment, fragment, 3)
        }
        viewBinding.arrow.setOnClickListener {
            // The swap only happens when both ends are concrete addresses; any other combination
            // does nothing.
            if (editCityFilter.pickupType == Pickup.CustomLocation &&
                editCityFilter.dropOffType == Dropoff.CityZip
            ) {
                val tempPickup = editCityFilter.customPickupLocation
                editCityFilter.customPickupLocation = editCityFilter.cityZipAddress
                editCityFilter.cityZipAddress = tempPickup
                updateLocationLabels()
            }
        }

        // Only the four location fields are copied to leftFilter; every other filter setting stays
        // as it was. The left list is then refreshed and the panel collapses.
        viewBinding.title.setOnClickListener {
            leftFilter.pickupType = editCityFilter.pickupType
            leftFilter.customPickupLocation = editCityFilter.customPickupLocation
            leftFilter.dropOffType = editCityFilter.dropOffType
            leftFilter.cityZipAddress = editCityFilter.cityZipAddress

            leftFragment!!.presenter.refresh()
            setEditCityExpanded(false)
        }
    }

    private fun setupChildFragments() {
        // Narrower than 540 dp: the ad column is the smaller of width × 104 / 375 and 104 dp, for
        // example min(299, 312) = 299 on a 1080 px screen where 104 dp is 312 px, so with 11 dp at
        // 33 px both lists get 1080 − 33 − 299 = 748. Otherwise the width minus 22 dp is split,
        // for example 1756 gives 878 and 877, with one pixel left for a divider.
        val screenWidth = ViewUtils.getScreenWidth()
        val leftWidth: Int
        val rightWidth: Int
        if (screenWidth < ViewUtils.dpToPx(context!!, 540f)) {
            // width scaled from a 375 wide design, capped at 104dp
            val adMax = min(
                screenWidth * 104 / 375,
                ViewUtils.dpToPx(context!!, 104f)
            )
            leftWidth = screenWidth - ViewUtils.dpToPx(context!!, 11f) - adMax
            rightWidth = leftWidth
        } else {
            val columnsWidth = screenWidth - ViewUtils.dpToPx(context!!, 22f)
            leftWidth = columnsWidth / 2
            rightWidth = columnsWidth - leftWidth - 1
        }

        viewBinding.panel.layoutParams = viewBinding.panel.layoutParams.apply { width = leftWidth }
        viewBinding.overlay.layoutParams = viewBinding.overlay.layoutParams.apply { width = rightWidth }

        // Children restored by the fragment manager are reused, so recreation does not stack
        // duplicates; create(false) makes the left list and create(true) the right.
        leftFragment = childFragmentManager.findFragmentById(R.id.fragmentLeft) as? RoundTripListFragment
        if (leftFragment == null) {
            leftFragment = RoundTripListFragment.create(false)
            childFragmentManager.beginTransaction().add(R.id.fragmentLeft, leftFragment!!).commit()
        }

        rightFragment = childFragmentManager.findFragmentById(R.id.fragmentRight) as? RoundTripListFragment
        if (rightFragment == null) {
            rightFragment = RoundTripListFragment.create(true)
            childFragmentManager.beginTransaction().add(R.id.fragmentRight, rightFragment!!).commit()
        }
        // Listeners are assigned on both paths, reused child or new.
        leftFragment!!.selectionListener = leftCallbacks
        rightFragment!!.selectionListener = rightCallbacks
    }

    /**
     * When the stored view time is not today, the time is set to now and the count to 0. The
     * remaining views are the limit (default 5) minus the count, for example 5 − 3 = 2; at 0 or
     * below the limit message shows and analytics fires on every call in that state.
     */
    private fun updateDailyLimit() {
        val lastViewTime = PrefUtils.getLong2(getString(R.string.pref_max_load_last_view_time), 0L)
        if (!TimeFormatter.isToday(lastViewTime)) {
            PrefUtils.putLong2(getString(R.string.pref_max_load_last_view_time), Date().time)
            PrefUtils.putInt3(getString(R.string.pref_max_load_counting), 0)
        }

        val curView = PrefUtils.getInt2(getString(R.string.pref_max_load_counting), 0)
        val limit = PrefUtils.getInt2(getString(R.string.pref_max_load_name), 5)

        val left = limit - curView
        if (left > 0) {
            viewBinding.note.text = "Daily free load views left: $left "
        } else {
            viewBinding.note.text = "Daily limit reached"
            AnalyticsTracker2.getInstance().trackDailyLimitReached(limit, lastViewTime)
        }

        // Show the upgrade footer to users without unlimited views
        if (!UserSession.hasUnlimitedView() && PrefUtils.getBoolean2(
                getString(R.string.pref_promo_footer_name),
                true
            )
        ) {
            viewBinding.footer.visibility = View.VISIBLE
            viewBinding.summary.setOnClickListener {
                SubscriptionPromoActivity.launchFromActivity(
                    activity!!,
                    "loads remove limit",
                    MembershipPlans.getMemberLevelName(MemberFeatures.UNLIMITED_VIEW)
                )
            }
            if (viewBinding.container.visibility == View.VISIBLE) {
                hideMarquee()
            }
        } else {
            viewBinding.footer.visibility = View.GONE
        }
    }

    /**
     * Pickup reads "my location" only for MyLocation, and any other type formats the custom
     * address. Dropoff shows Anywhere, joins states as "TX, OK", or otherwise formats the city/zip
     * address.
     */
    private fun updateLocationLabels() {
        viewBinding.value.text = when (editCityFilter.pickupType) {
            Pickup.MyLocation -> getString(R.string.my_location)
            else -> {
                AddressFormatter.format(
                    editCityFilter.customPickupLocation?.city,
                    editCityFilter.customPickupLocation?.state,
                    ""
                )
            }
        }
        viewBinding.message.text = when (editCityFilter.dropOffType) {
            Dropoff.Anywhere -> getString(R.string.anywhere)
            Dropoff.States -> {
                TextUtils.join(", ", editCityFilter.statesList)
            }

            else -> {
                AddressFormatter.format(
                    editCityFilter.cityZipAddress?.city,
                    editCityFilter.cityZipAddress?.state,
                    ""
                )
            }
        }
    }

    companion object {
        /**
         * The filter goes under "filter", which onContentViewCreated reads before falling back to
         * the home filter.
         */
        fun create(filter: Filter): LoadSearchFragment {
            return LoadSearchFragment().apply {
                arguments = Bundle().apply { putParcelable("filter", filter) }
            }
        }
    }

    /**
     * Shown only for unlimited-view users while the traffic switch is on; everyone else gets it
     * hidden. It is rebuilt only when empty or when the member level changed, so repeated
     * responses keep the running marquee.
     */
    private fun showMarquee(data: ApiResponse.ResponseContent) {
        if (UserSession.hasUnlimitedView() && AppUtils.isTrafficSwitchOn()) {
            // has unlimited account
            viewBinding.container.visibility = View.VISIBLE
            if (viewBinding.footer.visibility == View.VISIBLE) {
                viewBinding.footer.visibility = View.GONE
            }
            var flipped = false
            val level = MembershipPlans.getMemberLevel()
            if (level != lastFlipKey) {
                flipped = true
                lastFlipKey = level
            }

            if (viewBinding.marquee.childCount == 0 || flipped) {
                val factory = TextMarqueeFactory<String>(requireContext())
                val flipper = viewBinding.marquee as SimpleMarqueeView<String>
                // A missing type counts as "default", so only "cascade" uses the texts, button
                // text and URI under next.
                val isCascadePromo = (data.type ?: "default") == "cascade"
                val promoUri = if (isCascadePromo) {
                    factory.setData(data.next?.texts)
                    flipper.setMarqueeFactory(factory)
                    viewBinding.subtitle.text = data.next?.buttonText
                    // Both branches fall back to the same purchase URI when the response gives
                    // none.
                    data.next?.uri ?: "truckloads://purchase/ultimate"
                } else {
                    factory.setData(data.texts)
                    flipper.setMarqueeFactory(factory)
                    viewBinding.subtitle.text = data.buttonText
                    data.uri ?: "truckloads://purchase/ultimate"
                }
                viewBinding.subtitle.setOnClickListener {
                    val intent = Intent()
                    intent.data = Uri.parse(promoUri)
                    // The intent is limited to this app's package, so only this app can handle the
                    // promo URI.
                    intent.setPackage(context?.packageName)
                    startActivity(intent)
                }
            }

            // A single item is not flipped; flipping starts only with two or more items and only
            // if not already running.
            if (!viewBinding.marquee.isFlipping && viewBinding.marquee.childCount > 1) {
                viewBinding.marquee.startFlipping()
            }

        } else {
            hideMarquee()
        }
    }

    private fun openShipmentDetails() {

        // The view is recorded before the null check, so a load is counted only when one is
        // selected.
        val frontShipment: Shipment? = leftFragment?.getSelectedShipment()
        if (frontShipment != null) {
            UserSession.recordViewLoad(frontShipment.isViewed)
        }


        if (frontShipment == null) {
            ToastHelper.showToastText(context!!, "Select outbound load")
            return
        }

        // The return load may be null; it is passed on as is.
        val backShipment: Shipment? = rightFragment?.getSelectedShipment()
        val source = leftFragment!!.presenter.source
        val position: Int = leftFragment!!.findSelectedPosition()
        val bundle = Bundle()
        bundle.putParcelable("shipment", frontShipment)
        bundle.putParcelable("back_shipment", backShipment)
        bundle.putParcelable("filter", leftFilter)
        bundle.putString("source", source)
        bundle.putBoolean("show_update_info", true)
        bundle.putInt("position", position)

        // The prompt applies only to an unviewed load for a user without unlimited views while the
        // freemium pref is on (default on); AppUtils then picks between the credit dialog and
        // opening details.
        val shouldShowRevealPrompt = !frontShipment.isViewed
                && !UserSession.hasUnlimitedView()
                && PrefUtils.getBoolean2(getString(R.string.pref_freemium_flow_name), true)

        if (shouldShowRevealPrompt) {
            if (AppUtils.shouldShowRevealPrompt()) {
                AnalyticsTracker2.getInstance().trackShipmentView(frontShipment, source, "Show Popup", position, frontShipment.displayType, null)

                AppDialogs.showTaggedCreditDialog(
                    activity!!,
                    MatchesLimitDialog.PAGE_SEARCH, leftFragment!!.totalShipmentCount, leftFragment!!.similarShipmentCount
                )
            } else {
                AppUtils.trackLaunchAndSearch()
                Navigator.navigate(this, ShipmentDetailsFragment.newInstance(bundle), ShipmentDetailsFragment.TAG)
                // Marking the load viewed after navigating makes later taps skip the prompt and go
                // straight to details.
                frontShipment.isViewed = true
            }
        } else {
            Navigator.navigate(this, ShipmentDetailsFragment.newInstance(bundle), ShipmentDetailsFragment.TAG)
            frontShipment.isViewed = true
        }
    }
}
