/*
 * Shows one driver's details: last known location on a map, current load, recent activity and
 * hours of service. onViewCreated registers the view model observers, and onContentViewCreated
 * reads the driver id from the arguments. Each time the fragment becomes visible it asks the view
 * model to fetch the detail. A successful result is handed to the parent tabs fragment and bound
 * into the sections here; a failed one shows an empty layout with a retry button. Hours-of-service
 * edits and owner reassignment go through TruckloadRepository and refetch on code 200. The
 * embedded MapView gets its lifecycle calls by hand, guarded by mapCreated.
 */
package app.assigndriver

import app.navigation.Navigator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import analytics.AnalyticsHelper
import app.base.BaseFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandDriverBasicInfo
import com.dralerex.truckloads.model.command.DriverActivity
import com.dralerex.truckloads.model.command.DriverActivityList
import com.dralerex.truckloads.model.command.Hos
import com.dralerex.truckloads.utils.TLSpanUtils
import com.dralerex.truckloads.view.command.adapter.DriverActivityAdapter
import com.dralerex.truckloads.view.command.adapter.HourOfServiceAdapter
import app.binding.ScrollDetailBinding
import app.command.dialog.showDriverActivityDialog
import app.command.dialog.showHoSDialog
import app.loads.LoadGroup
import app.fleet.TruckloadRepository
import extensions.setDebouncedClick
import extensions.setVisible
import app.fragment.ext.putBundleValue
import app.loads2.DriverDetailResult
import app.loads2.DriverDetailViewModel

class DriverDetailFragment2 : BaseFragment() {
    /**
     * Stores the id under "driver_id", the same key readArguments reads back, so the id travels in
     * the fragment's argument bundle.
     */
    companion object Factory {
        fun newInstance(driverId: Long): DriverDetailFragment2 {
            return DriverDetailFragment2().apply {
                arguments = Bundle().apply {
                    putBundleValue("driver_id", driverId)
                }
            }
        }
    }

    private val viewModel: DriverDetailViewModel by viewModels()

    /**
     * The cast throws if this fragment is not hosted inside a DriverDetailTabsFragment. Because of
     * lazy, it is first evaluated when a successful result arrives.
     */
    private val contentFragment by lazy {
        parentFragment as DriverDetailTabsFragment
    }

    /**
     * Stays 0 until readArguments runs, and also stays 0 if the argument is absent.
     */
    private var driverId = 0L
    /**
     * Never reassigned, so isBackAllowed always returns true.
     */
    private val backEnabled = true
    private var optionsMenuEnabled = false
    private lateinit var viewBinding: ScrollDetailBinding
    /**
     * True from the first bind until onDestroyView. The lifecycle forwarding below checks it so
     * the MapView is never resumed or paused before its onCreate.
     */
    private var mapCreated = false

    override fun onResume() {
        super.onResume()
        if (mapCreated) viewBinding.footerSection.mapViewFacility.onResume()
    }

