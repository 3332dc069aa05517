/*
 * Collects a Filter into a load-alert request and either creates a new alert or updates an
 * existing one. newInstance packs the filter and alert flags into arguments, and
 * onCreateContentView unpacks them and points the Done button at submitAlert or updateAlert. Both
 * paths turn the filter into a pickup location with buildPickupLocation and a drop-off with
 * buildDropoffLocation, send an AlertRequest on the io scheduler, and hand the returned Alert to
 * sendAlertResult. The filter is shared mutable state: onPause saves it to prefs, onResume
 * rebuilds the HomeFilterCards holder around it, and onFragmentResult may replace it. An alertId
 * of 0 marks a new alert, which sets the default deadhead and causes the filter to be reloaded
 * from prefs.
 */
package app.tools

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import app.base.BaseFragment
import app.core.AppContextHolder
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.filter.home.FilterType2
import app.filter.home.HomeFilterCards
import app.filter.home.RouteSummary
import app.format.AddressFormatter
import app.alerts.AlertsTabListener
import app.navigation.Navigator
import app.prefs.AppPrefs
import app.requests.AlertRequest
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.session.GeocodeCache
import app.session.LocationProvider
import app.session.UserSession
import app.util.AppDialogs
import app.util.TimeFormatter
import app.util.ToastHelper
import analytics.AnalyticsHelper
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.LoadSize
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.filter.PickupDate
import com.dralerex.truckloads.model.filter.State
import com.dralerex.truckloads.model.filter.TripLength
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.view.common.BaseActivity.PermissionResult
import com.dralerex.truckloads.view.tools.response.Alert
import com.dralerex.truckloads.view.tools.response.AlterLocation
import com.dralerex.truckloads.view.tools.response.LocationAny
import com.dralerex.truckloads.view.tools.response.ToLocation
import com.dralerex.truckloads.R

class LoadAlertFragment : BaseFragment(), AlertsTabListener {

    /**
     * Assigned only in setupFilterViewHolder and replaced on every onResume, so other code checks
     * isInitialized before touching an older instance.
     */
    lateinit var filterViewHolder: HomeFilterCards
    /**
     * Set from the arguments in onCreateContentView. Both request builders read it, and results
     * and onPause replace or persist it.
     */
    lateinit var filter: Filter
    /**
     * Captured in onAttach and used for toasts and view binding, so it is only valid after
     * attachment.
     */
    lateinit var mContext: Context
    /**
     * Only updateAlert sends alertEnable and alertDelete. submitAlert sends null for both.
     */
    private var alertEnable: Boolean = false
    private var alertDelete: Boolean = false
    /**
     * Stays 0 for a new alert. For an edit it is the id used in the update call.
     */
    private var alertId: Long = 0
    /**
     * Holds the API subscriptions so onDestroy can drop their callbacks once the fragment is gone.
     */
    private val disposables = CompositeDisposable()

    companion object {

        // These are argument keys, except argAlert, which keys the Alert in the result bundle that
        // sendAlertResult delivers.
        val argFilter = "ARG_FILTER"
        val argAlert = "ARG_ALERT"
        val argIsEditAlert = "ARG_IS_EDIT_ALERT"
        val argAlertDelete = "ARG_ALERT_DELETE"
        val argAlertEnable = "ARG_ALERT_ENABLE"
        val argAlertId = "ARG_ALERT_ID"

        // The numeric type is sent as location_type in each AlterLocation. MyLocation pickups are
        // sent as COMMON_LOCATION, not CURRENT_LOCATION.
        enum class LocationType(val type: Int) {
            COMMON_LOCATION(0),
            HOME_LOCATION(1),
            CURRENT_LOCATION(2)
        }

        // isEdit decides at Done time whether updateAlert or submitAlert runs. id, delete and
        // enable only reach the server through updateAlert.
        fun newInstance(
            filter: Filter,
            isEdit: Boolean,
            delete: Boolean,
            enable: Boolean,
            id: Long
        ): LoadAlertFragment {
            val args = Bundle().apply {
                putParcelable(argFilter, filter)
                putBoolean(argIsEditAlert, isEdit)
                putBoolean(argAlertDelete, delete)
                putBoolean(argAlertEnable, enable)
                putLong(argAlertId, id)
            }
            return LoadAlertFragment().apply {
                arguments = args
            }
        }
    }

