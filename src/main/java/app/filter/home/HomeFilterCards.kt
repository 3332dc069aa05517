/*
 * Builds and drives the filter cards of a load search or alert screen, keeping one shared Filter
 * and its on-screen labels in step. The bind* methods look up each card in an inflated layout,
 * attach this object as click listener and create the DropdownPopup instances. Clicks either open
 * a popup, whose choice comes back through onItemClick, or start a picker fragment with a request
 * code, whose result the host passes back through onFilterResult. Both paths write into filter and
 * then call the matching update* method, which reads label text from labels. filterType decides
 * which cards are shown, which pickers open and how the bottom summary card behaves.
 */
package app.filter.home

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.graphics.Color
import android.graphics.Typeface
import android.location.Address
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.dralerex.truckloads.R
import com.dralerex.truckloads.analytics.ScreenSource
import com.dralerex.truckloads.model.filter.DropOffFilter
import com.dralerex.truckloads.model.filter.Dropoff
import com.dralerex.truckloads.model.filter.Filter
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.filter.PickupDate
import com.dralerex.truckloads.model.filter.State
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.model.shipment.Weight
import com.dralerex.truckloads.view.home.DatePickerFragment
import com.dralerex.truckloads.view.post_truck.PostTruck
import analytics.AnalyticsTracker2
import app.adapter.DropoffAdapter
import app.adapter.EquipmentAdapter
import app.adapter.LoadSizeAdapter
import app.adapter.PickupDateAdapter
import app.adapter.RadiusAdapter
import app.adapter.TripLengthAdapter
import app.alerts.AlertsTabListener
import app.command.dialog.showDateRangeDialog
import app.core.AppContextHolder
import app.dropoff.DropOffFilterFragment
import app.filter.pickupdate.EquipmentSelectFragment
import app.filter.pickupdate.EquipmentArgs
import app.filter.pickupdate.LengthInputFragment
import app.filter.pickupdate.WeightSelectFragment
import app.extensions.startForResult
import app.command.dialog.showDialog
import app.weldarix.PostTruckFilters
import app.weldarix.PostTruckRecurringFragment
import app.weldarix.RateCheckFragment
import app.weldarix.RecurringDateFragment
import app.prefs.AppPrefs
import io.reactivex.subjects.PublishSubject
import app.session.GeocodeCache
import app.session.LocationProvider
import app.session.UserSession
import app.tools.AlertDropOffLocationFragment
import app.util.AppUtils
import app.util.CollectionUtils
import app.util.ColorRes2
import app.util.EnumUtils
import app.util.JsonUtils
import app.util.TimeFormatter
import app.util.ValueHolder
import app.widgets.DropdownPopup
import app.format.LocationUtils
import equipment.EquipmentFragment
import pickup.PickupLocationFragment
import pickup.PickupLocationView
import ui.statefilter.StatesFilterFragment
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Holds the Filter passed to the primary constructor and edits it in place, so the caller sees
 * every change without a copy being returned. setFragment must be called before any click, result
 * or snackbar that touches fragment.
 */