    override fun onPause() {
        if (mapCreated) viewBinding.footerSection.mapViewFacility.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        if (mapCreated) {
            viewBinding.footerSection.mapViewFacility.onDestroy()
            // Reset so that a newly inflated view's MapView gets onCreate again on its next bind.
            mapCreated = false
        }
        super.onDestroyView()
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed and is
        // registered again with the next view.
        viewModel.driverDetail.observe(viewLifecycleOwner) { result ->
            when (result) {
                is DriverDetailResult -> {
                    // A failed result skips binding, but it still reaches applyContentVisibility.
                    if (result.isSuccess()) {
                        contentFragment.bindDriverInfo(result.getDriverDetail())
                        bindBasicInfo(result.getDriverDetail())
                    }
                    // False hides the content and shows the empty layout.
                    applyContentVisibility(result.isSuccess())
                }
            }
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                Navigator.showLoading(this)
            } else {
                Navigator.hideLoading(this)
            }
        }
    }

    private fun applyContentVisibility(visible: Boolean) {
        viewBinding.contentLayout.setVisible(visible)
        viewBinding.emptyLayout.run {
            root.setVisible(!visible)
            // The retry listener is set again on every result and refetches the same driverId.
            emptyBtn.setDebouncedClick { viewModel.fetchDriverDetail2(driverId) }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindBasicInfo(basicInfo: CommandDriverBasicInfo?) {
        // A null detail returns here and leaves the previously bound views as they were.
        basicInfo ?: return
        // last known location
        viewBinding.footerSection.run {
            root.visibility = View.VISIBLE
            // The embedded MapView gets its lifecycle calls by hand here, the first time driver info
            // is bound to this view, before the map is used.
            if (!mapCreated) {
                mapViewFacility.onCreate(null)
                mapViewFacility.onResume()
                mapCreated = true
            }
            // Missing coordinates default to 0.0, and the pair (0.0, 0.0) is read as "no
            // location".
            val latitude = basicInfo.basicInfo?.latitude ?: 0.0
            val longitude = basicInfo.basicInfo?.longitude ?: 0.0
            // Example: 0.0 and 0.0 show the empty placeholder, while latitude 0.0 with longitude
            // 12.5 still shows the map.
            if (latitude == 0.0 && longitude == 0.0) {
                mapViewFacility.setVisible(false)
                mapViewEmpty.setVisible(true)
            } else {
                mapViewFacility.setVisible(true)
                mapViewEmpty.setVisible(false)
                // The marker is added once the map is ready, and getMapAsync is called again on
                // every bind that has coordinates.
                mapViewFacility.getMapAsync { addFacilityMarker(latitude, longitude, it) }
            }
            title.text = basicInfo.basicInfo?.lastKnownLocation ?: "--"
            // Example: time "10:30" with a null timezone gives "Latest Update: 10:30 " with a
            // trailing space, because the empty-timezone branch still keeps the separator.
            if (basicInfo.basicInfo?.formatLastUploadTime.isNullOrEmpty()) {
                subtitle.text = "Latest Update: --"
            } else {
                subtitle.text = "Latest Update: ${basicInfo.basicInfo?.formatLastUploadTime} ${
                    if (basicInfo.basicInfo?.timezone.isNullOrEmpty()) {
                        ""
                    } else {
                        basicInfo.basicInfo?.timezone
                    }
                }"
            }
        }
        // Gives just "Current load " when there is no load id, otherwise "Current load #id" with
        // the id in red.
        val loadStr = TLSpanUtils().append("Current load ")
        if (!basicInfo.basicInfo?.newLoadId.isNullOrEmpty()) {
            loadStr.append("#${basicInfo.basicInfo?.newLoadId}")
                .setForegroundColor(requireContext().resources.getColor(R.color.tl_red_loads))
        }
        viewBinding.paymentSection.currentLoad.text = loadStr.create()
        viewBinding.paymentSection.pickupAddress.text =
            basicInfo.basicInfo?.pickupAddress?.takeIf { it.isNotEmpty() } ?: "--"
        viewBinding.paymentSection.deliveryAddress.text =
            basicInfo.basicInfo?.deliveryAddress?.takeIf { it.isNotEmpty() } ?: "--"

        val activity = basicInfo.driverActivity
        viewBinding.driverActivityLayout.run {
            if (activity.isNullOrEmpty()) {
                driverActivityEmpty.setVisible(true)
                listDriverActivity.setVisible(false)
                driverActivityShowAll.setVisible(false)
            } else {
                driverActivityEmpty.setVisible(false)
                listDriverActivity.setVisible(true)
                // show only the first 3 entries across all days
                var count = 0
                val driverActivities = mutableListOf<DriverActivity>()
                activity.forEach {
                    // A fresh DriverActivity starts with placeholder values and is filled and
                    // added only if it keeps at least one entry.
                    val driverActivity = DriverActivity(0L, null).also { da ->
                        val driverActivityLists = mutableListOf<DriverActivityList>()
                        it.list?.forEach { list ->
                            if (count < 3) {
                                driverActivityLists.add(list)
                            }
                            count++
                        }
                        // Example: days with 2, 2 and 1 entries. The first day keeps 2, the second
                        // keeps 1, and the third keeps none and is dropped. count ends at 5, so
                        // Show All becomes visible.
                        if (driverActivityLists.isNotEmpty()) {
                            da.timestamp = it.timestamp
                            da.list = driverActivityLists
                            driverActivities.add(da)
                        }
                    }
                }
                root.setVisible(true)
                listDriverActivity.adapter = DriverActivityAdapter(driverActivities)
                // Show All appears only when more than three entries existed in total.
                driverActivityShowAll.setVisible(count > 3)
                driverActivityShowAll.setDebouncedClick {
                    this@DriverDetailFragment2.showDriverActivityDialog(driverId)
                }
            }
        }
        basicInfo.hos.also { hos ->
            // hours of service
            viewBinding.summarySection.run {
                // With no HoS data and connectELD equal to 1, the edit button and "No data
                // uploaded." show. Any other connectELD value shows the connect button, which
                // leads to the ELD screen.
                if (hos == null) {
                    hoursOfServiceEdit.setVisible(basicInfo.basicInfo?.connectELD == 1L)
                    hoursOfServiceList.setVisible(false)
                    hoursOfServiceEmpty.setVisible(true)
                    hoursOfServiceEmptyTvBtn.setVisible(basicInfo.basicInfo?.connectELD != 1L)
                    titleText.text =
                        if (basicInfo.basicInfo?.connectELD == 1L) "No data uploaded." else "Driver has not connected to ELD"
                    hoursOfServiceEmptyTvBtn.setDebouncedClick {
                        Navigator.navigate(this@DriverDetailFragment2, NaviContainerFragment(DocumentSource.NaviList.ELD))
                        AnalyticsHelper.trackLandingPageView("driver detail eld connect")
                    }
                    hoursOfServiceEdit.setDebouncedClick {
                        // In this branch basicInfo.hos is null, so the callback builds a new Hos
                        // and sets driverId on it explicitly.
                        this@DriverDetailFragment2.showHoSDialog(
                            basicInfo.hos
                        ) { driver, shift, breakRe, cycle, today, tomorrow ->
                            val newHos = Hos().apply {
                                this.driverId = this@DriverDetailFragment2.driverId
                                this.cycle = cycle
                                this.driveRemainingDuration = driver
                                this.timeRemainingBreak = breakRe
                                this.shiftRemainingDuration = shift
                                this.cycleLeftToday = today
                                this.cycleLeftTomorrow = tomorrow
                            }
                            uploadHos(newHos)
                        }
                    }
                } else {
                    hoursOfServiceEdit.setVisible(basicInfo.basicInfo?.connectELD == 1L)
                    hoursOfServiceList.setVisible(true)
                    hoursOfServiceEmpty.setVisible(false)
                    // Six values in a fixed order: drive, shift, break, cycle, left today, left
                    // tomorrow. Null or empty values become "--".
                    val dataHos = ArrayList<String>()
                    dataHos.add(if (hos.driveRemainingDuration.isNullOrEmpty()) "--" else hos.driveRemainingDuration ?: "--")
                    dataHos.add(if (hos.shiftRemainingDuration.isNullOrEmpty()) "--" else hos.shiftRemainingDuration ?: "--")
                    dataHos.add(if (hos.timeRemainingBreak.isNullOrEmpty()) "--" else hos.timeRemainingBreak ?: "--")
                    dataHos.add(if (hos.cycle.isNullOrEmpty()) "--" else hos.cycle ?: "--")
                    dataHos.add(if (hos.cycleLeftToday.isNullOrEmpty()) "--" else hos.cycleLeftToday ?: "--")
                    dataHos.add(if (hos.cycleLeftTomorrow.isNullOrEmpty()) "--" else hos.cycleLeftTomorrow ?: "--")
                    hoursOfServiceList.adapter = HourOfServiceAdapter(dataHos)
                    hoursOfServiceEdit.setDebouncedClick {
                        this@DriverDetailFragment2.showHoSDialog(
                            basicInfo.hos
                        ) { driver, shift, breakRe, cycle, today, tomorrow ->
                            val newHos = hos ?: Hos()
                            newHos.cycle = cycle
                            newHos.driveRemainingDuration = driver
                            newHos.timeRemainingBreak = breakRe
                            newHos.shiftRemainingDuration = shift
                            newHos.cycleLeftToday = today
                            newHos.cycleLeftTomorrow = tomorrow
                            uploadHos(newHos)
                        }
                    }
                }
                // Shows the number of assigned loads; a null list shows "0".
                viewBinding.titleText.text = (basicInfo.assignedLoads?.size ?: 0).toString()
                // Opens the assigned-loads list filtered to this fragment's driverId.
                viewBinding.assignedLoad.setDebouncedClick {
                    Navigator.navigate(
                        this@DriverDetailFragment2,
                        CommandLoadTabsFragment(LoadGroup.Assigned, driverId)
                    )
                }
            }
        }
    }

    private fun addFacilityMarker(latitude: Double, longitude: Double, map: GoogleMap) {
        map.run {
            // With satellite imagery, every gesture turned off and the toolbar hidden, the map
            // acts as a fixed preview at zoom 16 centred on the marker.
            mapType = GoogleMap.MAP_TYPE_SATELLITE
            val uiSettings = uiSettings
            uiSettings.setAllGesturesEnabled(false)
            uiSettings.isMapToolbarEnabled = false
            moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 16f))
            addMarker(
                MarkerOptions().draggable(false).position(
                    LatLng(latitude, longitude)
                ).icon(BitmapDescriptorFactory.fromResource(R.drawable.delivery))
            )
        }
    }

    private fun readArguments() {
        // If the key is missing, driverId becomes 0.
        arguments?.let { driverId = it.getLong("driver_id", 0) }
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! throws if the base class passes a null inflater.
        viewBinding = ScrollDetailBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        // driverId is set here, so any fetch made before this point would use 0.
        readArguments()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Fetches on every change to visible, so the data refreshes each time the tab is shown
        // again.
        if (visible) viewModel.fetchDriverDetail2(driverId)
    }

    /**
     * The parameter and the current field are both sent to reassignOwnerUser. On code 200 the
     * current driver, not the parameter, is refetched. Errors go to an empty handler, and the
     * returned subscription is not kept.
     */
    fun reloadDriver(driverId: Long) {
        TruckloadRepository.reassignOwnerUser("driver", driverId, this.driverId).subscribe({ response ->
            if (response.code == 200) {
                viewModel.fetchDriverDetail2(this@DriverDetailFragment2.driverId)
            }
        }, { })
    }

    private fun uploadHos(hos: Hos) {
        // On code 200 the detail is refetched so the HoS section shows the uploaded values; other
        // codes and errors change nothing on screen.
        TruckloadRepository.editEldHos(hos).subscribe({ response ->
            if (response.code == 200) {
                viewModel.fetchDriverDetail2(driverId)
            }
        }, { })
    }

    override fun isBackAllowed(): Boolean {
        return backEnabled
    }

    /**
     * optionsMenuEnabled is only ever given false, so this returns false.
     */
    fun isOptionsMenuEnabled(): Boolean {
        return optionsMenuEnabled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered after the base class's view setup, once per view.
        observeViewModel()
    }
}