    /************************
     * Getting Pickup Location from Filter
     * setting custom location for alert
     * if type is MyLocation then getting
     * location from GPS/Cache
     * if type is home location then get location
     * from home preference
     ************************/
    private fun buildPickupLocation(): AlterLocation? {
        // Coordinates start as null, so any branch that finds no source leaves them null, and the
        // check below rejects the pickup.
        val pickupType: Pickup? = filter.pickupType
        var address: String? = ""
        var state: String? = ""
        var latitude: Double? = null
        var longitude: Double? = null
        var location_type = 0
        when (pickupType) {
            // MyLocation needs both a last known location and a cached geocode for it. If either
            // is missing, the coordinates stay null and the user gets the toast.
            Pickup.MyLocation -> {
                location_type = LocationType.COMMON_LOCATION.type
                val location = LocationProvider.getInstance().lastKnownLocation
                val cachedAddress =
                    if (location != null) GeocodeCache.getCachedAddress(location) else null
                if (location != null && cachedAddress != null) {
                    // The state is resolved before the address because the formatted address is
                    // built from it together with locality and country code.
                    state = State.getStateCodeOrName(cachedAddress.adminArea)
                    address = AddressFormatter.format(cachedAddress.locality, state, cachedAddress.countryCode)
                    latitude = location.latitude
                    longitude = location.longitude
                }
            }
            Pickup.HomeLocation -> {
                val homeLocation: LocationAddress? = AppPrefs.getHomeLocation()
                location_type = LocationType.HOME_LOCATION.type
                address = homeLocation?.address
                latitude = homeLocation?.latitude
                longitude = homeLocation?.longitude
                state = homeLocation?.state
            }
            Pickup.CustomLocation -> {
                val customLocation: LocationAddress? = filter.customPickupLocation
                location_type = LocationType.COMMON_LOCATION.type
                address = customLocation?.address
                latitude = customLocation?.latitude
                longitude = customLocation?.longitude
                state = customLocation?.state
            }
            else -> {}
        }
        // A pickup type outside the three handled branches keeps null coordinates, so it always
        // ends here. Callers treat a null return as a reason to stop before any network call.
        if (address == null || latitude == null || longitude == null) {
            ToastHelper.showToastWithDuration(
                mContext,
                "Please enter a Pickup Location.",
                Toast.LENGTH_LONG
            )
            return null
        }
        return AlterLocation(
            latitude = latitude,
            longitude = longitude,
            address = address,
            deadhead = filter.deadheadDistance,
            state,
            location_type = location_type
        )

    }

    /**
     * Every city/zip entry shares the filter's cityZipDeadhead. The !! means an entry without
     * latitude or longitude throws a NullPointerException instead of being skipped.
     */
    private fun addCityZipLocations(toLocations: ArrayList<AlterLocation>) {
        for (address in filter.cityZipAddressList) {
            toLocations.add(
                AlterLocation(
                    address.latitude!!,
                    address.longitude!!,
                    address.address,
                    filter.cityZipDeadhead,
                    address.state,
                    LocationType.COMMON_LOCATION.type
                )
            )
        }
    }

    /**
     * This requires a saved home location with coordinates and an address. If any of these is
     * missing, the entry is skipped.
     */
    private fun addHomeLocation(toLocations: ArrayList<AlterLocation>) {
        // The home drop-off also uses cityZipDeadhead, but it is tagged HOME_LOCATION so the
        // server can tell it apart from city/zip entries.
        val home = AppPrefs.getHomeLocation()
        if (home?.latitude == null || home.longitude == null || home.address == null) return
        toLocations.add(
            AlterLocation(
                home?.latitude!!,
                home?.longitude!!,
                home?.address!!,
                filter.cityZipDeadhead,
                home?.state,
                LocationType.HOME_LOCATION.type
            )
        )
    }

