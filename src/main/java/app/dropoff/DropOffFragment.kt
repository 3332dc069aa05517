/*
 * A drop-off location picker screen: typed text is sent to PlaceSearchViewModel, whose predictions
 * and resolved addresses come back through uiState, and a chosen place becomes a CityZip
 * DropOffFilter. Shortcut rows for current location, saved home and anywhere build their own
 * filters and pass them to applyFilter instead. The saved home lives in AppPrefs and can change
 * through the address dialog (onAddressSelected) or the edit screen (onFragmentResult with request
 * 21); both paths re-run setupLocationShortcuts so the home row switches from an "add" action to
 * "use" plus "edit" actions. locationLayoutController is created in setupCurrentLocation and later
 * used by the permission callback and onDestroyView.
 */
package app.dropoff

import android.Manifest.permission
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import adapter.AddressPredictionAdapter
import adapter.LocationAddressAdapter
import app.address.AddressSearchDialog
import app.address.showAddressDialog
import analytics.AnalyticsTracker2
import com.dralerex.truckloads.R
import com.dralerex.truckloads.analytics.ScreenSource
import com.dralerex.truckloads.model.filter.DropOffFilter
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.geocoding.AutoCompletePrediction
import app.binding.SearchResultsBinding3
import app.format.LocationUtils
import app.ui.ViewUtils
import pickup.PickupLocationView
import app.prefs.AppPrefs
import app.core.AppContextHolder
import app.filter.home.AddressSearchFragment
import app.session.GeocodeCache
import app.session.LocationProvider
import app.session.RecentAddressType
import app.session.RecentSearches
import app.session.UserSession
import app.alerts.AlertsTabListener
import extensions.afterTextChanged
import extensions.setDebouncedClick
import app.extensions.startForResult
import extensions.setVisible
import app.util.toast

class DropOffFragment : BaseDropOffFragment(R.layout.search_results3), AddressSearchDialog.AddressDialogParent, AlertsTabListener {

    private val viewModel: PlaceSearchViewModel by viewModels()
    private lateinit var binding: SearchResultsBinding3
    private lateinit var locationLayoutController: PickupLocationView
    val isRootScreen: Boolean = false

