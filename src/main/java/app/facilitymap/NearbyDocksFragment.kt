/*
 * Shows facilities near the device's last known location in a paged list, with a button that opens
 * facility search and a retry link when loading fails. The first time the fragment becomes
 * visible, checkLocationPermission either queries the API through searchNearby or shows an empty
 * list and asks for location permission, and the permission callback runs the same check again.
 * updateResults keeps the whole response in allFacilities and gives the adapter a first slice, and
 * appendNextPage adds later slices when the adapter asks for more. openSearch and pageSource are
 * kept in the fragment's arguments bundle by the two delegates at the end of the file.
 */
package app.facilitymap

import android.Manifest
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.SearchListBinding
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.format.LocationUtils
import app.base.BaseFragment
import app.fragment.ext.putBundleValue
import app.jobs.adapters.FacilityAdapter
import app.session.LocationProvider
import app.navigation.Navigator
import extensions.setDebouncedClick
import extensions.setVisible
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.FacilityData
import io.reactivex.disposables.Disposable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The framework recreates the fragment through this no-argument constructor; the secondary
 * constructor writes its values into the arguments bundle, so they can still be read after
 * recreation.
 */
class NearbyDocksFragment() : BaseFragment(R.layout.search_list) {

    private lateinit var binding: SearchListBinding
    private lateinit var nearbyResultsAdapter: FacilityAdapter

    private var fullScreen = false
    private var destroyed = false
    private var hasMoreResults = false
    /**
     * Set by every call to updateResults, including the empty call made when there is no location,
     * so onVisibilityChanged asks for a location only until some result has been shown.
     */
    private var resultsLoaded = false
    /**
     * shownFacilities is the slice handed to the adapter; allFacilities holds the complete last
     * response that later pages are cut from.
     */
    private val shownFacilities = arrayListOf<FacilityData>()
    private val allFacilities = arrayListOf<FacilityData>()
    /**
     * searchNearby sets this through its subscribe and finally hooks, and the observer in
     * onViewCreated turns it into the progress bar's visibility.
     */
    private val loading = MutableLiveData<Boolean>()
    private var disposable: Disposable? = null
    /**
     * The error layout's history label calls this; it does nothing until searchNearby replaces it
     * with a repeat of the same search.
     */
    private var retryAction: () -> Unit = {}

    /**
     * Backed by the arguments bundle, so it must be written before it is read, or the cast in the
     * getter fails.
     */
    private var openSearch: Boolean by bundleBoolean()
    private var pageSource: String by bundleString()

    constructor(openSearch: Boolean, source: String) : this() {
        this.openSearch = openSearch
        this.pageSource = source
    }

    /**
     * Registered when the fragment is constructed, because the Activity Result API requires
     * registration before the fragment starts. Only a coarse-location grant counts as success.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            if (grants[Manifest.permission.ACCESS_COARSE_LOCATION] == true) {
                checkLocationPermission()
            } else {
                Navigator.showMessage(this, R.string.geolocation_permission_denied)
            }
        }

    /**
     * Three cases: a known location starts a search; coarse permission with no location shows
     * empty results; no permission shows empty results and then requests both fine and coarse
     * location.
     */
    private fun checkLocationPermission() {
        val location = LocationProvider.getInstance().lastKnownLocation
        when {
            location != null -> searchNearby(location)
            LocationUtils.hasCoarsePermission() -> {
                updateResults(null)
            }
            else -> {
                updateResults(null)
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
        }
    }

    private fun setupViews() {
        binding.searchTrigger.setDebouncedClick {
            Navigator.navigate(this, FacilitySearchFragment(pageSource))
        }

        binding.historyLabel.setOnClickListener {
            binding.errorLayout.setVisible(false)
            retryAction()
        }

        // Assigns the lateinit adapter that updateResults, appendNextPage and onVisibilityChanged
        // all use.
        nearbyResultsAdapter = FacilityAdapter(::onFacilitySelected)
        nearbyResultsAdapter.setOnLoadMoreListener({ appendNextPage() }, binding.resultList)
        binding.resultList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = nearbyResultsAdapter
            // Turns off change animations; the cast assumes the list's animator is a
            // SimpleItemAnimator.
            itemAnimator?.let { (it as SimpleItemAnimator).supportsChangeAnimations = false }
        }
    }