    /************************
     * Getting Drop off Location from Filter
     * setting custom location for alert
     * if type is State then getting
     * location from State
     * if type is CityZip then get location
     * from CityZip
     * if type is Home location then get location
     * from Home location
     * if type is Anywhere then get trip length
     * from filter
     ************************/
    private fun buildDropoffLocation(): ToLocation? {
        // Three separate outputs are collected: explicit locations, state names, and a trip-length
        // range for Anywhere. Any of them may be present.
        val toLocations = ArrayList<AlterLocation>()
        var locationAny: LocationAny? = null
        var states: ArrayList<String>? = null
        // A single selection is handled by type. With several selections, Anywhere is ignored and
        // only States, CityZip and Home contribute.
        if (filter.alertDropOffLocations.size == 1) {
            when (filter.alertDropOffLocations[0]) {
                Dropoff.Anywhere -> {
                    // Anywhere with an Any trip length returns null from the whole method, so the
                    // request carries no drop-off at all, the same as selecting nothing.
                    locationAny = if (filter.tripLengthType == TripLength.Any) {
                        return null
                    } else {
                        LocationAny(filter.tripLengthMin, filter.tripLengthMax)
                    }

                }
                Dropoff.States -> {
                    // Joining with commas and splitting again turns statesList into a fresh
                    // ArrayList of strings. For example, ["TX","OK"] becomes "TX,OK" and then
                    // ["TX","OK"].
                    states = ArrayList(TextUtils.join(",", filter.statesList).split(","))
                }
                Dropoff.CityZip -> {
                    addCityZipLocations(toLocations)
                }
                Dropoff.Home -> {
                    addHomeLocation(toLocations)
                }
                else -> {}
            }
        } else {
            if (filter.alertDropOffLocations.contains(Dropoff.States)) {
                states = ArrayList(TextUtils.join(",", filter.statesList).split(","))
            }
            if (filter.alertDropOffLocations.contains(Dropoff.CityZip)) {
                addCityZipLocations(toLocations)
            }
            if (filter.alertDropOffLocations.contains(Dropoff.Home)) {
                addHomeLocation(toLocations)
            }
        }
        // Returns null when nothing was collected, for example a CityZip selection whose address
        // list is empty.
        if (toLocations.isEmpty() && locationAny == null && states == null) {
            return null
        }

        // locationAny is set only on the single-Anywhere path, so there the lists are sent as
        // null. Otherwise, states is passed only when States was selected.
        return when {
            locationAny != null -> {
                ToLocation(null, null, locationAny)
            }
            states == null -> {
                ToLocation(toLocations, null, locationAny)
            }
            else -> {
                ToLocation(toLocations, states, locationAny)
            }
        }
    }

