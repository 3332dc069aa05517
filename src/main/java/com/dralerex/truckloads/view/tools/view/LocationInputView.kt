/*
 * A compound view that shows a pickup label, a dropoff label and a swap badge, all drawn from one
 * Filter loaded from AppPrefs at construction. The constructor reads its flags, loads the filter,
 * inflates the layout, wires either the picker actions or no-op taps, and then draws the labels.
 * Taps open picker fragments through the host fragment's startForResult with request codes 2 to 5.
 * Results come back through onFragmentResult, which changes the shared filter in place, redraws,
 * and notifies locationChangeListener.
 */
package com.dralerex.truckloads.view.tools.view

import app.adapter.DropoffAdapter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.core.AppContextHolder
import app.base.BaseFragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.analytics.ScreenSource
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.filter.State
import com.dralerex.truckloads.model.geo.LocationAddress
import app.binding.ItemInfoBinding
import app.extensions.startForResult
import pickup.PickupLocationFragment
import app.prefs.AppPrefs
import app.filter.home.AddressSearchFragment
import app.filter.home.CityZipPickerFragment
import app.session.GeocodeCache
import app.session.LocationProvider
import app.session.UserSession
import ui.statefilter.StatesFilterFragment
import app.ui.ViewUtils
import app.util.EnumUtils
import app.widgets.DropdownPopup

class LocationInputView : ConstraintLayout {
    private lateinit var viewBinding: ItemInfoBinding
    lateinit var filter: Filter
    /**
     * While this is null, every startForResult call is skipped by the safe call, so taps open
     * nothing.
     */
    var fragment: BaseFragment? = null // If this component is used in any fragment
    /**
     * The flag is true only for a pickup result (request code 2); every dropoff change passes
     * false.
     */
    var locationChangeListener: ((pickupChanged: Boolean) -> Unit)? = null
    /**
     * This fires after every badge tap, even when nothing was swapped.
     */
    var locationSwitchListener: (() -> Unit)? = null

    /**
     * Remembers the last dropoff kind chosen here, so request code 3 can tell a repeated city pick
     * from a switch back to CityZip. Because it starts as CityZip, a first pick that matches the
     * loaded city and state counts as unchanged.
     */
    private var lastDropoff = Dropoff.CityZip
    var showSwitch: Boolean
    var editable: Boolean
    private var locationMode: LocationMode

    constructor(context: Context) : super(context) {
        locationMode = LocationMode.OTHER
        editable = true
        showSwitch = true
        loadHomeFilter()
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(
        context,
        attrs
    ) {
        // A locationMode of 0 gives CITY_ONLY; any other value, including the default 1, gives
        // OTHER. All values are read before recycle releases the array.
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.LocationInputView)
        showSwitch = attributes.getBoolean(R.styleable.LocationInputView_locationShowSwitch, true)
        editable = attributes.getBoolean(R.styleable.LocationInputView_locationEditable, true)
        locationMode = if (attributes.getInt(R.styleable.LocationInputView_locationMode, 1) == 0) LocationMode.CITY_ONLY else LocationMode.OTHER
        attributes.recycle()
        loadHomeFilter()
        initView()
    }

    private val dropOffPopupListener =
        object : DropdownPopup.OnItemClickListener {
            override fun onItemClick(
                popup: DropdownPopup,
                pos: Int
            ) {
                // The cast relies on the popup built in setupEditableViews, which always holds a
                // DropoffAdapter.
                val adapter = popup.listView.adapter as DropoffAdapter
                when (adapter.getItem(pos)) {
                    Dropoff.CityZip -> {
                        openCityZipFragment()
                    }

                    Dropoff.States -> {
                        val statesFragment = StatesFilterFragment()
                        val bundle = Bundle()
                        // The current states list goes to the picker; its answer returns under
                        // request code 4.
                        bundle.putParcelableArrayList(
                            StatesFilterFragment.argStatesKey,
                            filter.statesList as ArrayList<State>
                        )

                        statesFragment.arguments = bundle
                        // request code 4: states picker
                        fragment?.startForResult(statesFragment, 4)
                    }

                    Dropoff.Home -> {
                        // With no saved home, this asks for an address, and request code 5 later
                        // saves it. With a saved home, it is applied at once as a CityZip dropoff
                        // without opening any screen.
                        if (AppPrefs.getHomeLocation() == null) {
                            val addressSearchFragment = AddressSearchFragment()
                            val bundle = Bundle()
                            bundle.putString(
                                AddressSearchFragment.addressTitleArgKey,
                                AppContextHolder.getString(R.string.enter_home_address)
                            )
                            bundle.putString(
                                AddressSearchFragment.analyticsPageIdArgKey,
                                ScreenSource.DropoffAddress.name
                            )
                            addressSearchFragment.arguments = bundle
                            // request code 5: home address search
                            fragment?.startForResult(
                                addressSearchFragment,
                                5
                            )
                        } else {
                            filter.dropOffType = Dropoff.CityZip
                            filter.cityZipAddress = AppPrefs.getHomeLocation()
                            setLocationFilter(filter)
                            locationChangeListener?.invoke(false)
                            lastDropoff = Dropoff.CityZip
                        }
                    }

                    else -> {
                        // Any item not matched above, such as Anywhere, clears the dropoff to
                        // Anywhere.
                        filter.dropOffType = Dropoff.Anywhere
                        setLocationFilter(filter)
                        locationChangeListener?.invoke(false)
                        lastDropoff = Dropoff.Anywhere
                    }
                }
            }
        }

