/*
 * Lets the user pick a pickup location, a drop-off city and one trailer type, then opens
 * RateCheckFragment with the resulting Filter. The Filter comes from the arguments or the saved
 * home filter, is normalized in onCreateContentView, and is then changed by the drop-off popup,
 * the trailer buttons and picker results in onActivityResult. Labels and the search button are
 * redrawn from that Filter by updateLocationLabels, updateSearchButton and
 * updateEquipmentSelection, which bindViews and onResume call in that order. The result branches
 * only change the Filter and leave the redraw to onResume. Search is allowed or refused by
 * comparing the label texts with the placeholder heading.
 */
package app.tools

import android.app.Activity
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.adapter.DropoffAdapter
import app.filter.home.AddressSearchFragment
import app.filter.home.CityZipPickerFragment
import app.weldarix.PostTruckFilters
import app.prefs.AppPrefs
import app.session.GeocodeCache
import app.session.LocationProvider
import app.session.UserSession
import app.ui.ViewUtils
import ui.statefilter.StatesFilterFragment
import app.util.ToastHelper
import app.widgets.DropdownPopup
import com.dralerex.truckloads.R
import com.dralerex.truckloads.analytics.ScreenSource
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.filter.State
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Equipment
import analytics.AnalyticsTracker2
import app.alerts.AlertsTabListener
import app.base.BaseFragment
import app.core.AppContextHolder
import app.navigation.Navigator
import pickup.PickupLocationFragment

class ToolsRateCheckFragment : BaseFragment(), AlertsTabListener {
    private lateinit var tvPickup: TextView
    private lateinit var tvDropoff: TextView
    private lateinit var ivSwitch: ImageView
    private lateinit var tvFlatbed: TextView
    private lateinit var tvVan: TextView
    private lateinit var tvReefer: TextView
    private lateinit var llTypeContainer: LinearLayout
    private lateinit var filter: Filter
    /**
     * Mirrors the highlighted trailer button so a click on the already selected type can be
     * ignored; Van until updateEquipmentSelection reads the Filter.
     */
    private var equipment = Equipment.Van
    private lateinit var llPickup: LinearLayout
    private lateinit var llDropoff: LinearLayout
    /**
     * Analytics source passed with every trackRateCheckSearch call and forwarded to
     * RateCheckFragment; set to "unknown" when the arguments lack it.
     */
    private var source: String = ""
    private var isReady = false

    init {
        // Turns on options-menu callbacks so onOptionsItemSelected receives the home item.
        setHasOptionsMenu(true)
    }