    override fun clearViewCache() {
        viewCache.clear()
    }
    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started; launching it later from a click is allowed.
     */
    private val requestPermissions =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                handlePermissionResult(it)
            }

    private fun setupCurrentLocation() {
        binding.currentLocationContainer.setDebouncedClick {
            // With a known fix, the cached geocode is used; if getCachedAddress yields null, the
            // filter is still applied with a null cityZipAddress.
            LocationProvider.getInstance().lastKnownLocation?.let { location ->
                val address = GeocodeCache.getCachedAddress(location)
?.let(LocationAddress.Companion::from)
                applyFilter(DropOffFilter().apply {
                    dropOff = Dropoff.CityZip
                    cityZipAddress = address
                })
            } ?: run {
                if (!LocationUtils.hasCoarsePermission()) {
                    requestPermissions.launch(
                            arrayOf(
                                    permission.ACCESS_FINE_LOCATION,
                                    permission.ACCESS_COARSE_LOCATION
                            )
                    )
                }
            }
        }
        locationLayoutController = PickupLocationView(binding).apply {
            setPickupMode(1)
            setPickupType(Pickup.MyLocation)
            updateText()
        }
    }

    private fun setupLocationShortcuts() {
        // With no saved home, tapping the row opens the address dialog, whose choice arrives in
        // onAddressSelected; the filter actions below are set only once a home exists.
        if (AppPrefs.getHomeLocation() == null) {
            binding.homeLocationContainer.setDebouncedClick { showAddressDialog(AppContextHolder.getString(R.string.home_location), ScreenSource.HomePage.name, "") }
        } else {
            binding.secondaryText.setText(AppPrefs.getHomeLocation().address)
            binding.iconHomeLocationEdit.setDebouncedClick {
                val fragment = AddressSearchFragment()
                val bundle = Bundle()
                bundle.putString(
                        AddressSearchFragment.addressTitleArgKey,
                        AppContextHolder.getString(R.string.home_location)
                )
                bundle.putString(AddressSearchFragment.analyticsPageIdArgKey, ScreenSource.HomePage.name)
                fragment.arguments = bundle
                // 21: request code for editing the home address
                startForResult(fragment, 21)
            }
            binding.homeLocationContainer.setDebouncedClick {
                // Reads AppPrefs at tap time, so a home saved after this listener was set is still
                // the one used.
                applyFilter(
                        DropOffFilter().apply {
                            dropOff = Dropoff.Home
                            cityZipAddress = AppPrefs.getHomeLocation()
                        }
                )
            }
        }
        binding.anyLocationContainer.setDebouncedClick { applyFilter(DropOffFilter().apply { dropOff = Dropoff.Anywhere }) }
    }

    private fun setupSearch() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed; an
        // empty prediction list is ignored, leaving the previous results on screen.
        viewModel.uiState.observe(viewLifecycleOwner) {
            when (it) {
                is PredictionResult -> if (it.addresses.isNotEmpty()) {
                    showPredictions(it.addresses)
                }
                is AddressResult -> handleAddressSelected(it.address)
            }
        }
        binding.searchField.afterTextChanged(200L) { query ->
            if (query.isNotEmpty()) {
                binding.clear.setVisible(true)
                viewModel.searchPlaces(query)
            } else {
                binding.clear.setVisible(false)
                binding.searchResultsContainer.setVisible(false)
            }
        }
        binding.clear.setDebouncedClick {
            // Clearing the field goes through the text listener above as an empty query, which
            // hides the results.
            binding.searchField.text = null
        }

        binding.secondRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The recent drop-off list is read once here; addresses added later show only after
            // the view is rebuilt.
            adapter = LocationAddressAdapter(RecentSearches.getDropoffAddresses(), ::handleAddressSelected)
            // The cast assumes the default animator type; turning off change animations stops rows
            // from cross-fading when they are updated.
            itemAnimator?.let { (it as SimpleItemAnimator).supportsChangeAnimations = false }
        }
    }

    /**
     * A null address is ignored. Otherwise it is recorded as a recent drop-off and returned
     * through selectFragment rather than applyFilter, unlike the shortcut rows.
     */
    private fun handleAddressSelected(address: LocationAddress?) {
        address?.let {
            RecentSearches.addAddress(
                    address, RecentAddressType.DROPOFF
            )
            selectFragment.returnFilter(DropOffFilter().apply {
                dropOff = Dropoff.CityZip
                cityZipAddress = it
            })
        }
    }

    private fun handlePermissionResult(permissions: Map<String, Boolean>) {
        // Only the coarse result is checked; a grant refreshes the location text but applies no
        // filter, so the user must tap the row again.
        if (permissions[permission.ACCESS_COARSE_LOCATION] == true) {
            locationLayoutController.updateText()
        } else {
            toast(R.string.location_needed)
        }
    }

    private fun showPredictions(predictions: List<AutoCompletePrediction>) {
        binding.searchResultsContainer.setVisible(true)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // A new adapter is built for each result set; a tapped prediction goes to
            // viewModel.selectPlace, and any AddressResult it produces arrives through the uiState
            // observer.
            adapter = AddressPredictionAdapter(predictions, viewModel::selectPlace)
            itemAnimator?.let { (it as SimpleItemAnimator).supportsChangeAnimations = false }
        }
    }

    /**
     * Dialog path for a first home address: it saves and tracks like request 21 but does not call
     * UserSession.updateHomeLocation.
     */
    override fun onAddressSelected(address: LocationAddress) {
        AppPrefs.setHomeLocation(address)
        AnalyticsTracker2.getInstance().trackHomeAddressSave("Drop Off Location")
        setupLocationShortcuts()
    }

    /**
     * Request code 21 is the one passed to startForResult from the home-edit icon. It is
     * consumed (true) even when no address came back, so a cancelled edit leaves the saved home
     * untouched. Any other code returns false so the caller can handle it.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean {
        when (requestCode) {
            21 -> {
                data?.getParcelable<LocationAddress>(AddressSearchFragment.addressArgKey)?.let {
                    AppPrefs.setHomeLocation(it)
                    AnalyticsTracker2.getInstance().trackHomeAddressSave("Drop Off Location")
                    // Besides the saved preference, the session copy is updated before the
                    // shortcut rows are rebuilt.
                    UserSession.updateHomeLocation(it)
                    setupLocationShortcuts()
                }
                return true
            }
        }
        return false
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws if the base class passes a null inflater.
        binding = SearchResultsBinding3.inflate(inflater!!, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Relies on locationLayoutController having been created in setupCurrentLocation during
        // onViewCreated; otherwise the lateinit access throws.
        locationLayoutController.unregisterFromBus()
    }

    override fun onPause() {
        super.onPause()
        ViewUtils.hideKeyboard(binding.searchField)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSearch()
        // setupCurrentLocation must run before any permission result can arrive, since
        // handlePermissionResult uses the controller it creates.
        setupCurrentLocation()
        setupLocationShortcuts()
    }
}
