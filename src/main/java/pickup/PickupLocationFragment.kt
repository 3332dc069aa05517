/*
 * A screen for picking a pickup location: current location, saved home, a recent address or an
 * autocompleted search result. Every choice goes through applyPickupResult, which writes
 * PICKUP_TYPE, ADDRESS, OLD_ADDRESS and FROM_RECENT into the fragment's own arguments bundle,
 * returns that bundle with RESULT_OK and closes. setupViews builds the cards in
 * onCreateContentView. onActivityCreated then creates the AddressSearchController on those views
 * and watches its result list, showing or hiding the home and current-location cards. Editing the
 * home address opens AddressSearchFragment with request code 5, and onActivityResult handles the
 * reply.
 */
package pickup

import app.alerts.AlertsTabListener
import android.Manifest
import android.app.Activity
import android.database.DataSetObserver
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import analytics.AnalyticsTracker2
import app.address.search.AddressSearchController
import app.filter.home.AddressSearchFragment
import app.format.LocationUtils
import app.prefs.AppPrefs
import app.session.GeocodeCache
import app.session.LocationProvider
import app.session.RecentAddressType
import app.session.RecentSearches
import app.session.UserSession
import app.ui.ViewUtils
import app.util.CollectionUtils
import base.ActionListener
import base.ActivityResultHandler
import base.BackAction
import app.base.BaseFragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.analytics.ScreenSource
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.geocoding.AutoCompletePrediction
import com.dralerex.truckloads.view.custom.LocationAddressLayout
import com.dralerex.truckloads.view.home.RecentLocationsLayout
import app.navigation.Navigator