    private fun onFacilitySelected(facility: FacilityData) {
        FacilityDetailFragment.launch(
            requireContext(),
            "$pageSource search",
            facility.facilityId.orEmpty()
        )
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws if the base class passes a null inflater.
        binding = SearchListBinding.inflate(inflater!!, container, false)
        return binding.root
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            // The first visible call loads results; later calls only bind the kept list again, and
            // skip this when it is empty.
            if (!resultsLoaded) {
                checkLocationPermission()
            } else if (shownFacilities.isNotEmpty()) {
                nearbyResultsAdapter.setNewData(shownFacilities)
            }
        }
    }

    override fun onDestroyView() {
        destroyed = true
        // Disposing keeps a pending request from touching the binding after the view is gone.
        disposable?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.back.setDebouncedClick {
            navigateBack()
        }
        loading.observe(viewLifecycleOwner) { binding.progressBar.setVisible(it) }
        setupViews()
        // Clearing the flag before the click means search opens once, and a recreated fragment,
        // which reads the same arguments, does not open it again.
        if (openSearch) {
            openSearch = false
            binding.searchTrigger.performClick()
        }
    }

    private fun searchNearby(location: Location) {
        // Captures this location, so a retry repeats the same search.
        retryAction = { searchNearby(location) }
        binding.emptyNearby.setVisible(false)
        disposable = TruckloadsApi.getNearbyFacilities(location)
            .doOnSubscribe { loading.value = true }
            .doFinally { loading.value = false }
            .subscribe(
                {
                    binding.errorLayout.setVisible(false)
                    updateResults(it.data)
                },
                {
                    binding.progressBar.setVisible(false)
                    binding.nearYouContainer.setVisible(false)
                    binding.errorLayout.setVisible(true)
                    // The error text is shown in sortLabel.
                    binding.sortLabel.text = ErrorMessages.messageFor(it)
                }
            )
    }

    /**
     * Example: with 25 facilities the size exceeds 20, so subList(0, 19) is shown and loading more
     * stays open; with 12 facilities all 12 are shown and loading more ends. A null list clears
     * both lists.
     */
    private fun updateResults(facilities: List<FacilityData>?) {
        resultsLoaded = true
        shownFacilities.clear()
        allFacilities.clear()
        if (facilities != null) {
            allFacilities.addAll(facilities)
            if (allFacilities.size > 20) {
                shownFacilities.addAll(allFacilities.subList(0, 19))
            } else {
                shownFacilities.addAll(allFacilities)
            }
        }
        nearbyResultsAdapter.setNewData(shownFacilities)

        // Posting runs these visibility and load-more updates on a later pass of the view's
        // message loop, after the adapter has been given the new data.
        binding.resultList.post {
            binding.docksNearYou.setVisible(shownFacilities.isNotEmpty())
            binding.nearYouContainer.setVisible(true)
            binding.emptyNearby.setVisible(shownFacilities.isEmpty())
            hasMoreResults = allFacilities.size > 20
            if (hasMoreResults) {
                nearbyResultsAdapter.loadMoreComplete()
            } else {
                nearbyResultsAdapter.loadMoreEnd(true)
            }
        }
    }

    /**
     * The remaining count picks the branch: with 45 in allFacilities and 19 shown, 26 remain,
     * which is more than 20, so the next 19 are added and loading more stays open; with 30 and 19
     * shown, the last 11 are added and loading more ends.
     */
    private fun appendNextPage() {
        if (allFacilities.size == shownFacilities.size) {
            hasMoreResults = false
            return
        }
        hasMoreResults = allFacilities.size - shownFacilities.size > 20

        if (hasMoreResults) {
            nearbyResultsAdapter.addData(
                allFacilities.subList(
                    shownFacilities.size,
                    shownFacilities.size + 19
                )
            )
            nearbyResultsAdapter.loadMoreComplete()
        } else {
            nearbyResultsAdapter.addData(
                allFacilities.subList(
                    shownFacilities.size,
                    allFacilities.size
                )
            )
            nearbyResultsAdapter.loadMoreEnd(true)
        }
    }

    override fun isFullScreen(): Boolean = fullScreen
}

// Stores the value in the fragment's arguments under the property's name.
private fun Fragment.bundleBoolean(): ReadWriteProperty<Any, Boolean> =
    object : ReadWriteProperty<Any, Boolean> {
        // Creates and attaches an arguments bundle when there is none, so setValue works on a
        // fragment that was built without arguments.
        private fun argumentsBundle(): Bundle =
            this@bundleBoolean.arguments ?: Bundle().also { this@bundleBoolean.arguments = it }

        // A missing key makes the cast fail instead of returning a default.
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean =
            this@bundleBoolean.arguments?.get(property.name) as Boolean

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
            argumentsBundle().putBundleValue(property.name, value)
        }
    }

// Stores the value in the fragment's arguments under the property's name.
private fun Fragment.bundleString(): ReadWriteProperty<Any, String> =
    object : ReadWriteProperty<Any, String> {
        private fun argumentsBundle(): Bundle =
            this@bundleString.arguments ?: Bundle().also { this@bundleString.arguments = it }

        // As with the Boolean delegate, a missing key makes this cast fail.
        override fun getValue(thisRef: Any, property: KProperty<*>): String =
            this@bundleString.arguments?.get(property.name) as String

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            argumentsBundle().putBundleValue(property.name, value)
        }
    }