    companion object {
        private const val TAG = "ToolsRateCheckFragment"

        fun newInstance(
            source: String,
            filter: Filter?
        ): ToolsRateCheckFragment {
            val args = Bundle().apply {
                putString("source", source)
                // Stores a Filter built by Filter(it) rather than the caller's instance; a null
                // filter leaves the key out, and onCreateContentView then falls back to the saved
                // home filter.
                filter?.let { putParcelable("filter", Filter(it)) }
            }
            return ToolsRateCheckFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        source = arguments?.getString("source") ?: "unknown"

        val view = inflater!!.inflate(R.layout.fragment_rate_check, container, false)

        // Without a filter argument the saved home filter is reused for equipment and state lists,
        // but both locations are cleared, so the screen opens with the placeholder text in both
        // labels.
        filter = arguments?.getParcelable<Filter>("filter") ?: AppPrefs.loadHomeFilter().apply {
            pickupType = Pickup.CustomLocation
            customPickupLocation = null
            dropOffType = Dropoff.CityZip
            cityZipAddress = null
        }

        // Resolves pickup types that are not a stored address into one. For MyLocation, a missing
        // last known location or no cached geocode gives null, and the pickup label then shows the
        // placeholder.
        when (filter.pickupType) {
            Pickup.HomeLocation -> {
                filter.customPickupLocation = AppPrefs.getHomeLocation()
            }
            Pickup.MyLocation -> {
                val loc = LocationProvider.getInstance().getLastKnownLocation()
                val addr = loc?.let { GeocodeCache.getCachedAddress(it) }
                filter.customPickupLocation = addr?.let { LocationAddress.from(it) }
            }
            else -> {}
        }

        // Rate check only supports a concrete drop-off city
        when (filter.dropOffType) {
            // For example a filter with drop-off States and a state list becomes CityZip with no
            // address, so the drop-off label shows the placeholder and search is refused until a
            // city is picked.
            Dropoff.Anywhere, Dropoff.States -> {
                filter.dropOffType = Dropoff.CityZip
                filter.cityZipAddress = null
            }
            else -> {}
        }

        // Must run after filter is set, because bindViews calls updateLocationLabels, which reads
        // filter and the lateinit views bound there.
        setupToolbar(view)
        bindViews(view)

        return view
    }

    private fun setupToolbar(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val navIcon =
            ContextCompat.getDrawable(context!!, R.drawable.arrows_svg_img)!!.apply {
                setColorFilter(
                    ContextCompat.getColor(
                        context!!,
                        R.color.colorSecondary
                    ), PorterDuff.Mode.SRC_ATOP
                )
            }
        toolbar.navigationIcon = navIcon
        toolbar.setNavigationOnClickListener { onToolbarNavigationClick(it) }
    }

    private fun bindViews(view: View) {
        view.findViewById<TextView>(R.id.search_btn).setOnClickListener { onSearchClicked(it) }
        tvPickup = view.findViewById(R.id.text_pickup)
        tvDropoff = view.findViewById(R.id.text_dropoff)
        ivSwitch = view.findViewById(R.id.iv_switch)
        // The swap icon is hidden here and has no click listener in this class.
        ivSwitch.visibility = View.GONE
        tvFlatbed = view.findViewById(R.id.tv_type_flatbed)
        tvVan = view.findViewById(R.id.tv_type_van)
        tvReefer = view.findViewById(R.id.tv_type_reefer)
        llTypeContainer = view.findViewById(R.id.ll_type_container)
        llPickup = view.findViewById(R.id.ll_pickup)
        llDropoff = view.findViewById(R.id.ll_dropoff)
        tvFlatbed.setOnClickListener { onFlatbedClicked(it) }
        tvVan.setOnClickListener { onVanClicked(it) }
        tvReefer.setOnClickListener { onReeferClicked(it) }
        llPickup.setOnClickListener { onPickupClick(it) }
        // The popup is attached to the drop-off row with a 21dp value converted to pixels; its
        // rows come from DropoffAdapter and are handled by popupListener.
        DropdownPopup(
            llDropoff,
            DropoffAdapter(context, false),
            ViewUtils.dpToPx(context!!, 21f)
        )
            .setItemClickListener(popupListener)
        // A plain click on the drop-off row goes straight to the city picker, the same action as
        // the CityZip popup row.
        llDropoff.setOnClickListener { onDropoffClick(it) }
        updateLocationLabels()
        updateSearchButton()
        updateEquipmentSelection()
    }

    private fun onSearchClicked(view: View) {
        // Validation works on the label text, not on the Filter. A label still equal to the
        // heading string written by updateLocationLabels counts as empty. With both empty the
        // combined message is shown and nothing is opened.
        val pickupDefault = TextUtils.equals(tvPickup.text, AppContextHolder.getString(R.string.tv_pickup_heading))
        val dropoffDefault =
            TextUtils.equals(tvDropoff.text, AppContextHolder.getString(R.string.tv_pickup_heading))
        if (pickupDefault || dropoffDefault) {
            val msg = when {
                pickupDefault && dropoffDefault -> "Please enter Pickup and Dropoff Location."
                pickupDefault -> "Please enter a Pickup Location."
                else -> "Please enter a Dropoff Location."
            }
            ToastHelper.showToastText(context!!, msg)
            return
        }
        // Only reached when both labels hold real text; the current filter, including the single
        // equipment entry, is passed on with the source.
        Navigator.navigate(this, RateCheckFragment.newInstance(source, filter))
        AnalyticsTracker2.getInstance().trackRateCheckSearch("check", source, null)
    }

    private val popupListener = object : DropdownPopup.OnItemClickListener {
        // Maps the clicked popup row to a Dropoff and either starts a picker for a result or
        // updates the filter and the labels at once.
        override fun onItemClick(popup: DropdownPopup, i: Int) {
            // The adapter is cast back to DropoffAdapter to map the clicked row to a Dropoff
            // value.
            val dropoff = (popup.listView.getAdapter() as DropoffAdapter).getItem(i)
            when (dropoff) {
                Dropoff.CityZip -> openDropoffPicker()
                Dropoff.States -> {
                    val frag = StatesFilterFragment()
                    frag.setArguments(Bundle().apply {
                        putParcelableArrayList(
                            StatesFilterFragment.argStatesKey,
                            filter.statesList as ArrayList<State>
                        )
                    })
                    // Request code 4 is handled in onActivityResult, which sets the drop-off type
                    // from whether the returned list is empty.
                    Navigator.startForResult(this@ToolsRateCheckFragment, frag, 4)
                }
                Dropoff.Home -> {
                    // With no saved home address the user is sent to address search under request
                    // code 5, whose result is saved as the home location; otherwise the home
                    // address is used directly as a CityZip drop-off.
                    if (AppPrefs.getHomeLocation() == null) {
                        val frag = AddressSearchFragment()
                        frag.arguments = Bundle().apply {
                            putString(
                                AddressSearchFragment.addressTitleArgKey,
                                AppContextHolder.getString(R.string.drop_off_address_)
                            )
                            putString(
                                AddressSearchFragment.analyticsPageIdArgKey,
                                ScreenSource.DropoffAddress.name
                            )
                        }
                        Navigator.startForResult(this@ToolsRateCheckFragment, frag, 5)
                    } else {
                        filter.dropOffType = Dropoff.CityZip
                        filter.cityZipAddress = AppPrefs.getHomeLocation()
                        updateLocationLabels()
                        updateSearchButton()
                        AnalyticsTracker2.getInstance()
                            .trackRateCheckSearch("change location type", source, "city")
                    }
                }
                else -> {
                    // Any other row, including Anywhere, sets the drop-off type to Anywhere, so
                    // the label shows "ANYWHERE" and search becomes possible without a city.
                    filter.dropOffType = Dropoff.Anywhere
                    updateLocationLabels()
                    updateSearchButton()
                    AnalyticsTracker2.getInstance()
                        .trackRateCheckSearch("change location type", source, "anywhere")
                }
            }
        }
    }

    private fun onPickupClick(view: View) {
        openPickupLocationPicker()
    }

    private fun onDropoffClick(view: View) {
        openDropoffPicker()
    }

    /**
     * Each trailer handler does nothing when its type is already selected. Otherwise it replaces
     * equipmentList with a single entry, repaints all three buttons so only one is green, and logs
     * the choice.
     */
    private fun onFlatbedClicked(view: View) {
        if (equipment != Equipment.Flatbed) {
            filter.equipmentList = listOf(Equipment.Flatbed)
            equipment = Equipment.Flatbed
            tvFlatbed.setTextColor(resources.getColor(R.color.white))
            tvFlatbed.setBackgroundColor(resources.getColor(R.color.green))
            tvVan.setTextColor(resources.getColor(R.color.black))
            tvVan.setBackgroundColor(resources.getColor(R.color.white))
            tvReefer.setTextColor(resources.getColor(R.color.black))
            tvReefer.setBackgroundColor(resources.getColor(R.color.white))
            requireView().findViewById<View>(R.id.B)
                .setBackground(resources.getDrawable(R.drawable.reaquest_border_bg))
            AnalyticsTracker2.getInstance()
                .trackRateCheckSearch("select trailer type", source, "flatbed")
        }
    }

    /**
     * Same pattern as onFlatbedClicked, with Van as the selected entry.
     */
    private fun onVanClicked(view: View) {
        if (equipment != Equipment.Van) {
            filter.equipmentList = listOf(Equipment.Van)
            equipment = Equipment.Van
            tvFlatbed.setTextColor(resources.getColor(R.color.black))
            tvFlatbed.setBackgroundColor(resources.getColor(R.color.white))
            tvVan.setTextColor(resources.getColor(R.color.white))
            tvVan.setBackgroundColor(resources.getColor(R.color.green))
            tvReefer.setTextColor(resources.getColor(R.color.black))
            tvReefer.setBackgroundColor(resources.getColor(R.color.white))
            requireView().findViewById<View>(R.id.B)
                .setBackground(resources.getDrawable(R.drawable.reaquest_border_bg))
            AnalyticsTracker2.getInstance().trackRateCheckSearch("select trailer type", source, "van")
        }
    }

    /**
     * Same pattern as onFlatbedClicked, with Reefer as the selected entry.
     */
    private fun onReeferClicked(view: View) {
        if (equipment != Equipment.Reefer) {
            filter.equipmentList = listOf(Equipment.Reefer)
            equipment = Equipment.Reefer
            tvFlatbed.setTextColor(resources.getColor(R.color.black))
            tvFlatbed.setBackgroundColor(resources.getColor(R.color.white))
            tvVan.setTextColor(resources.getColor(R.color.black))
            tvVan.setBackgroundColor(resources.getColor(R.color.white))
            tvReefer.setTextColor(resources.getColor(R.color.white))
            tvReefer.setBackgroundColor(resources.getColor(R.color.green))
            requireView().findViewById<View>(R.id.B)
                .setBackground(resources.getDrawable(R.drawable.reaquest_border_bg))
            AnalyticsTracker2.getInstance()
                .trackRateCheckSearch("select trailer type", source, "reefer")
        }
    }

    /**
     * Only changes how the search button looks, using the same label check as onSearchClicked,
     * which still refuses the search on its own. The view lookup is null-safe, so a call without a
     * view does nothing.
     */
    fun updateSearchButton() {
        val pickupDefault = TextUtils.equals(tvPickup.text, AppContextHolder.getString(R.string.tv_pickup_heading))
        val dropoffDefault =
            TextUtils.equals(tvDropoff.text, AppContextHolder.getString(R.string.tv_pickup_heading))
        if (!pickupDefault && !dropoffDefault) {
            view?.findViewById<TextView>(R.id.search_btn)
                ?.setBackgroundDrawable(resources.getDrawable(R.drawable.content_round_button))
        } else {
            view?.findViewById<TextView>(R.id.search_btn)
                ?.setBackgroundColor(resources.getColor(R.color.button_disabled))
        }
    }

    /**
     * Chooses the highlighted button from the filter's equipment list through
     * PostTruckFilters.equipmentServiceKey. For example [Flatbed] yields the Flatbed key and
     * selects Flatbed. A null or empty list, or a key matching none of the three types, falls back
     * to Van.
     */
    fun updateEquipmentSelection() {
        if (filter.equipmentList != null && !filter.equipmentList.isEmpty()) {
            val typeKey = PostTruckFilters.equipmentServiceKey(filter.equipmentList)
            when {
                typeKey == Equipment.Van.serviceKey -> selectVanStyle()
                typeKey == Equipment.Flatbed.serviceKey -> selectFlatbedStyle()
                typeKey == Equipment.Reefer.serviceKey -> selectReeferStyle()
                else -> selectVanStyle()
            }
        } else {
            selectVanStyle()
        }
    }

    /**
     * Returns true only for a RESULT_OK result with request code 2, 3, 4 or 5; anything else
     * returns false so other code can handle it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Bundle): Boolean {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The pickup picker's result replaces the pickup address and records whether it
                // came from the recent list.
                2 -> {
                    val address = data.getParcelable<LocationAddress?>("ADDRESS")
                    val isFromRecents = data.getBoolean("FROM_RECENT")
                    filter.customPickupLocation = address
                    AnalyticsTracker2.getInstance().setRecentPickupUsed(isFromRecents)
                    AnalyticsTracker2.getInstance()
                        .trackRateCheckSearch("change location type", source, "city")
                    return true
                }
                // The city picker's result forces CityZip, so a pick made while the type was
                // Anywhere or States still ends as a city drop-off.
                3 -> {
                    filter.dropOffType = Dropoff.CityZip
                    val address = data.getParcelable<LocationAddress?>("ADDRESS")
                    val isFromRecents = data.getBoolean("FROM_RECENT")
                    filter.cityZipAddress = address
                    AnalyticsTracker2.getInstance().setRecentDropoffUsed(isFromRecents)
                    AnalyticsTracker2.getInstance()
                        .trackRateCheckSearch("change location type", source, "city")
                    return true
                }
                4 -> {
                    // The states picker is expected to always return a list, so the !! throws if
                    // the key is missing. An empty list means no states, which is shown as
                    // Anywhere.
                    filter.statesList = (data.getParcelableArrayList<State?>(
                        StatesFilterFragment.argStatesKey
                    ))!!
                    if (filter.statesList.isEmpty()) {
                        filter.dropOffType = Dropoff.Anywhere
                    } else {
                        filter.dropOffType = Dropoff.States
                    }
                    AnalyticsTracker2.getInstance()
                        .trackRateCheckSearch("change location type", source, "states")
                    return true
                }
                5 -> {
                    filter.dropOffType = Dropoff.CityZip
                    val address = data.getParcelable<LocationAddress?>(
                        AddressSearchFragment.addressArgKey
                    )
                    filter.cityZipAddress = address
                    AppPrefs.setHomeLocation(address)
                    AnalyticsTracker2.getInstance().trackHomeAddressSave("Drop Off Location")
                    UserSession.updateHomeLocation(address!!)
                    AnalyticsTracker2.getInstance()
                        .trackRateCheckSearch("change location type", source, "city")
                    return true
                }
                else -> return false
            }
        }
        return false
    }

    /**
     * Rebuilds both labels from the filter. Real addresses are shown in caps and black, and
     * missing ones as the gray heading. onSearchClicked and updateSearchButton rely on that gray
     * heading text to detect an empty field.
     */
    fun updateLocationLabels() {
        val from = AppContextHolder.getString(R.string.tv_pickup_heading)
        if (filter.customPickupLocation != null) {
            tvPickup.isAllCaps = true
            tvPickup.text = filter.customPickupLocation!!.address
            tvPickup.setTextColor(resources.getColor(R.color.black))
        } else {
            tvPickup.isAllCaps = false
            tvPickup.text = from
            tvPickup.setTextColor(resources.getColor(R.color.gray))
        }

        // The drop-off placeholder uses the same heading string as pickup, which matches what the
        // search checks compare against.
        val to = AppContextHolder.getString(R.string.tv_pickup_heading)
        when (filter.dropOffType) {
            // The Anywhere and States branches leave isAllCaps as the last branch set it.
            Dropoff.Anywhere -> {
                tvDropoff.text = "ANYWHERE"
                tvDropoff.setTextColor(resources.getColor(R.color.black))
            }
            Dropoff.States -> {
                // For example two states with names A and B show as "A, B"; an empty list would
                // show as an empty label, which the search check treats as filled.
                tvDropoff.text = filter.statesList.joinToString(", ") { it.name }
                tvDropoff.setTextColor(resources.getColor(R.color.black))
            }
            else -> {
                if (filter.cityZipAddress != null) {
                    tvDropoff.isAllCaps = true
                    tvDropoff.text = filter.cityZipAddress!!.address
                    tvDropoff.setTextColor(resources.getColor(R.color.black))
                } else {
                    tvDropoff.isAllCaps = false
                    tvDropoff.text = to
                    tvDropoff.setTextColor(resources.getColor(R.color.gray))
                }
            }
        }
    }

    /**
     * Opens the city picker under request code 3, pre-filled with the current drop-off address,
     * which may be null, plus a title and an analytics page id.
     */
    private fun openDropoffPicker() {
        val listener: CityZipPickerFragment = CityZipPickerFragment()
        listener.setArguments(Bundle().apply {
            putParcelable(
                AddressSearchFragment.addressArgKey,
                filter.cityZipAddress
            )
            putString(
                AddressSearchFragment.addressTitleArgKey,
                AppContextHolder.getString(R.string.drop_off_address)
            )
            putString(
                AddressSearchFragment.analyticsPageIdArgKey,
                ScreenSource.DropoffAddress.name
            )
        })
        Navigator.startForResult(this, listener, 3)
    }

    private fun openPickupLocationPicker() {
        val args = Bundle().apply {
            // Only a CustomLocation pickup is passed in as the preset. Home and MyLocation pickups
            // open the picker with no address even though the label may show one.
            if (filter.pickupType == Pickup.CustomLocation) {
                putParcelable("ADDRESS", filter.customPickupLocation)
            }
        }
        val pickupFrag = PickupLocationFragment().apply {
            arguments = args
        }
        Navigator.startForResult(this, pickupFrag, 2)
    }

    /**
     * Returns the field as is; no code in this class changes it from false.
     */
    fun isReady(): Boolean = isReady

    /**
     * The select*Style helpers repaint the buttons and set equipment without touching the filter
     * or logging. They are used when restoring the view from the filter, as opposed to the click
     * handlers.
     */
    private fun selectFlatbedStyle() {
        equipment = Equipment.Flatbed
        tvFlatbed.setTextColor(resources.getColor(R.color.white))
        tvFlatbed.setBackgroundColor(resources.getColor(R.color.green))
        tvVan.setTextColor(resources.getColor(R.color.black))
        tvVan.setBackgroundColor(resources.getColor(R.color.white))
        tvReefer.setTextColor(resources.getColor(R.color.black))
        tvReefer.setBackgroundColor(resources.getColor(R.color.white))
    }

    private fun selectReeferStyle() {
        equipment = Equipment.Reefer
        tvFlatbed.setTextColor(resources.getColor(R.color.black))
        tvFlatbed.setBackgroundColor(resources.getColor(R.color.white))
        tvVan.setTextColor(resources.getColor(R.color.black))
        tvVan.setBackgroundColor(resources.getColor(R.color.white))
        tvReefer.setTextColor(resources.getColor(R.color.white))
        tvReefer.setBackgroundColor(resources.getColor(R.color.green))
    }

    private fun selectVanStyle() {
        equipment = Equipment.Van
        tvFlatbed.setTextColor(resources.getColor(R.color.black))
        tvFlatbed.setBackgroundColor(resources.getColor(R.color.white))
        tvVan.setTextColor(resources.getColor(R.color.white))
        tvVan.setBackgroundColor(resources.getColor(R.color.green))
        tvReefer.setTextColor(resources.getColor(R.color.black))
        tvReefer.setBackgroundColor(resources.getColor(R.color.white))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Logs a "back" event each time the fragment is destroyed, whatever caused it.
        AnalyticsTracker2.getInstance().trackRateCheckSearch("back", source, null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item triggers navigateBack, yet the result of super is still returned, so the
        // item is not reported as consumed here.
        if (item.itemId == android.R.id.home) {
            navigateBack()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        // Redraws labels, button and equipment from the filter, which is how changes made in
        // onActivityResult become visible.
        super.onResume()
        updateLocationLabels()
        updateSearchButton()
        updateEquipmentSelection()
    }

    private fun onToolbarNavigationClick(view: View) {
        navigateBack()
    }
}