class PickupLocationFragment : BaseFragment(), AddressSearchController.AddressListener,
        AlertsTabListener, ActionListener, ActivityResultHandler {
    private lateinit var searchResultsContainer: View
    private lateinit var homeLocationLayout: LocationAddressLayout
    private lateinit var pickupLocationLayout: LocationAddressLayout
    private lateinit var recentLocationLayout: RecentLocationsLayout
    private lateinit var pickupLocationLayoutController: PickupLocationView
    /**
     * Created in onActivityCreated; onViewStateRestored and onDestroyView both rely on it existing
     * by then.
     */
    private lateinit var autoCompleteController: AddressSearchController
    private var searchActive: Boolean = false

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val parent = inflater!!.inflate(R.layout.fragment_pickup_location, container, false)
        setupViews(parent)

        // The status bar is turned white while this screen is shown.
        ViewUtils.setStatusBarColor(activity!!.window, ContextCompat.getColor(requireContext(), R.color.white))
        return parent
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
        if (isVisibleToUser) {
            // The analytics screen is recorded each time the fragment becomes visible, not only
            // when it is created.
            AnalyticsTracker2.getInstance().setCurrentScreen(ScreenSource.PickupAddress)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val editText = requireView().findViewById<EditText>(R.id.et_fragment_address_picker_search)
        // The keyboard opens on the search field immediately, because typing is the main way to
        // pick an address.
        ViewUtils.showKeyboard(activity, editText)
        val activity = activity!!

        val searchOptions = requireView().findViewById<View>(R.id.search_bar)
        val progressBar = searchOptions.findViewById<View>(R.id.progress_bar)
        val errorLabel = requireView().findViewById<TextView>(R.id.tv_fragment_address_picker_error)
        val clearButton = requireView().findViewById<View>(R.id.iv_fragment_address_picker_clear)

        // The controller needs searchResultsContainer, which setupViews assigned during
        // onCreateContentView, so this setup has to come after view creation.
        autoCompleteController = AddressSearchController(activity,
                searchResultsContainer, editText, progressBar, errorLabel, clearButton)
        // Registering here routes onAddressResolved and onPredictionsLoaded back to this fragment.
        autoCompleteController.addressListener = this

        val resultsList = searchResultsContainer.findViewById<ListView>(R.id.listView)
        // The adapter is read from the list after the controller is built, so it is expected to be
        // in place by then.
        val adapter = resultsList.adapter
        adapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                super.onChanged()
                // The home card shows only while the results list is empty. For example, typing
                // that yields 3 predictions hides both cards, and clearing the field back to 0
                // shows them again.
                homeLocationLayout.visibility = if (adapter.isEmpty) View.VISIBLE else View.GONE

                if (arguments != null) {
                    // When IS_SHOW_CURRENT_LOCATION is set, the current-location card stays hidden
                    // whatever the results, matching setupViews.
                    if (arguments!!.getBoolean("IS_SHOW_CURRENT_LOCATION")) {
                        pickupLocationLayout.visibility = View.GONE
                        return
                    }
                }

                pickupLocationLayout.visibility = if (!adapter.isEmpty) View.GONE else View.VISIBLE
            }
        })

        // Starting updates here gives onPickupClicked a chance to find a lastKnownLocation.
        LocationProvider.getInstance().startLocationUpdates()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Bus registration and controller resources are released together with the view that
        // created them.
        pickupLocationLayoutController.unregisterFromBus()
        autoCompleteController.release()
    }

    override fun onPause() {
        super.onPause()
        ViewUtils.hideActivityKeyboard(activity)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // In the fragment lifecycle this runs after onActivityCreated, so the controller already
        // exists here.
        autoCompleteController.attach()
    }

    fun isPendingSelection(): Boolean {
        return searchActive
    }

    private fun applyPickupResult(pickup: Pickup?, address: LocationAddress?, fromRecent: Boolean) {
        // The result is built in the fragment's own arguments, so values not overwritten here,
        // such as an earlier PICKUP_TYPE or ADDRESS, carry over. For example, with ADDRESS A
        // stored, choosing B yields OLD_ADDRESS A and ADDRESS B. A null address writes only
        // PICKUP_TYPE.
        val args = arguments!!
        if (pickup != null) {
            args.putString("PICKUP_TYPE", pickup.name)
        }
        if (address != null) {
            // OLD_ADDRESS is read before ADDRESS is overwritten, so it keeps the previous address.
            args.putParcelable("OLD_ADDRESS", args.getParcelable("ADDRESS"))
            args.putParcelable("ADDRESS", address)
            args.putBoolean("FROM_RECENT", fromRecent)
        }
        // The result code and data are set before close, so the caller receives them when this
        // screen closes.
        setResultCode(Activity.RESULT_OK)
        resultData = args
        close()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun setupViews(parent: View) {
        searchResultsContainer = parent.findViewById(R.id.container_search_results)
        // Search results stay hidden until onPredictionsLoaded reports a non-empty list.
        searchResultsContainer.visibility = View.GONE
        pickupLocationLayout = parent.findViewById(R.id.card_pickup)
        pickupLocationLayout.setOnClickListener { onPickupClicked(it) }
        val textOrigin = parent.findViewById<TextView>(R.id.tv_fragment_pickup_select_text)
        textOrigin.setText(R.string.recent_pickup_origin_or_current_location)
        pickupLocationLayoutController = PickupLocationView(pickupLocationLayout)
        // The current-location card is set to MyLocation and its text is filled now.
        // onPermissionResult refreshes the same text after coarse permission is granted.
        pickupLocationLayoutController.setPickupMode(1)
        pickupLocationLayoutController.setPickupType(Pickup.MyLocation)
        pickupLocationLayoutController.updateText()

        homeLocationLayout = parent.findViewById(R.id.card_home)
        homeLocationLayout.rightIcon.setOnClickListener { onHomeIconClicked(it) }
        homeLocationLayout.setOnClickListener { onHomeClicked(it) }
        // The home card is filled from stored prefs; onActivityResult calls this again after a new
        // home is saved.
        updateHomeLocation()

        parent.findViewById<View>(R.id.ll_activity_pickup_location_navigation).setOnClickListener { onNavigateClicked(it) }
        if (arguments != null) {
            // The same flag that the data-set observer checks hides the current-location card from
            // the start.
            if (arguments!!.getBoolean("IS_SHOW_CURRENT_LOCATION")) {
                pickupLocationLayout.visibility = View.GONE
            }
        }

        recentLocationLayout = parent.findViewById(R.id.recent_locations_layout)
        recentLocationLayout.showRecentLocations(RecentSearches.getPickupAddresses())
        recentLocationLayout.onRecentItemClickListener = object : RecentLocationsLayout.OnRecentItemClickListener {
            override fun onRecentItemClick(address: LocationAddress) {
                // A recent pick moves back into the recent list before being applied, and it is
                // flagged FROM_RECENT true.
                RecentSearches.addAddress(address, RecentAddressType.PICKUP)
                applyPickupResult(Pickup.CustomLocation, address, true)
            }
        }
    }

    override fun handleBackPress(): Boolean {
        // The current resultCode and arguments, including any earlier selection, are handed back
        // on back press.
        Navigator.setResultAndFinish(this, requestCode, resultCode, arguments!!)
        return false
    }

    override fun onLeave(type: BackAction) {
        ViewUtils.hideActivityKeyboard(activity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Bundle): Boolean {
        when (requestCode) {
            // Request code 5 matches the one used by onHomeIconClicked and onHomeClicked.
            5 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    val address = data.getParcelable<LocationAddress>(AddressSearchFragment.addressArgKey)
                    // The new home is stored in both prefs and session, then the card is refreshed
                    // from prefs.
                    AppPrefs.setHomeLocation(address)
                    UserSession.updateHomeLocation(address!!)
                    updateHomeLocation()
                    AnalyticsTracker2.getInstance().trackHomeAddressSave("Pick Up Location")
                    // Returning true marks the result as handled; any other request or result code
                    // falls through to false.
                    return true
                }
                Activity.RESULT_CANCELED -> {
                    AnalyticsTracker2.getInstance().trackHomeAddressCancel("Pick Up Location")
                    return true
                }
            }
        }
        return false
    }

    private fun updateHomeLocation() {
        val homeLocation = AppPrefs.getHomeLocation()
        // Without a saved home, the card shows an italic prompt and an add icon instead of the
        // address.
        if (homeLocation == null) {
            homeLocationLayout.description.setTypeface(null, Typeface.ITALIC)
            homeLocationLayout.description.setText(R.string.recent_pickup_add_home)
            homeLocationLayout.icon.setImageResource(R.drawable.ic_home_add)
        } else {
            homeLocationLayout.description.setTypeface(null, Typeface.NORMAL)
            homeLocationLayout.description.text = homeLocation.address
            homeLocationLayout.icon.setImageResource(R.drawable.ic_home)
        }
    }

    override fun onAddressResolved(address: LocationAddress) {
        // The recent-search entry is recorded after applyPickupResult has already requested the
        // close.
        applyPickupResult(Pickup.CustomLocation, address, false)
        RecentSearches.addAddress(address, RecentAddressType.PICKUP)
    }

    override fun onPredictionsLoaded(predictions: List<AutoCompletePrediction>?) {
        // Live predictions and recent locations take turns in the same space, so exactly one of
        // them is visible.
        val isEmpty = CollectionUtils.isEmpty(predictions)
        if (!isEmpty) {
            searchResultsContainer.visibility = View.VISIBLE
            recentLocationLayout.visibility = View.GONE
        } else {
            recentLocationLayout.visibility = View.VISIBLE
            searchResultsContainer.visibility = View.GONE
        }
    }

    private fun onPickupClicked(view: View) {
        val location = LocationProvider.getInstance().lastKnownLocation
        // With a known location, the address comes from the geocode cache. If it is not cached,
        // the address is null and only PICKUP_TYPE is returned.
        if (location != null) {
            val cachedAddress = GeocodeCache.getCachedAddress(location)
            val address = if (cachedAddress != null) LocationAddress.from(cachedAddress) else null
            applyPickupResult(Pickup.MyLocation, address, false)
        } else if (!LocationUtils.hasCoarsePermission()) {
            permissionLauncher.launch(arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION))
        }
    }

    private fun onHomeIconClicked(view: View) {
        val args = Bundle()
        val home = AppPrefs.getHomeLocation()
        if (home != null) {
            // The search opens pre-filled with the current home when one exists, so the user can
            // edit it.
            args.putParcelable(AddressSearchFragment.addressArgKey, home)
        }
        args.putString(AddressSearchFragment.addressTitleArgKey, getString(R.string.recent_pickup_home_location))

        val request = AddressSearchFragment()
        request.arguments = args
        Navigator.startForResult(this, request, 5)
    }

    private fun onHomeClicked(view: View) {
        val args = Bundle()
        val home = AppPrefs.getHomeLocation()
        // A saved home is selected at once. Otherwise the user is sent to set one first, and the
        // reply in onActivityResult only saves it without selecting it.
        if (home != null) {
            applyPickupResult(Pickup.HomeLocation, home, false)
        } else {
            args.putString(AddressSearchFragment.addressTitleArgKey, getString(R.string.recent_pickup_home_location))
            val request = AddressSearchFragment()
            request.arguments = args
            Navigator.startForResult(this, request, 5)
        }
    }

    private fun onNavigateClicked(view: View) {
        // Navigating away closes the screen without setting a result here.
        close()
    }

    /** region Permission handling  */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { this.onPermissionResult(it) }

    private fun onPermissionResult(permissions: Map<String, Boolean>) {
        // Only the coarse permission decides the outcome; a missing entry counts as denied.
        val coarseGranted = permissions[Manifest.permission.ACCESS_COARSE_LOCATION] ?: false

        if (coarseGranted) {
            // Once permission is granted, the card text is refreshed; a denial shows a location
            // permission message instead.
            pickupLocationLayoutController.updateText()
        } else {
            Navigator.showMessage(this, R.string.permission_message_location)
        }
    }
    /** endregion  */
}