    /**
     * This is the read-only wiring: the three handlers do nothing and the badge is hidden,
     * whatever showSwitch said. refreshLabels can still show the badge again for a CityZip dropoff
     * that has an address.
     */
    private fun setupClickListeners() {
        viewBinding.leftLabel.setOnClickListener { onPickupTextClicked(it) }
        viewBinding.rightLabel.setOnClickListener { onDropOffTextClicked(it) }
        viewBinding.badgeIcon.setOnClickListener { onSwitchToggled(it) }
        viewBinding.badgeIcon.visibility = GONE
    }

    private fun onPickupTextClicked(v: View) = Unit
    private fun onDropOffTextClicked(v: View) = Unit
    private fun onSwitchToggled(v: View) = Unit

    /**
     * Each call builds a new popup and replaces the listeners. The badge is forced visible here;
     * refreshLabels hides it again for Anywhere or States.
     */
    private fun setupEditableViews() {
        viewBinding.leftLabel.setOnClickListener { onPickupClicked(v = it) }

        val dropOffPopupList =
            DropdownPopup(
                viewBinding.rightLabel,
                DropoffAdapter(context, false),
                ViewUtils.dpToPx(context!!, 14f)
            )
        dropOffPopupList.setItemClickListener(dropOffPopupListener)

        viewBinding.rightLabel.setOnClickListener { onDropOffClicked(dropOffPopupList, it) }

        viewBinding.badgeIcon.setOnClickListener {
            onSwitchClicked(it)
        }
        viewBinding.badgeIcon.visibility = VISIBLE

    }

    /**
     * Fills the pickup address from the pickup type. HomeLocation uses the saved home. MyLocation
     * uses the cached reverse geocode of the last fix, and stays null when there is no fix or no
     * cached address. The city/zip address is cleared for Anywhere and States, so the badge swap,
     * which needs both addresses, cannot pull in a stale one.
     */
    private fun loadHomeFilter() {
        filter = AppPrefs.loadHomeFilter()
        if (filter.pickupType === Pickup.HomeLocation) {
            filter.customPickupLocation = AppPrefs.getHomeLocation()
        } else if (filter.pickupType === Pickup.MyLocation) {
            filter.customPickupLocation = LocationProvider.getInstance().lastKnownLocation
                ?.let { GeocodeCache.getCachedAddress(it) }
                ?.let { LocationAddress.from(it)}
        }
        if (filter.dropOffType === Dropoff.Anywhere ||
            filter.dropOffType === Dropoff.States
        ) {
            filter.cityZipAddress = null
        }
    }

    private fun initView() {
        // Inflating with this view as root attaches the layout. The binding must exist before any
        // visibility or listener call below.
        viewBinding = ItemInfoBinding.bind(
            View.inflate(
                context,
                R.layout.item_info,
                this
            )
        )
        if (showSwitch) {
            showSwitchView()
        } else {
            hideSwitch()
        }
        // These steps run in order, so the setup call can override the showSwitch visibility, and
        // refreshLabels can override both.
        if (editable) {
            setupEditableViews()
        } else {
            setupClickListeners()
        }
        refreshLabels()
    }