class HomeFilterCards(private val filter: Filter) : View.OnClickListener, DropdownPopup.OnItemClickListener,
    AlertsTabListener {

    /**
     * Created only in bindPickupLocationCard. Before that it is null, so updateText,
     * hidePickupLoader and resetPickupLoader do nothing.
     */
    private var pickupLocationView: PickupLocationView? = null

    /**
     * Property initializers run before this body with filterType still HOMEPAGE, so labels has to
     * be rebuilt here for the given type.
     */
    constructor(filter: Filter, filterType: FilterType2, canSelectPickupLocation: Boolean) : this(filter) {
        this.filterType = filterType
        this.canSelectPickupLocation = canSelectPickupLocation
        this.labels = RouteSummary(filter, filterType)
    }


    private var pickupIcon: ImageView? = null
    private var tripLengthPopup: DropdownPopup? = null
    private var loadSizeText: TextView? = null
    private var loadSizePopup: DropdownPopup? = null

    private var weightText: TextView? = null

    private var lengthText: TextView? = null

    private var rateText: TextView? = null

    /**
     * The recurring fields are found only when filterType is POST_TRUCK (in bindTripLengthCard).
     * For other types they stay null, and updateRecurringText changes nothing on screen.
     */
    private var recurringText: TextView? = null
    private var recurringSubtext: TextView? = null
    private var recurringIcon: ImageView? = null
    private var recurringHint: TextView? = null


    /**
     * This popup and tripLengthPopup are both anchored to the bottom summary card. onClick chooses
     * one of them from the drop-off selection.
     */
    private var cityZipDeadheadPopup: DropdownPopup? = null

    private var equipmentIcon: ImageView? = null
    private var equipmentPopup: DropdownPopup? = null
    private var equipmentText: TextView? = null
    private var equipmentSubtitle: TextView? = null
    private var equipmentHint: TextView? = null

    private var pickupDateIcon: ImageView? = null
    private var pickupDateText: TextView? = null
    private var pickupDatePopup: DropdownPopup? = null

    /**
     * Acts as a reset control: a click calls resetPickupDate. updatePickupDateText shows it only
     * while a concrete date or range is displayed.
     */
    private var pickupDateDivider: View? = null


    private var deadheadText: TextView? = null
    private var deadheadPopup: DropdownPopup? = null

    private var dropOffText: TextView? = null
    private var dropOffIcon: ImageView? = null
    private var dropOffProgress: ProgressBar? = null

    private var primaryText: TextView? = null
    private var secondaryText: TextView? = null


    private var dropOffPopup: DropdownPopup? = null
    /**
     * Working copy handed to DropOffFilterFragment. bindDropOffCard seeds it from filter, and the
     * result for request code 20 replaces it.
     */
    private var dropOffFilter: DropOffFilter? = null

    private var noticeView: View? = null
    private var noticeContainer: View? = null

    /**
     * Holds at most one snackbar. Each show* method dismisses the previous one before creating its
     * own.
     */
    private var snackbar: Snackbar? = null

    /**
     * Receives an empty ValueHolder after the user taps the action of the location-settings
     * snackbar, whichever settings path was taken.
     */
    private val resultSubject = PublishSubject.create<ValueHolder<Any>>()

    /**
     * Defaults to HOMEPAGE. Change it through setFilterType so that labels is rebuilt for the new
     * type.
     */
    private var filterType = FilterType2.HOMEPAGE
    /**
     * lateinit, so reading it before setFragment throws UninitializedPropertyAccessException.
     * Every picker launch, dialog and snackbar goes through it.
     */
    private lateinit var fragment: Fragment
    /**
     * Read only when the trip length card is clicked and by getSource. Both throw unless setSource
     * ran first.
     */
    private lateinit var source: String
    /**
     * When false, the pickup date shows a fixed "Now" label, and date and location clicks are
     * ignored.
     */
    private var canSelectPickupLocation = true
    private var dropOffEnabled = true
    /**
     * Built from the same filter with the current filterType. Every card label and summary text
     * below is read from this object.
     */
    private var labels = RouteSummary(filter, filterType)

    /**
     * Pulls a stale custom pickup range forward. Example: a stored start from last week becomes
     * the start of today, and a stored end before today becomes the end of today. Each bound is
     * checked on its own, so a past start with a future end keeps its end.
     */
    init {
        val filterStartDate = Date(filter.pickupCustomDate)
        val filterDateTo = Date(filter.pickupCustomDateTo)

        if (filterStartDate.before(AppUtils.getStartOfDayDate())) {
            filter.pickupCustomDate = AppUtils.getStartOfDayDate().time
        }
        if (filterDateTo.before(AppUtils.getStartOfDayDate())) {
            filter.pickupCustomDateTo = AppUtils.getEndOfDayDate().time
        }
    }

    /**
     * Joins numeric day strings, folding consecutive days into runs. Traces: ["1","2","3","5"]
     * gives "1- 3/ 5", ["1","3"] gives "1/ 3", ["1","2","4","5"] gives "1- 2/ 4- 5". Input must
     * already be in ascending order, because only neighbours are compared.
     */
    private fun formatMonthlyDates(dates: List<String>?): String {
        if (dates == null || dates.isEmpty()) return ""
        var isRange = false
        val builder = StringBuilder()
        for (i in dates.indices) {
            val current = dates[i]
            val date: Int
            try {
                date = current.toInt()
            } catch (e: Exception) {
                continue
            }
            try {
                if (i <= 0) {
                    builder.append(current)
                    continue
                }
                // If the previous entry is not numeric, the exception is caught below and this
                // entry is skipped too.
                val prev = dates[i - 1].toInt()
                // A gap ends any open run. The run's last day is written as "- prev" before the "/
                // " separator and the new day. Without a run, only the separator and the day are
                // written.
                if (date - prev != 1) {
                    if (isRange) {
                        builder.append("- " + prev + "/ " + date)
                    } else {
                        builder.append("/ $date")
                    }
                    isRange = false
                    continue
                }
            } catch (e: Exception) {
                continue
            }
            try {
                // A run that reaches the final entry is closed here. Runs that end earlier are
                // closed when the next gap is found.
                if (i == dates.size - 1) {
                    builder.append("- $date")
                }
            } catch (e: Exception) {
            }
            isRange = true
        }
        Regex("/").replace(builder, "")
        return builder.toString()
    }


    /**
     * Joins the short weekday names with "/ ", in the given order. Example: two entries produce
     * "A/ B", where A and B are the shortName values from Weekday.fromValue.
     */
    private fun formatWeeklyDays(dates: List<String>?): String {
        if (dates == null || dates.isEmpty()) return ""
        val builder = StringBuilder()
        for (i in dates.indices) {
            val current = dates[i]
            if (i == 0) {
                builder.append(RecurringDateFragment.Weekday.fromValue(current)?.shortName)
            } else {
                builder.append("/ ")
                builder.append(RecurringDateFragment.Weekday.fromValue(current)?.shortName)
            }
        }
        return builder.toString()
    }

    /**
     * The rate card is visible only for POST_TRUCK. The listener is attached in every case, but a
     * GONE container receives no clicks. A click starts RateCheckFragment with request code 16.
     */
    private fun bindRateCard(view: View) {
        val rateContainer = view.findViewById<View>(R.id.rate_container)
        if (filterType != FilterType2.POST_TRUCK) {
            rateContainer.visibility = View.GONE
            val rateTip = view.findViewById<ImageView>(R.id.rate_tip)
            rateTip.visibility = View.GONE
        }
        rateContainer.setOnClickListener(this)
        rateText = rateContainer.findViewById(R.id.rate_prompt_text)
    }

    /**
     * Load alert and post-truck screens always show the extra filters panel and hide the toggle.
     * Other screens get a toggle that opens and closes the panel through toggleAlertPanel.
     */
    private fun bindAlertToggle(root: View) {
        val toggle = root.findViewById<View>(R.id.alertsContainer)
        val textView = toggle.findViewById<TextView>(R.id.showMoreFiltersText)
        val alertPanel = root.findViewById<View>(R.id.show_more_filters_layout)
        if (filterType == FilterType2.ADDLOADALERT || filterType == FilterType2.POST_TRUCK) {
            alertPanel.visibility = View.VISIBLE
            toggle.visibility = View.GONE
        } else {
            toggle.setOnClickListener { toggleAlertPanel(alertPanel, textView, this, it) }
        }
    }

    /**
     * For POST_TRUCK this container serves as the recurring-schedule card. Its click starts
     * PostTruckRecurringFragment with request code 101, and the result fills filter.recurring.
     */
    private fun bindTripLengthCard(root: View) {
        val tripLengthContainer = root.findViewById<View>(R.id.trip_length_container)
        if (filterType == FilterType2.POST_TRUCK) {
            tripLengthContainer.visibility = View.VISIBLE
            tripLengthContainer.setOnClickListener(this)
            recurringText = tripLengthContainer.findViewById(R.id.trip_length_prompt_text)
            recurringSubtext = tripLengthContainer.findViewById(R.id.trip_length_sub_prompt_text)
            recurringHint = tripLengthContainer.findViewById(R.id.trip_length_hint)
            recurringIcon = tripLengthContainer.findViewById(R.id.trip_length_icon)
        } else {
            tripLengthContainer.visibility = View.GONE
        }
    }

    /**
     * A click starts WeightSelectFragment with request code 15. onFilterResult handles that code
     * whatever the result code is.
     */
    private fun bindWeightCard(view: View, context: Context) {
        val weightContainer = view.findViewById<View>(R.id.weight_container)
        weightContainer.setOnClickListener(this)
        weightText = weightContainer.findViewById(R.id.weight_prompt_text)
    }

    /**
     * A length of zero means no minimum and shows the "any" string. Any other value is formatted
     * into the minimum-length string.
     */
    private fun updateLength() {
        if (filter.length != 0) {
            lengthText?.setText(AppContextHolder.getString(R.string.validation_minimum_length, filter.length))
        } else lengthText?.setText(AppContextHolder.getString(R.string.any))
    }

    /**
     * Shows a bare "$" until a positive rate is set. Example: 12.5 becomes "$ 12.50". format uses
     * the default locale, so the decimal separator follows the device settings.
     */
    private fun updateRate() {
        var rate = "$"
        if (filter.desiredRate > 0.0) rate = "$ %.2f".format(filter.desiredRate)
        rateText?.setText(rate)
    }

    /**
     * A non-zero weightValue shows as a minimum, formatted by AppUtils.formatNumber. Zero falls
     * back to the description of the weight enum.
     */
    private fun updateWeightText() {
        if (filter.weightValue != 0) {
            weightText?.setText(
                AppContextHolder.getString(
                    R.string.minimum_weight,
                    AppUtils.formatNumber(filter.weightValue)
                )
            )
        } else weightText?.setText(filter.weight.description)
    }

    /**
     * Picks the label by recurring.type. A null recurring or an unknown type leaves the previous
     * text on screen. For "fix_date", the first two entries are joined as a start and end.
     */
    private fun updateRecurringText() {
        val recurring = filter.recurring
        if (recurring != null) {
            when (recurring.type) {
                "every_day" -> {
                    recurringText?.setText("Daily")
                }
                "fix_date" -> {
                    if (!recurring.dates.isNullOrEmpty()) recurringText?.text =
                        (recurring.dates?.getOrNull(0) + "- " + recurring.dates?.getOrNull(1))
                }
                "every_month" -> {
                    recurringText?.setText(formatMonthlyDates(recurring.dates))
                }
                "every_week" -> {
                    recurringText?.setText(formatWeeklyDays(recurring.dates))
                }
            }
        }
    }

    /**
     * Hides both the notice view and the bottom card that carries the drop-off summary.
     */
    fun hideNotice() {
        noticeView?.visibility = View.GONE
        noticeContainer?.visibility = View.GONE
    }

    /**
     * Routes a picker result by request id and returns true when the id was consumed, so the
     * caller can stop routing. The pickup date dialog, equipment dialog and codes 15, 19 and 20
     * are handled whatever resultCode is. Codes 2, 3, 4, 5, 14, 16 and 101 are applied only on
     * RESULT_OK, and code 5 is also consumed on RESULT_CANCELED.
     */
    fun onFilterResult(id: Int, resultCode: Int, data: Bundle): Boolean {
        if (id == R.id.pickup_date_dialog) {
            // Rebuilds the chosen day at midnight through TimeFormatter.clearTime. Only the start
            // is stored, with type Choose, and pickupCustomDateTo is left as it was.
            val dateCalendar = Calendar.getInstance()
            dateCalendar.set(Calendar.YEAR, data.getInt("ARG_YEAR"))
            dateCalendar.set(Calendar.MONTH, data.getInt("ARG_MONTH"))
            dateCalendar.set(Calendar.DAY_OF_MONTH, data.getInt("ARG_DAY_OF_MONTH"))
            TimeFormatter.clearTime(dateCalendar)

            filter.pickupDateType = PickupDate.Choose
            filter.pickupCustomDate = dateCalendar.timeInMillis
            updatePickupDateText()
            return true
        }
        if (id == R.id.equipment_dialog) {
            // Replaces the selection with the single returned equipment. The cast needs
            // bindEquipmentCard to have created equipmentPopup, or it throws.
            val equipment = listOf(Equipment.valueOf(data.getString("ARG_EQUIPMENT")))
            filter.equipmentList = equipment
            val adapter = equipmentPopup?.listView?.adapter as EquipmentAdapter
            adapter.setItems(equipment)
            updateEquipmentText()
            return true
        }

        if (id == 15) {
            // Result of WeightSelectFragment, started from onClick with code 15. It stores the
            // enum, the allow-null flag and the numeric minimum together.
            val deadhead = Weight.valueOf(data.getString("ARG_WEIGHT")!!)
            filter.weight = deadhead
            filter.allow_weight_null = data.getBoolean("ARG_ALLOW_WEIGHT_NULL")
            filter.weightValue = data.getInt("ARG_WEIGHT_VALUE")
            updateWeightText()
            return true
        }

        if (id == 19) {
            // A missing BUNDLE_KEY_EQUIPMENT leaves the filter untouched, but the id still counts
            // as handled.
            val equipmentArgs = data.getString("BUNDLE_KEY_EQUIPMENT")
            if (equipmentArgs != null) {
                val args = JsonUtils.fromJson(equipmentArgs, EquipmentArgs::class.java)
                filter.equipmentList = args.equipmentList
                updateEquipmentText()
            }
            return true
        }

        if (id == 20) {
            // Result of DropOffFilterFragment, started with code 20. States clears the city/zip
            // address, Home reloads the saved home address, CityZip copies the returned address
            // and Anywhere changes only the type. The returned object becomes the new working copy
            // even when its dropOff is null.
            val dropOffData = data.getString("BUNDLE_KEY_DROP_OFF")
            if (dropOffData != null) {
                val dropOffFilter = JsonUtils.fromJson(dropOffData, DropOffFilter::class.java)
                val dropOffType = dropOffFilter.dropOff
                if (dropOffType != null) {
                    when (dropOffType) {
                        Dropoff.Anywhere -> {
                            filter.dropOffType = dropOffType
                        }
                        Dropoff.States -> {
                            filter.dropOffType = dropOffType
                            filter.cityZipAddress = null
                            filter.statesList = dropOffFilter.stateList ?: ArrayList()
                            filter.fromZone = dropOffFilter.fromZone
                        }
                        Dropoff.Home -> {
                            filter.dropOffType = dropOffType
                            filter.cityZipAddress = AppPrefs.getHomeLocation()
                        }
                        Dropoff.CityZip -> {
                            filter.dropOffType = dropOffType
                            filter.cityZipAddress = dropOffFilter.cityZipAddress
                        }
                    }
                }
                this.dropOffFilter = dropOffFilter
                updateDropOffText()
            }
            return true
        }

        // The branches below apply only when the picker finished with RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            if (id == 2) {
                // Result of PickupLocationFragment (code 2). A PICKUP_TYPE the enum does not know
                // falls back to the passed null default.
                val type = EnumUtils.valueOfOrDefault(Pickup::class.java, data.getString("PICKUP_TYPE"), null)
                filter.pickupType = type
                if (type == Pickup.CustomLocation) {
                    val address = data.getParcelable<LocationAddress>("ADDRESS")
                    val recent = data.getBoolean("FROM_RECENT")

                    filter.customPickupLocation = address
                    AnalyticsTracker2.getInstance().setRecentPickupUsed(recent)
                } else {
                    AnalyticsTracker2.getInstance().setRecentPickupUsed(false)
                    // Choosing the device location without coarse permission triggers a permission
                    // request. fragment must be attached to an activity here, because of the !!.
                    if (type == Pickup.MyLocation) {
                        if (!LocationUtils.hasCoarsePermission()) {
                            LocationUtils.requestLocationPermissions(fragment.activity!!)
                        }
                    }
                }
                return true
            } else if (id == 3) {
                // Result of CityZipPickerFragment, started from the drop-off popup with code 3.
                filter.dropOffType = Dropoff.CityZip
                val address = data.getParcelable<LocationAddress>("ADDRESS")
                val recent = data.getBoolean("FROM_RECENT")
                filter.cityZipAddress = address
                AnalyticsTracker2.getInstance().setRecentDropoffUsed(recent)
                return true
            } else if (id == 4) {
                // Result of StatesFilterFragment (code 4). An empty selection turns the drop-off
                // back into Anywhere, e.g. clearing all states leaves dropOffType as Anywhere.
                val stateList = data.getParcelableArrayList<State>(StatesFilterFragment.argStatesKey)!!
                filter.statesList = stateList
                if (filter.statesList.isEmpty()) {
                    filter.dropOffType = Dropoff.Anywhere
                } else {
                    filter.dropOffType = Dropoff.States
                }
                return true
            } else if (id == 5) {
                // Result of the home address search (code 5). The drop-off becomes Home for every
                // filter type, but only HOMEPAGE also copies the address into cityZipAddress and
                // tracks the save.
                val address: LocationAddress? = data.getParcelable(AddressSearchFragment.addressArgKey)
                filter.dropOffType = Dropoff.Home
                //Here we consider the case which is in Homepage Filter window ONLY, not for adding load alert popup
                if (filterType == FilterType2.HOMEPAGE) {
                    //Only set city/zip text if update from this homepage filter window.
                    filter.cityZipAddress = address
                    AppPrefs.setHomeLocation(address)
                    AnalyticsTracker2.getInstance().trackHomeAddressSave("Drop Off Location")
                } else if (filterType == FilterType2.ADDLOADALERT) {
                    AppPrefs.setHomeLocation(address)
                }
                // Runs for every filter type. A result without an address throws here because of
                // the !!.
                UserSession.updateHomeLocation(address!!)
                return true
            } else if (id == 14) {
                // Result of LengthInputFragment (code 14): stores the minimum length and whether a
                // missing length is allowed.
                filter.length = data.getInt(LengthInputFragment.lengthKey)
                filter.allow_length_null = data.getBoolean(LengthInputFragment.allowNoneKey)
                updateLength()
                return true
            } else if (id == 16) {
                // Result of RateCheckFragment (code 16), which reports the rate under "avg_rate".
                filter.desiredRate = data.getDouble("avg_rate")
                updateRate()
                return true
            } else if (id == 101) {
                // Result of the recurring editor (code 101). Only the recurring part of the
                // returned PostTruck is copied into the filter.
                val ptf = data.getParcelable<PostTruck>("post_truck")
                filter.recurring = ptf!!.recurring
                updateRecurringText()
                return true
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled home search is tracked only on HOMEPAGE, but it is consumed for every
            // type so the caller does not handle it again.
            if (id == 5) {
                if (filterType == FilterType2.HOMEPAGE) {
                    AnalyticsTracker2.getInstance().trackHomeAddressCancel("Drop Off Location")
                }
                return true
            }
        }
        return false
    }

    /**
     * Binds the bottom summary card. Its click handler decides between the radius popup and the
     * trip-length popup, both anchored to that card.
     */
    fun bindSummaryCards(root: View, context: Context) {
        primaryText = root.findViewById(R.id.bottom_card_primary_text)
        secondaryText = root.findViewById(R.id.bottom_card_secondary_text)
        noticeView = root.findViewById(R.id.notice_view)
        noticeContainer = root.findViewById(R.id.bottom_card)
        noticeContainer!!.setOnClickListener(this)

        cityZipDeadheadPopup = DropdownPopup(noticeContainer!!, RadiusAdapter(context))
        cityZipDeadheadPopup!!.setItemClickListener(this)

        tripLengthPopup = DropdownPopup(noticeContainer!!, TripLengthAdapter(context))
        tripLengthPopup!!.setItemClickListener(this)
    }

    /**
     * Seeds dropOffFilter from the current filter. The states are copied into a separate
     * ArrayList, so the working copy does not share filter.statesList. showABC is passed through
     * to DropoffAdapter.
     */
    fun bindDropOffCard(root: View, context: Context, showABC: Boolean = false) {
        dropOffFilter = DropOffFilter()
        dropOffFilter!!.cityZipAddress = filter.cityZipAddress
        dropOffFilter!!.fromZone = filter.fromZone
        if (filter.dropOffType != null)
            dropOffFilter!!.dropOff = filter.dropOffType

        val dropOffStates = ArrayList<State>()
        dropOffStates.addAll(filter.statesList)
        dropOffFilter!!.stateList = dropOffStates

        val dropOffView = root.findViewById<View>(R.id.drop_off_container)
        dropOffText = root.findViewById(R.id.drop_off_prompt_text)
        dropOffIcon = root.findViewById(R.id.drop_off_icon)
        dropOffProgress = root.findViewById(R.id.drop_off_progress)
        dropOffView.setOnClickListener(this)
        val dropOffAdapter = DropoffAdapter(context, showABC)
        dropOffPopup = DropdownPopup(dropOffView, dropOffAdapter)
        dropOffPopup!!.setItemClickListener(this)
    }

    fun bindEquipmentCard(root: View, context: Context) {
        val equipmentContainer = root.findViewById<View>(R.id.equipment_container)
        equipmentContainer.setOnClickListener(this)
        equipmentText = equipmentContainer.findViewById(R.id.equipment_text)
        equipmentSubtitle = equipmentContainer.findViewById(R.id.equipment_sub_prompt_text)
        equipmentHint = equipmentContainer.findViewById(R.id.equipment_hint)
        equipmentIcon = equipmentContainer.findViewById(R.id.equipment_icon)
        equipmentPopup = DropdownPopup(equipmentContainer, EquipmentAdapter(context))
        equipmentPopup!!.setItemClickListener(this)
    }

    /**
     * Uses its own listener instead of onClick. It starts LengthInputFragment with the current
     * values and request code 14.
     */
    fun bindLengthCard(root: View) {
        val lengthContainer = root.findViewById<View>(R.id.length_container)
        lengthText = root.findViewById(R.id.length_prompt_text)
        lengthContainer.setOnClickListener(View.OnClickListener {
            fragment.startForResult(
                LengthInputFragment.create(
                    filter.length, filter.allow_length_null, true
                ), 14
            )
        })
    }

    fun bindLoadSizeCard(root: View, context: Context) {
        val loadSizeContainer = root.findViewById<View>(R.id.load_size_container)
        loadSizeContainer.setOnClickListener(this)
        loadSizeText = loadSizeContainer.findViewById(R.id.load_size_text)
        loadSizePopup = DropdownPopup(loadSizeContainer, LoadSizeAdapter(context, true))
        loadSizePopup!!.setItemClickListener(this)
    }

    /**
     * Hidden for POST_TRUCK, where the trip length card takes over scheduling. The divider gets
     * the shared listener so a tap on it resets the date.
     */
    fun bindPickupDateCard(root: View, context: Context) {
        val pickupDateContainer = root.findViewById<View>(R.id.pickup_date_container)
        if (filterType == FilterType2.POST_TRUCK) {
            pickupDateContainer.visibility = View.GONE
            val logisticTip = root.findViewById<ImageView>(R.id.pickup_date_tip)
            logisticTip.visibility = View.GONE
        }
        pickupDateContainer.setOnClickListener(this)
        pickupDateIcon = pickupDateContainer.findViewById(R.id.pickup_date_icon)
        pickupDateText = pickupDateContainer.findViewById(R.id.pickup_date_text)
        pickupDatePopup = DropdownPopup(pickupDateContainer, PickupDateAdapter(context))
        pickupDatePopup!!.setItemClickListener(this)

        pickupDateDivider = pickupDateContainer.findViewById<View>(R.id.pickup_date_divider)
        pickupDateDivider?.setOnClickListener(this)
    }

    fun bindDeadheadCard(root: View, context: Context) {
        val deadheadContainer = root.findViewById<View>(R.id.deadhead_container)
        deadheadContainer.setOnClickListener(this)
        deadheadPopup = DropdownPopup(deadheadContainer, RadiusAdapter(context))
        deadheadPopup!!.setItemClickListener(this)
        deadheadText = root.findViewById(R.id.deadhead_text)
    }

    /**
     * The mode passed to PickupLocationView is chosen from filterType. When the pickup location
     * cannot be changed, the icon is replaced with the fixed pickup drawable.
     */
    fun bindPickupLocationCard(root: View, context: Context) {
        val pickupLocationContainer = root.findViewById<View>(R.id.pickup_location_container)
        pickupLocationContainer.setOnClickListener(this)

        pickupLocationView = PickupLocationView(
            pickupLocationContainer.findViewById(R.id.pickup_location_icon),
            pickupLocationContainer.findViewById(R.id.pickup_location_progress),
            pickupLocationContainer.findViewById(R.id.pickup_location_text)
        )
        pickupLocationView!!.setPickupMode(
            when (filterType) {
                FilterType2.ADDLOADALERT -> 2
                FilterType2.POST_TRUCK -> 3
                else -> 0
            }
        )
        pickupLocationView!!.setFilter(filter)

        pickupIcon = pickupLocationContainer.findViewById(R.id.pickup_location_icon)
        if (!canSelectPickupLocation && pickupIcon != null) {
            pickupIcon!!.setImageResource(R.drawable.ic_pickup_location)
        }
    }

    /**
     * Binds every card from one inflated root. Each id looked up without a null check must exist
     * in the layout, or the call on it throws. Call this before refreshAll or updateText so the
     * text views exist.
     */
    fun bindViews(root: View, context: Context) {
        bindSummaryCards(root, context)
        bindDeadheadCard(root, context)
        bindPickupLocationCard(root, context)
        bindPickupDateCard(root, context)
        bindEquipmentCard(root, context)
        bindDropOffCard(root, context)
        bindLoadSizeCard(root, context)
        bindLengthCard(root)
        bindAlertToggle(root)
        bindRateCard(root)
        bindWeightCard(root, context)
        bindTripLengthCard(root)
    }


    /**
     * Dispatches taps by view id. Ids not listed here are ignored.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.equipment_container) {
            // POST_TRUCK picks equipment from the inline popup. Other screens open
            // EquipmentSelectFragment with the current list.
            if (filterType == FilterType2.POST_TRUCK) {
                equipmentPopup?.show(true)
            } else {
                fragment.showDialog(EquipmentSelectFragment(EquipmentArgs(filter.equipmentList)))
            }
        } else if (id == R.id.load_size_container) {
            loadSizePopup?.show()
        } else if (id == R.id.deadhead_container) {
            deadheadPopup?.show()
        } else if (id == R.id.pickup_date_container) {
            if (canSelectPickupLocation) {
                fragment.showDateRangeDialog("Pick up date", filter, isRange = true)
            }
        } else if (id == R.id.pickup_date_divider) {
            resetPickupDate()
        } else if (id == R.id.pickup_location_container) {
            openLocationPicker()
        } else if (id == R.id.drop_off_container) {
            openDropOffPicker()
        } else if (id == R.id.bottom_card) {
            // Load alerts decide from alertDropOffLocations. Exactly [Anywhere] opens the
            // trip-length popup, and any other list opens the radius popup, e.g. [States,
            // Anywhere] shows radii. Post-truck and homepage decide from dropOffType the same way.
            if (filterType == FilterType2.ADDLOADALERT) {
                if (filter.alertDropOffLocations.size != 1 || filter.alertDropOffLocations[0] != Dropoff.Anywhere)
                    cityZipDeadheadPopup?.show()
                else
                    tripLengthPopup?.show()
            } else if (filterType == FilterType2.POST_TRUCK ||
                filterType == FilterType2.HOMEPAGE) {
                if (filter.dropOffType != Dropoff.Anywhere) {
                    cityZipDeadheadPopup?.show()
                } else {
                    tripLengthPopup?.show()
                }
            }
        } else if (id == R.id.weight_container) {
            fragment.startForResult(
                WeightSelectFragment.create(
                    filter.weight.name, filter.weightValue,
                    filter.allow_weight_null, true
                ), 15
            )
        } else if (id == R.id.rate_container) {
            fragment.startForResult(RateCheckFragment.newInstance(filter), 16)
        } else if (id == R.id.trip_length_container) {
            // Needs source to be set, because it is passed to PostTruckRecurringFragment.
            val recurringFragment =
                PostTruckRecurringFragment.newInstance(PostTruckFilters.toPostTruck(filter), source)
            fragment.startForResult(recurringFragment, 101)
        }
    }

    /**
     * An empty equipment label switches to the italic placeholder in colorSlot04. Otherwise the
     * label is shown in normal black text.
     */
    fun updateEquipmentText() {
        val equipment = labels.equipmentText()
        if (TextUtils.isEmpty(equipment)) {
            equipmentText?.setText(R.string.choose_equipments)
            equipmentText?.setTypeface(null, Typeface.ITALIC)
            equipmentText?.setTextColor(ColorRes2.colorSlot04)
        } else {
            equipmentText?.setText(equipment)
            equipmentText?.setTypeface(null, Typeface.NORMAL)
            equipmentText?.setTextColor(Color.BLACK)
        }
    }

    /**
     * Re-renders every card from filter. hidePickupLoader is how the pickup location text is
     * refreshed.
     */
    fun refreshAll() {
        updateEquipmentText()
        updateLoadSizeText()
        updatePickupDateText()
        hidePickupLoader()
        updateDeadheadText()
        updateDropOffText()
        updateWeightText()
        updateLength()
        updateRate()
        updateRecurringText()
    }

    /**
     * Compares popups by identity (===) to tell which card the choice came from. Each branch casts
     * the adapter to the type created for that popup in its bind method.
     */
    override fun onItemClick(dropdownPopup: DropdownPopup, position: Int) {
        if (dropdownPopup === equipmentPopup) {
            showEquipmentCollapsed()
            val adapter = dropdownPopup.listView.adapter as EquipmentAdapter
            val equipmentItem = adapter.getItem(position) as List<Equipment>
            // The Other entry does not change the filter. It opens the full equipment list, preset
            // with the current first equipment's description unless that equipment is a top
            // equipment.
            if (CollectionUtils.firstElement(equipmentItem) == Equipment.Other) {
                val equipmentToShow = CollectionUtils.firstElement(filter.equipmentList)
                EquipmentFragment.newInstance(
                    if (equipmentToShow != null && !equipmentToShow.isTopEquipment())
                        equipmentToShow.description
                    else ""
                ).show(fragment.childFragmentManager, "EquipmentListDialog")
            } else {
                filter.equipmentList = equipmentItem

                adapter.setItems(equipmentItem)
                updateEquipmentText()
            }
        } else if (dropdownPopup === loadSizePopup) {
            val loadSize = (dropdownPopup.listView.adapter as LoadSizeAdapter).getItem(position)
            filter.loadSize = loadSize
            updateLoadSizeText()
        } else if (dropdownPopup === deadheadPopup) {
            val deadhead = (dropdownPopup.listView.adapter as RadiusAdapter).getItem(position)
            filter.deadheadDistance = deadhead!!
            updateDeadheadText()
        } else if (dropdownPopup === pickupDatePopup) {
            val pickupDate = (dropdownPopup.listView.adapter as PickupDateAdapter).getItem(position)
            // Choose opens the date picker. The filter changes only when its result arrives under
            // R.id.pickup_date_dialog.
            if (pickupDate == PickupDate.Choose) {
                openDatePicker()
            } else {
                filter.pickupDateType = pickupDate
                updatePickupDateText()
            }
        } else if (dropdownPopup === dropOffPopup) {
            val dropoff = (dropdownPopup.listView.adapter as DropoffAdapter).getItem(position)
            // City/zip and states open pickers seeded with the current values. The filter changes
            // only when results 3 or 4 come back.
            if (dropoff == Dropoff.CityZip) {
                val frag = CityZipPickerFragment()
                val args = Bundle()
                args.putParcelable(AddressSearchFragment.addressArgKey, filter.cityZipAddress)
                args.putString(
                    AddressSearchFragment.addressTitleArgKey,
                    AppContextHolder.getString(R.string.destination_city_zip)
                )
                args.putString(
                    AddressSearchFragment.analyticsPageIdArgKey,
                    ScreenSource.DropoffAddress.name
                )
                frag.arguments = args
                fragment.startForResult(frag, 3)
            } else if (dropoff == Dropoff.States) {
                val frag = StatesFilterFragment()
                val args = Bundle()
                args.putParcelableArrayList(
                    StatesFilterFragment.argStatesKey,
                    filter.statesList as ArrayList<State>
                )
                frag.arguments = args
                fragment.startForResult(frag, 4)
            } else if (dropoff == Dropoff.Home) {
                // With no saved home, an address search opens (code 5). With one saved, it is
                // applied at once.
                val address = AppPrefs.getHomeLocation()
                if (address == null) {
                    val frag = AddressSearchFragment()
                    val args = Bundle()
                    args.putString(
                        AddressSearchFragment.addressTitleArgKey,
                        AppContextHolder.getString(R.string.set_your_home)
                    )
                    args.putString(
                        AddressSearchFragment.analyticsPageIdArgKey,
                        ScreenSource.HomePage.name
                    )
                    frag.arguments = args
                    fragment.startForResult(frag, 5)
                } else {
                    filter.dropOffType = dropoff
                    filter.cityZipAddress = AppPrefs.getHomeLocation()
                }
            } else {
                filter.dropOffType = dropoff
            }
            // Runs even when a picker was just opened, so the label keeps showing the previous
            // drop-off until the result arrives.
            updateDropOffText()
        } else if (dropdownPopup === tripLengthPopup) {
            val tripLength = (dropdownPopup.listView.adapter as TripLengthAdapter).getItem(position)
            // Trip length and city/zip radius are shown in the bottom summary, which
            // updateDropOffText refreshes.
            filter.tripLengthType = tripLength
            updateDropOffText()
        } else if (dropdownPopup === cityZipDeadheadPopup) {
            val deadhead = (dropdownPopup.listView.adapter as RadiusAdapter).getItem(position)
            filter.cityZipDeadhead = deadhead!!
            updateDropOffText()
        }
    }


    /**
     * Throws if setFragment has not been called. toggleAlertPanel reads it through this accessor.
     */
    fun getFragment(): Fragment {
        return fragment
    }

    fun getLabels(): RouteSummary {
        return labels
    }

    fun getSource(): String {
        return source
    }

    fun getDropOffText(): TextView? {
        return dropOffText
    }

    fun getFilter(): Filter {
        return filter
    }


    /**
     * Syncs the equipment adapter before refreshing, so the popup and the card show the same
     * selection.
     */
    fun updateText() {
        syncEquipmentSelection()
        refreshAll()
        pickupLocationView?.updateText()
    }

    /**
     * The safe cast leaves this a no-op when the equipment card was never bound.
     */
    fun syncEquipmentSelection() {
        val adapter = equipmentPopup?.listView?.adapter as EquipmentAdapter?
        adapter?.setItems(filter.equipmentList)
    }


    fun updateDeadheadText() {
        deadheadText?.setText(labels.deadheadText())
    }

    fun updateLoadSizeText() {
        loadSizeText?.setText(labels.loadSizeText())
    }

    /**
     * Unregisters the pickup location view from its bus.
     */
    fun resetPickupLoader() {
        pickupLocationView?.unregisterFromBus()
    }

    fun hidePickupLoader() {
        pickupLocationView?.updateText()
    }

    /**
     * With the pickup location locked, the card always reads "Now". Otherwise Any shows the "any"
     * string, a range with both ends at zero shows today's relative label, and any other range is
     * formatted from start to end. The reset divider is visible only in the last two cases.
     */
    private fun updatePickupDateText() {
        val pickupDate = filter.pickupDateType
        if (!canSelectPickupLocation) {
            pickupDateText?.setText("Now")
            pickupDateIcon?.setImageResource(R.drawable.ic_schedule_icon)
            pickupDateDivider?.visibility = View.GONE
        } else {
            if (pickupDate == PickupDate.Any) {
                pickupDateText?.setText(R.string.any)
                pickupDateDivider?.visibility = View.GONE
            } else if (filter.pickupCustomDate == 0L && filter.pickupCustomDateTo == 0L) {
                pickupDateText?.text = TimeFormatter.formatRelativeDay(Date().time)
                pickupDateDivider?.visibility = View.VISIBLE
            } else {
                pickupDateText?.text = TimeFormatter
                    .formatRange(filter.pickupCustomDate, filter.pickupCustomDateTo)
                pickupDateDivider?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows the drop-off label first. Then, on HOMEPAGE only, a city/zip with coordinates but no
     * address text is reverse-geocoded. Finally, when dropOffEnabled is set, it shows or hides the
     * bottom summary for the current choice.
     */
    fun updateDropOffText() {
        setLocationLoading(false)
        dropOffText?.setText(labels.dropoffLabel())
        dropOffText?.setTextColor(ColorRes2.colorSlot01)
        if (filterType == FilterType2.HOMEPAGE && filter.dropOffType == Dropoff.CityZip &&
            filter.cityZipAddress?.address.isNullOrEmpty() &&
            filter.cityZipAddress?.latitude != null && filter.cityZipAddress!!.longitude != null
        ) {
            // The city/zip has coordinates but no address text, so resolve it
            setLocationLoading(true)
            dropOffText?.setText(R.string.loading)
            dropOffText?.setTextColor(ColorRes2.colorSlot04)
            val location = Location("")
            location.latitude = filter.cityZipAddress!!.latitude!!
            location.longitude = filter.cityZipAddress!!.longitude!!
            val listener = object : GeocodeCache.GeocodeListener {
                override fun onReGeocodingError(location: LatLng) {
                    setLocationLoading(false)
                    dropOffText?.setText("Input a location")
                    dropOffText?.setTextColor(ColorRes2.colorSlot04)
                }

                override fun onReGeocodingSuccess(location: LatLng, address: Address?) {
                    if (address != null) {
                        filter.cityZipAddress = LocationAddress.from(address)
                    }
                    setLocationLoading(false)
                    dropOffText?.setText(labels.dropoffLabel())
                    dropOffText?.setTextColor(ColorRes2.colorSlot01)
                }
            }
            // A cached address makes the success path run at once, on this call. Otherwise the
            // listener is called when the request finishes.
            val cachedAddress = GeocodeCache.getCachedAddressOrRequest(location, listener)
            if (cachedAddress != null) {
                listener.onReGeocodingSuccess(LatLng(location.latitude, location.longitude), cachedAddress)
            }
        } else if (dropOffText?.text.isNullOrBlank()) {
            dropOffText?.setText(R.string.destination)
            dropOffText?.setTextColor(AppContextHolder.getResources().getColor(R.color.hintText))
        }
        if (dropOffEnabled) {
            when (filterType) {
                FilterType2.ADDLOADALERT -> {
                    // For load alerts the summary follows alertDropOffLocations. A single entry is
                    // treated like dropOffType. With several entries, any Home or CityZip among
                    // them shows the radius summary, e.g. [States, Home] shows it and [States,
                    // Anywhere] hides the card. An empty list leaves the card as it was.
                    if (filter.alertDropOffLocations.size == 1) {
                        when (filter.alertDropOffLocations[0]) {
                            Dropoff.States -> hideNotice()
                            Dropoff.CityZip, Dropoff.Home -> showCityZipSummary()
                            Dropoff.Anywhere -> showAnywhereSummary()
                            else -> {}
                        }
                    } else if (filter.alertDropOffLocations.size > 1) {
                        if (!filter.alertDropOffLocations.contains(Dropoff.Home) &&
                            !filter.alertDropOffLocations.contains(Dropoff.CityZip)
                        ) {
                            hideNotice()
                        } else {
                            showCityZipSummary()
                        }
                    }
                }
                FilterType2.POST_TRUCK, FilterType2.HOMEPAGE -> {
                    when (filter.dropOffType) {
                        Dropoff.States -> hideNotice()
                        Dropoff.CityZip, Dropoff.Home -> showCityZipSummary()
                        Dropoff.Anywhere -> showAnywhereSummary()
                        else -> {}
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Refreshes the pickup text when the settings check answers. Unmet settings show the
     * resolution snackbar, a missing current pickup location shows the choose-area snackbar, and
     * otherwise any snackbar is dismissed.
     */
    fun requestLocationSettings() {
        LocationProvider.getInstance().checkSettings { value: LocationSettingsResult ->
            pickupLocationView?.updateText()
            val status = value.status
            if (status.statusCode != LocationSettingsStatusCodes.SUCCESS) {
                showResolutionSnackbar(status)
            } else if (filter.currentPickupLocation == null) {
                showLocationSnackbar()
            } else {
                dismissSnackbar()
            }
        }
    }


    fun setFragment(c: Fragment) {
        fragment = c
    }

    /**
     * A later setFilterType replaces labels set here.
     */
    fun setLabels(d: RouteSummary) {
        labels = d
    }

    fun setSource(f: String) {
        source = f
    }


    fun setFilterType(type: FilterType2) {
        filterType = type
        labels = RouteSummary(filter, type)
    }

    /**
     * Uses the first and last entries as the range ends, so the caller's ordering decides the
     * range. The end is extended by Filter.oneMinToOneDay. An empty list resets to Any with both
     * ends at zero.
     */
    fun setPickupDates(selectedDates: List<Date>) {
        if (!selectedDates.isNullOrEmpty()) {
            filter.pickupDateType = PickupDate.Choose
            filter.pickupCustomDate = selectedDates.first().time
            filter.pickupCustomDateTo = selectedDates.last().time + Filter.oneMinToOneDay
        } else {
            filter.pickupDateType = PickupDate.Any
            filter.pickupCustomDate = 0
            filter.pickupCustomDateTo = 0
        }
        updatePickupDateText()
    }

    /**
     * The picker opens on the stored custom date, or on now when none is stored. The current time
     * is also passed as the second date argument.
     */
    fun openDatePicker() {
        val currentDate = Date().time
        val datePicker = DatePickerFragment.newInstance(
            R.id.pickup_date_dialog,
            if (filter.pickupCustomDate == 0L) currentDate else filter.pickupCustomDate, currentDate, -1L
        )
        datePicker.show(fragment.childFragmentManager, "DatePickerFragment")
    }

    /**
     * Ignored when the pickup location is locked. The current custom address is passed only when
     * the pickup type is CustomLocation, and the result returns under code 2.
     */
    fun openLocationPicker() {
        if (!canSelectPickupLocation) return
        val frag: Fragment = PickupLocationFragment()
        val args = Bundle()
        if (filter.pickupType == Pickup.CustomLocation) {
            args.putParcelable("ADDRESS", filter.customPickupLocation)
        }
        //Only show the current location option for the Loading Alert and Post-Truck filters
        args.putBoolean(
            "IS_SHOW_CURRENT_LOCATION",
            filterType == FilterType2.ADDLOADALERT || filterType == FilterType2.POST_TRUCK
        )
        frag.arguments = args
        fragment.startForResult(frag, 2)
    }

    /**
     * Load alerts open their own drop-off picker with code 12. Post-truck and homepage open
     * DropOffFilterFragment with the working copy and code 20. Other filter types open nothing.
     */
    fun openDropOffPicker() {
        if (filterType == FilterType2.ADDLOADALERT) {
            val alertDropOffFragment = AlertDropOffLocationFragment.newInstance(filter)
            fragment.startForResult(alertDropOffFragment, 12)
        } else if (filterType == FilterType2.POST_TRUCK || filterType == FilterType2.HOMEPAGE) {
            fragment.startForResult(
                DropOffFilterFragment(dropOffFilter ?: DropOffFilter()), 20
            )
        }
    }

    /**
     * Shows the bottom card as a deadhead radius summary, using the city/zip radius text.
     */
    fun showCityZipSummary() {
        noticeView?.visibility = View.VISIBLE
        noticeContainer?.visibility = View.VISIBLE
        secondaryText?.setText(R.string.deadhead)
        primaryText?.setText(labels.cityZipDeadheadText())
    }

    /**
     * Shows the bottom card as a trip-length summary.
     */
    fun showAnywhereSummary() {
        noticeView?.visibility = View.VISIBLE
        noticeContainer?.visibility = View.VISIBLE
        secondaryText?.setText(R.string.trip_length)
        primaryText?.setText(labels.tripLengthText())
    }

    /**
     * Returns without a snackbar when the fragment has no view.
     */
    fun showResolutionSnackbar(status: Status) {
        dismissSnackbar()
        val activityView = fragment.view ?: return
        snackbar = Snackbar.make(activityView, R.string.enable_location, Snackbar.LENGTH_INDEFINITE)
        snackbar!!.setActionTextColor(AppContextHolder.getResources().getColor(R.color.blackText))
        snackbar!!.setAction(R.string.open_settings) {
            // RESOLUTION_REQUIRED starts the system resolution dialog with request code 1, and a
            // SendIntentException is swallowed. Any other status opens the location settings
            // screen instead.
            if (status.statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    val activity = fragment.activity
                    if (activity != null) {
                        status.startResolutionForResult(activity, 1)
                    }
                } catch (ignored: IntentSender.SendIntentException) {
                }
            } else {
                AppUtils.openLocationSettings(fragment.context!!)
            }
            resultSubject.onNext(ValueHolder<Any>(null))
        }
        snackbar!!.show()
    }

    /**
     * The action reopens the pickup location picker, which does nothing when the location is
     * locked.
     */
    fun showLocationSnackbar() {
        dismissSnackbar()
        val activityView = fragment.view ?: return
        snackbar = Snackbar.make(activityView, R.string.choose_area_to_load, Snackbar.LENGTH_INDEFINITE)
        snackbar!!.setActionTextColor(AppContextHolder.getResources().getColor(R.color.blackText))
        snackbar!!.setAction(
            R.string.open
        ) { openLocationPicker() }
        snackbar!!.show()
    }

    /**
     * Clears the reference after dismissing, so later calls are no-ops.
     */
    fun dismissSnackbar() {
        if (snackbar != null) {
            snackbar!!.dismiss()
            snackbar = null
        }
    }

    /**
     * Needs fragment to be attached, because the vibrator service is read from its activity and
     * requireContext throws otherwise. Android O and later vibrate once for 300 ms at amplitude
     * 10. Older versions play the pattern once, with repeat index -1.
     */
    private fun vibrateFeedback() {
        val service = fragment.activity?.getSystemService(Context.VIBRATOR_SERVICE)
        val vibrator = service as Vibrator
        val animShake = AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.shake)
        equipmentIcon?.startAnimation(animShake)
        equipmentHint?.startAnimation(animShake)
        val pattern = longArrayOf(0, 300, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(300, 10))
        } else {
            @Suppress("deprecation")
            vibrator.vibrate(pattern, -1)
        }
    }

    /**
     * Swaps the equipment card into its hint state, then shakes it and vibrates.
     * showEquipmentCollapsed restores the card, and onItemClick calls it on every equipment
     * choice.
     */
    fun showEquipmentExpanded() {
        equipmentIcon?.setImageResource(R.drawable.ic_add_equipment)
        equipmentSubtitle?.visibility = View.INVISIBLE
        equipmentText?.visibility = View.INVISIBLE
        equipmentHint?.visibility = View.VISIBLE
        vibrateFeedback()
    }

    fun showEquipmentCollapsed() {
        equipmentIcon?.setImageResource(R.drawable.ic_equipment)
        equipmentSubtitle?.visibility = View.VISIBLE
        equipmentText?.visibility = View.VISIBLE
        equipmentHint?.visibility = View.GONE
    }

    /**
     * While loading, the drop-off icon is swapped for the progress bar and the text turns italic.
     */
    private fun setLocationLoading(loading: Boolean) {
        dropOffIcon?.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        dropOffProgress?.visibility = if (loading) View.VISIBLE else View.GONE
        dropOffText?.setTypeface(null, if (loading) Typeface.ITALIC else Typeface.NORMAL)
    }

    /**
     * Only the type changes to Any. The stored custom timestamps stay for a later Choose.
     */
    private fun resetPickupDate() {
        filter.pickupDateType = PickupDate.Any
        updatePickupDateText()
    }

    companion object {
        /**
         * Flips the extra filters panel together with the arrow icon and label. Opening it also
         * scrolls a HomePageFragment owner's list to the top and tracks the event.
         */
        private fun toggleAlertPanel(
            alertPanel: View,
            alertTextView: TextView,
            owner: HomeFilterCards,
            openStatusNow: View
        ) {
            if (alertPanel.visibility == View.GONE) {
                alertPanel.visibility = View.VISIBLE

                val upIcon = R.drawable.ic_triangle_up
                alertTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, upIcon, 0)
                alertTextView.setText(R.string.hide_filters)

                //scroll to first item
                (owner.getFragment() as? HomePageFragment)?.viewBinding?.itemList?.scrollToPosition(0)

                AnalyticsTracker2.getInstance().trackMoreFilters()
            } else {
                val downIcon = R.drawable.ic_triangle_down
                alertTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, downIcon, 0)
                alertPanel.visibility = View.GONE
                alertTextView.setText(R.string.show_more_filters)
            }
        }
    }

}