    /************************
     * Making Api Request of addAlert
     * in filterAlert
     * if success then alert return by
     * api response
     *
     ************************/
    private fun submitAlert() {
        // The equipment list must not be empty. Instead of showing an error, the equipment card is
        // expanded, and nothing is sent.
        if (filter.equipmentList.isEmpty()) {
            filterViewHolder.showEquipmentExpanded()
            return
        }

        val equipmentKeys = filter.equipmentList.map { it.serviceKey }
        // Both pickup dates are null when the date type is Any. Otherwise each custom date is
        // formatted as an ISO date.
        val pickupDate =
            if (filter.pickupDateType === PickupDate.Any) null else TimeFormatter
                .formatIsoDate(filter.pickupCustomDate)
        val pickupDateTo =
            if (filter.pickupDateType === PickupDate.Any) null else TimeFormatter
                .formatIsoDate(filter.pickupCustomDateTo)
        val storedUserId = UserSession.getUserId()
        val loadSize = AppContextHolder.getString(filter.loadSize!!.descriptionResId)
        // A positive weightValue means an explicit maximum: 40000 gives a minimum of 0 and a
        // maximum of 40000. Otherwise the preset's range bounds are used, which may be null.
        val weightLower: Int? =
            if (filter.weightValue > 0) 0 else filter.weight.range?.min
        val weightUpper: Int? =
            if (filter.weightValue > 0) filter.weightValue else filter.weight.range?.max
        // A length of 0 is sent as -1. Any other value is sent unchanged.
        val length = if (filter.length == 0) -1 else filter.length
        /**Pickup Location**/
        val pickupLocation = buildPickupLocation() ?: return
        /**Drop Off Location**/
        val dropoffLocation = buildDropoffLocation()
        // The progress dialog opens only after the pickup check passes, because a null pickup
        // returns first. A null drop-off is still sent.
        AppDialogs.showActivityProgressDialog(activity)
        // Arguments after length are positional: loadSize, then null for isDeleted and isEnabled,
        // then the two allow-null flags. This is the same order that updateAlert names explicitly.
        val request = AlertRequest(
            pickupStart = pickupDate,
            pickupEnd = pickupDateTo,
            equipments = equipmentKeys,
            fromLocation = pickupLocation,
            userId = storedUserId!!,
            toLocation = dropoffLocation,
            weightMin = weightLower,
            weightMax = weightUpper,
            length = length, loadSize, null, null, filter.allow_weight_null,filter.allow_length_null
        )
        // The network call runs on the io scheduler, and results come back on the main thread, so
        // the dialog, toast and navigation code runs on the UI thread.
        val observable = TruckloadsApi.addAlert(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // Both callbacks hide the dialog first. Success delivers the alert and closes the screen,
        // and failure shows the message ErrorMessages maps from the exception. Analytics records
        // either outcome.
        disposables.add(observable.subscribe({ alert ->
            AppDialogs.hideProgressDialog2(activity)
            sendAlertResult(alert)
            AnalyticsHelper.trackCreateLoadAlert(true)
        }, { e ->
            e.printStackTrace()
            AppDialogs.hideProgressDialog2(activity)
            ToastHelper.showToastText(requireContext(), ErrorMessages.messageFor(e))
            AnalyticsHelper.trackCreateLoadAlert(false)
        }))
    }

    /************************
     * Making Api Request of updateAlert
     * in filterAlert
     * if success then alert return by
     * api response
     *
     ************************/
    private fun updateAlert() {

        // Builds the same fields as submitAlert, but does not check the equipment list, so an
        // empty list is sent as it is.
        val equipmentKeys = filter.equipmentList.map { it.serviceKey }
        val pickupDate =
            if (filter.pickupDateType === PickupDate.Any) null else TimeFormatter
                .formatIsoDate(filter.pickupCustomDate)
        val pickupDateTo =
            if (filter.pickupDateType === PickupDate.Any) null else TimeFormatter
                .formatIsoDate(filter.pickupCustomDateTo)
        val storedUserId = UserSession.getUserId()
        val loadSize = AppContextHolder.getString(filter.loadSize!!.descriptionResId)
        val weightLower: Int? =
            if (filter.weightValue > 0) 0 else filter.weight.range?.min
        val weightUpper: Int? =
            if (filter.weightValue > 0) filter.weightValue else filter.weight.range?.max
        val length = if (filter.length == 0) -1 else filter.length
        /**Pickup Location**/
        val pickupLocation = buildPickupLocation() ?: return
        /**Drop Off Location**/
        val dropOffLocation = buildDropoffLocation()
        AppDialogs.showActivityProgressDialog(activity)
        val request = AlertRequest(
            pickupStart = pickupDate,
            pickupEnd = pickupDateTo,
            equipments = equipmentKeys,
            fromLocation = pickupLocation,
            userId = storedUserId!!,
            toLocation = dropOffLocation,
            weightMin = weightLower,
            weightMax = weightUpper,
            length = length,
            loadSize = loadSize,
            isDeleted = alertDelete,
            isEnabled = alertEnable,
            weightAllowNull = filter.allow_weight_null,
            lengthAllowNull = filter.allow_length_null
        )
        // The alert is addressed by its numeric id as a string. The request also carries the
        // enable and delete flags taken from the arguments.
        val observable = TruckloadsApi.updateAlert(id = alertId.toString(), addAlterRequest = request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // On success, the updated alert goes back through sendAlertResult. No analytics event is
        // recorded for updates.
        disposables.add(observable.subscribe({ alert ->
            AppDialogs.hideProgressDialog2(activity)
            sendAlertResult(alert)

        }, { e ->
            e.printStackTrace()
            AppDialogs.hideProgressDialog2(activity)
            ToastHelper.showToastText(requireContext(), ErrorMessages.messageFor(e))
        }))

    }

    private fun setupFilterViewHolder(view: View) {
        // The previous holder's pickup loader is reset before the holder is replaced, so only the
        // new instance keeps loading.
        if (this::filterViewHolder.isInitialized) {
            filterViewHolder.resetPickupLoader()
        }
        val filterType = FilterType2.ADDLOADALERT
        // The third argument is true only when editing an existing alert, that is, when alertId is
        // not 0.
        filterViewHolder = HomeFilterCards(filter, filterType, alertId != 0L)
        filterViewHolder.setFragment(this)
        filterViewHolder.setLabels(RouteSummary(filter, filterType))
        filterViewHolder.bindViews(view, mContext)
    }

    private fun sendAlertResult(alert: Alert) {
        // Delivers RESULT_OK with the alert under argAlert to the caller's requestCode, then
        // closes this screen.
        setResultCode(Activity.RESULT_OK)
        val args = Bundle().apply {
            putParcelable(argAlert, alert)
        }
        Navigator.deliverResult(this, requestCode, resultCode, args)
        close()
    }

    /**
     * A new alert (alertId 0) keeps its working filter in prefs while other screens are open.
     */
    private fun isAddLoadAlertPending(): Boolean = alertId == 0L

    /**
     * A drop-off screen result replaces the filter, and an empty selection falls back to Anywhere.
     * It returns without rebuilding the holder, because onResume rebuilds it from the new filter.
     */
    override fun onFragmentResult(id: Int, resultCode: Int, data: Bundle): Boolean {
        if (id == AlertDropOffLocationFragment.resultRequestCode) {
            filter = data.getParcelable(AlertDropOffLocationFragment.filterArgKey)!!
            if (filter.alertDropOffLocations.size == 0){
                filter.alertDropOffLocations.add(Dropoff.Anywhere)
            }
            return true
        }
        // For a new alert, the filter saved in onPause is reloaded and the holder rebuilt before
        // the result is forwarded. isAdded guards requireView, which would throw when the fragment
        // is detached.
        if (isAddLoadAlertPending() && isAdded) {
            filter = AppPrefs.getAddLoadAlertFilter()
            val view = requireView()
            setupFilterViewHolder(view)
        }
        // For edits, this relies on the holder that onResume already built.
        filterViewHolder.onFilterResult(id, resultCode, data)
        return true
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater!!.inflate(R.layout.fragment_edit_alert, container, false)
        val btnCancel = view.findViewById<TextView>(R.id.cancel)
        val btnDone = view.findViewById<TextView>(R.id.done_button)
        val mTitle = view.findViewById<TextView>(R.id.title)
        var isEdit = false
        val args = arguments
        if (args != null) {
            isEdit = args.getBoolean(argIsEditAlert)
            // The filter argument is required. If arguments exist but hold no filter, the !!
            // throws.
            filter = args.getParcelable(argFilter)!!
            alertEnable = args.getBoolean(argAlertEnable)
            alertDelete = args.getBoolean(argAlertDelete)
            alertId = args.getLong(argAlertId)
        }
        if (isEdit) {
            mTitle.text = "Edit Load Alert"
        }
        else{
            mTitle.text = "Add Load Alert"
        }
        btnCancel.setOnClickListener { v: View? -> close() }
        btnDone.setOnClickListener {

            if (isEdit) {
               updateAlert()
            } else {
                submitAlert()
            }
        }
        // A new alert always starts with a deadhead of 300, which overrides any value in the
        // passed filter. Edits keep their stored deadhead.
        if (filter != null && alertId == 0L) {
            filter.deadheadDistance = 300
        }
        if (filter == null) {
            filter = Filter()
            filter.loadSize = LoadSize.Full
            filter.deadheadDistance = 300
        }
        return view
    }

    /**
     * mContext is set here, so toasts and binding work only after attachment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * clear disposes pending API calls but keeps the composite usable. The pickup loader is reset
     * so it does not outlive the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        if (this::filterViewHolder.isInitialized) {
            filterViewHolder.resetPickupLoader()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Only permission results with request code 9 are handled. A grant refreshes the filter's
     * location, and a denial shows the GPS permission message.
     */
    fun onEventMainThread(event: PermissionResult) {
        if (event.requestCode == 9) {
            if (event.granted) {
                filter.refreshLocation()
                return
            }
            Navigator.showMessage(this, com.dralerex.truckloads.R.string.message_gps_permission)
        }
    }

    /**
     * Persists the working filter on every pause. onFragmentResult reads it back for new alerts
     * after another screen has been shown.
     */
    override fun onPause() {
        super.onPause()
        AppPrefs.setAddLoadAlertFilter(filter)
    }

    /**
     * Rebuilds the holder on every resume so the views reflect the current filter, including one
     * replaced by onFragmentResult, then refreshes the cards and the location.
     */
    override fun onResume() {
        super.onResume()
        if (filter != null) {
            val view = requireView()
            setupFilterViewHolder(view)
            filterViewHolder.refreshAll()
            filter.refreshLocation()
        }
    }

}