    private fun openCityZipFragment() {
        val cityFragment = CityZipPickerFragment()
        val bundle = Bundle()
        // The current address may be null; the picker's answer returns under request code 3.
        bundle.putParcelable(
            AddressSearchFragment.addressArgKey,
            filter.cityZipAddress
        )
        bundle.putString(
            AddressSearchFragment.addressTitleArgKey,
            AppContextHolder.getString(R.string.city_zip_search_title)
        )
        bundle.putString(
            AddressSearchFragment.analyticsPageIdArgKey,
            ScreenSource.DropoffAddress.name
        )
        cityFragment.arguments = bundle
        // request code 3: city/zip picker
        fragment?.startForResult(cityFragment, 3)
    }

    private fun openCustomPickupFragment() {
        val bundle = Bundle()
        // The earlier address is passed only for a custom pickup; other pickup kinds open the
        // picker empty.
        if (filter.pickupType === Pickup.CustomLocation) {
            bundle.putParcelable("ADDRESS", filter.customPickupLocation)
        }
        val frag = PickupLocationFragment()
        frag.arguments = bundle
        // request code 2: pickup location picker
        fragment?.startForResult(frag, 2)
    }

    private fun onPickupClicked(v: View?) {
        openCustomPickupFragment()
    }

    private fun onDropOffClicked(
        dropOffPopupList: DropdownPopup,
        v: View
    ) {
        // In CITY_ONLY mode the dropdown is skipped and the city/zip picker opens directly.
        if (locationMode == LocationMode.CITY_ONLY) {
            openCityZipFragment()
        } else {
            dropOffPopupList.show()
        }
    }

    /**
     * Do not set the filter directly rather call [setLocationFilter]
     * which will update the labels
     */
    fun setCustomFilter(filter: Filter) {
        // The view keeps the caller's object, so later results and swaps change that same Filter.
        this.filter = filter
        refreshLabels()
    }

    /**
     * Labels are not redrawn here, so the badge visibility set by the setup call stays until the
     * next refreshLabels.
     */
    fun setEditableValue(editable: Boolean) {
        if (editable) {
            setupEditableViews()
        } else {
            setupClickListeners()
        }
        this.editable = editable
    }

    fun setLocationFilter(filter: Filter) {
        this.filter = filter
        refreshLabels()
    }

    /**
     * Switching to CITY_ONLY makes the following refresh force the dropoff type to CityZip.
     */
    fun setLocationMode(locationMode: LocationMode) {
        this.locationMode = locationMode
        refreshLabels()
    }

    /**
     * Returns true only for RESULT_OK with a request code from 2 to 5. Cancelled or unknown
     * results return false and leave the filter untouched.
     */
    fun onFragmentResult(
        reqCode: Int,
        resultCode: Int,
        data: Bundle
    ): Boolean {
        if (resultCode == Activity.RESULT_OK) {
            if (reqCode == 2) {
                // When the parsed type is null, because the key is missing or unknown, pickupType
                // keeps its value.
                EnumUtils.valueOfOrDefault(Pickup::class.java, data.getString("PICKUP_TYPE"), null)?.let { filter.pickupType = it }
                val address = data.getParcelable<LocationAddress>("ADDRESS")
                // Only city and state are compared. Two street addresses in the same city count as
                // the same, and so do two nulls. In that case a pickupType change made above is
                // kept, but nothing is redrawn or notified.
                if (filter.customPickupLocation?.state == address?.state
                    && filter.customPickupLocation?.city == address?.city
                ) {
                    // Same address, nothing to update
                    return true
                }
                filter.customPickupLocation = address
                setLocationFilter(filter)
                locationChangeListener?.invoke(true)
                return true
            } else if (reqCode == 3) {
                // The type is set to CityZip before the comparison. For example, if lastDropoff
                // was States and the same city comes back, the test fails and the address is
                // applied and announced.
                filter.dropOffType = Dropoff.CityZip
                val address = data.getParcelable<LocationAddress>("ADDRESS")

                if (filter.cityZipAddress?.city == address?.city
                    && filter.cityZipAddress?.state == address?.state
                    && lastDropoff == Dropoff.CityZip
                ) {
                    // Same address, nothing to update
                } else {
                    filter.cityZipAddress = address
                    setLocationFilter(filter)
                    locationChangeListener?.invoke(false)
                }
                lastDropoff = Dropoff.CityZip
                return true
            } else if (reqCode == 4) {
                // The picker must always return a list under this key; the non-null assertion
                // fails otherwise.
                val list = data.getParcelableArrayList<State>(StatesFilterFragment.argStatesKey)!!
                filter.statesList = list
                // An empty selection falls back to Anywhere instead of an empty States dropoff.
                if (filter.statesList.isEmpty()) {
                    filter.dropOffType = Dropoff.Anywhere
                    lastDropoff = Dropoff.Anywhere
                } else {
                    filter.dropOffType = Dropoff.States
                    lastDropoff = Dropoff.States
                }
                setLocationFilter(filter)
                locationChangeListener?.invoke(false)
                return true
            } else if (reqCode == 5) {
                filter.dropOffType = Dropoff.CityZip
                // The address is stored as the dropoff, in AppPrefs and in UserSession. It must be
                // non-null, or the assertion on the session update fails.
                val address = data.getParcelable<LocationAddress>(AddressSearchFragment.addressArgKey)
                filter.cityZipAddress = address
                AppPrefs.setHomeLocation(address)
                UserSession.updateHomeLocation(address!!)
                setLocationFilter(filter)
                locationChangeListener?.invoke(false)
                lastDropoff = Dropoff.CityZip
                return true
            }
        }
        return false
    }

    /**
     * Changes the filter as well as the labels: CITY_ONLY mode rewrites dropOffType every time
     * this runs.
     */
    fun refreshLabels() {
        if (locationMode == LocationMode.CITY_ONLY) {
            filter.dropOffType = Dropoff.CityZip
        }

        if (filter.customPickupLocation != null) {
            viewBinding.leftLabel.text = filter.customPickupLocation!!.address
            viewBinding.leftLabel.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        } else {
            // With no pickup address, a placeholder string is shown in the dimmer text color.
            viewBinding.leftLabel.setAllCaps(false)
            viewBinding.leftLabel.text = AppContextHolder.getString(R.string.zero)
            viewBinding.leftLabel.setTextColor(ContextCompat.getColor(context, R.color.newTextColor))
        }
        val drop = filter.dropOffType
        when (drop) {
            Dropoff.Anywhere -> {
                viewBinding.rightLabel.text = "ANYWHERE"
                viewBinding.rightLabel.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                hideSwitch()
            }

            Dropoff.States -> {
                // For example, states named Texas and Ohio show as "Texas, Ohio".
                viewBinding.rightLabel.text = filter.statesList.joinToString(", ") { it.name }
                viewBinding.rightLabel.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                hideSwitch()
            }

            else -> {
                // Only this branch shows the badge. The placeholder case below leaves the badge as
                // the earlier steps set it.
                if (filter.cityZipAddress != null) {
                    viewBinding.rightLabel.text = filter.cityZipAddress?.address
                    viewBinding.rightLabel.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    showSwitchView()
                } else {
                    viewBinding.rightLabel.setAllCaps(false)
                    viewBinding.rightLabel.text = AppContextHolder.getString(R.string.zero)
                    viewBinding.rightLabel.setTextColor(ContextCompat.getColor(context, R.color.newTextColor))
                }
            }
        }
    }

    private fun showSwitchView() {
        viewBinding.badgeIcon.visibility = VISIBLE
    }

    private fun hideSwitch() {
        viewBinding.badgeIcon.visibility = GONE
    }

    /**
     * The next refreshLabels may override this for Anywhere, States, or a CityZip dropoff with an
     * address.
     */
    fun setSwitchVisible(visible: Boolean) {
        viewBinding.badgeIcon.visibility =
            if (visible) VISIBLE else GONE
    }

    /**
     * Sets the fragment used to open the pickers.
     */
    fun setTabChildFragment(mFragment: BaseFragment) {
        fragment = mFragment
    }

    private fun onSwitchClicked(v: View?) {
        // Both addresses must be present. The city/zip address becomes the pickup, while
        // pickupType and dropOffType stay unchanged.
        if (filter.customPickupLocation != null && filter.cityZipAddress != null) {
            val tempPickUp = filter.customPickupLocation
            filter.customPickupLocation = filter.cityZipAddress
            filter.cityZipAddress = tempPickUp
        }
        refreshLabels()
        locationSwitchListener?.invoke()
    }

    /**
     * Reads the label as shown, so it can be the placeholder rather than an address.
     */
    val dropOffText : String get() {
            return viewBinding.rightLabel.text.toString()
        }

    val pickupText : String get() {
        return viewBinding.leftLabel.text.toString()
    }

    /**
     * The stored values match the locationMode integers, but the constructor compares the raw
     * integer and does not read this field.
     */
    enum class LocationMode(private val value: Int) {
        CITY_ONLY(0), OTHER(1)
    }
}
