/*
 * Shows one load fetched by id from LoadViewModel4, in two tabs: load info, and a tracking panel
 * that switches between tracking points and ELD hours-of-service logs. observeViewModel routes
 * every result type: a load result rebinds all sections through bindLoad, and saved changes set
 * dataChanged and refetch the load. Tracking points and ELD logs are cached in trackingList and
 * eldData and requested only when the tracking panel first needs them; a status change clears both
 * caches. Dialogs and pickers report back through the implemented listener interfaces. Leaving the
 * screen after any change delivers the load as JSON to the caller.
 */
package app.command.load

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandLoad
import com.dralerex.truckloads.model.command.CommandLoadDriver
import com.dralerex.truckloads.model.command.CommandOperator
import com.dralerex.truckloads.model.command.CommandTracking
import com.dralerex.truckloads.model.command.CommandTruckInfo
import com.dralerex.truckloads.view.command.adapter.CommandTripDetailAdapter
import com.dralerex.truckloads.view.command.adapter.DocumentListAdapter
import com.dralerex.truckloads.view.command.adapter.EldLogTimelineAdapter
import com.dralerex.truckloads.view.command.adapter.TrackingAdapter
import com.dralerex.truckloads.view.command.view.TrackingELDSwitcher
import app.alerts.AlertsTabListener
import app.assigndriver.AssignDriverFragment
import app.assigndriver.AssignTeamDriverFragment
import app.assigndriver.DocumentSource
import app.assigndriver.NaviContainerFragment
import text.TextLayoutHelper
import app.base.BaseFragment
import base.ActionListener
import app.command.dialog.ActionBalloonBuilder
import app.command.dialog.DriverDetailPopup
import app.command.dialog.MessageDialog
import app.command.dialog.SearchDriverOwnerAssignDialog.OwnerSelectListener
import app.command.dialog.SelectCommandTrailerDialog
import app.command.dialog.SelectCommandDormeNia
import app.command.dialog.SelectionCallback
import app.command.dialog.SelectLoadStatusDialog
import app.command.dialog.showAssignDialog
import app.command.dialog.showSelectFinancialDialog
import app.command.dialog.showStatusChangeDialog
import app.loads.LoadStatus
import app.loads2.BooleanResult
import app.loads2.BooleanResult2
import app.loads2.EldLogResult
import app.loads2.LoadListResult
import app.loads2.LoadViewModel4
import app.loads2.RequestResult
import app.loads2.StatusResult
import app.loads2.StringResult
import app.loads2.TrackingResponse
import app.chat.status.StatusEvent
import extensions.setDebouncedClick
import extensions.setVisible
import app.util.EmailValidator
import app.util.JsonUtils
import app.util.PhoneUtils
import request.LoadStatusRequest
import response.EldLog
import response.ResultData
import app.session.RoutePointsMapper
import app.rx.subscribeTo
import app.ui.ViewUtils
import analytics.AnalyticsHelper
import analytics.AnalyticsTracker2
import app.binding.TabbedScreenBinding
import app.binding.ScrollPanelBinding
import app.binding.TrackingEldBinding
import app.binding.SectionPhotosBinding
import app.command.load.CommandMapFragment
import app.command.load.LoadCustomerFragment
import app.command.load.LoadEditFragment
import app.eventbus.EventBus
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.command.dialog.showOwnerAssignDialog
import app.command.dialog.showCommandDormeNia
import app.command.dialog.showTruckInfo
import app.document.DocumentFile
import app.document.preview.DocumentPreviewFragment
import app.loads.RowAction
import app.navigation.Navigator
import app.util.ToastHelper

class LoadDetailFragment : BaseFragment(),
    OwnerSelectListener,
    SelectLoadStatusDialog.Parent,
    SelectionCallback,
    AlertsTabListener,
    SelectCommandTrailerDialog.Parent,
    SelectCommandDormeNia.Parent,
    ActionListener {


    /**
     * Sub-tab that bindTracking renders. It is kept across refetches, so a reloaded load stays on
     * the sub-tab the user picked.
     */
    private var trackingTab = TrackingELDSwitcher.Tab.TRACKING_INFO
    private lateinit var trackingBinding: TrackingEldBinding
    /**
     * Taken from the "load_id" argument, or 0 without arguments. Every full refetch uses this
     * value, while tracking, ELD, route and status calls use load.id.
     */
    private var loadId = 0L
    private lateinit var viewBinding: TabbedScreenBinding
    private lateinit var loadDetailBinding: ScrollPanelBinding
    private val viewModel: LoadViewModel4 by viewModels()
    /**
     * Processed tracking points, newest first. Empty means the next bindTracking on the tracking
     * sub-tab asks the server again.
     */
    private var trackingList: List<CommandTracking> = emptyList()
    /**
     * First entry of the latest successful load result. It stays null until then, and owner
     * selection, status changes and the back result do nothing with it while null.
     */
    private var load: CommandLoad? = null
    /**
     * 0 while the team's primary driver is shown and 1 for the second driver. bindDriver resets it
     * to 0 on every bind.
     */
    private var driverIndex = 0
    /**
     * Cached ELD log. Null makes the HOS sub-tab fetch it, and a status change resets it to null.
     */
    private var eldData: EldLog? = null
    private var mapFragment: CommandMapFragment? = null
    /**
     * Kept so the next setupListeners can remove it; otherwise every rebind would add one more
     * listener to the tabs.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    /**
     * Set when a change was saved, so onBackPressed knows to hand the updated load back to the
     * caller.
     */
    private var dataChanged = false
    /**
     * Makes the route request run once per fragment instance, on the first selection of the second
     * tab.
     */
    private var trackingRequested = false
    private var backHandled = false

    /**
     * Loads without an id are ignored. The type string ("assign" or "reassign") is passed on
     * unchanged.
     */
    private fun requestLoadAction(type: String, load: CommandLoad) {
        val loadId = load.id ?: return
        showAssignDialog(type, loadId.toLong())
    }

    /**
     * Converts the route answer to points asynchronously. Errors are dropped, so a route that
     * cannot be mapped just leaves the map without a polyline; before the map exists nothing is
     * drawn.
     */
    private fun loadRoutePoints(route: ResultData?) {
        subscribeTo(
            source = RoutePointsMapper.toPoints(route),
            onError = IgnoreErrorHandler
        ) { pointList ->
            mapFragment?.showPolyline(pointList)
        }
    }

    /**
     * Besides wiring the back arrow, this sends the first load request. It runs before
     * observeViewModel, which is fine because LiveData hands its latest value to an observer added
     * later.
     */
    private fun setupBackButton() {
        viewModel.fetchLoadDetails(loadId)
        viewBinding.imageFirst.setDebouncedClick {
            onBackPressed()
        }
    }

    private fun observeViewModel() {
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                viewBinding.imageSecond.isEnabled = false
                Navigator.showLoading(this)
            } else {
                viewBinding.imageSecond.isEnabled = true
                Navigator.hideLoading(this)
            }
        }
        viewModel.resultLiveData.observe(viewLifecycleOwner) { callbackResult ->
            when (callbackResult) {
                is LoadListResult -> {
                    if (callbackResult.success) {
                        // Only the first entry is used. A null or empty list gives a null load,
                        // and bindLoad then shows the content area without binding any section.
                        load = callbackResult.loadDetail?.getOrNull(0)
                        bindLoad(load)
                    } else {
                        val error = callbackResult.error
                        Navigator.showMessage(this, error)
                        // The error panel replaces the content; its retry button repeats the
                        // fetch, and a later success switches the panels back.
                        showLoadError()
                    }
                }

                is TrackingResponse -> {
                    if (callbackResult.success) {
                        callbackResult.tracking?.apply {
                            // A copy of the list is trimmed after the first unfinished point and reversed, so a
                            // second delivery of the same answer finds the server's order
                            var list = toMutableList()
                            val index = list.indexOfFirst { it.status == "unfinished" }
                            // Example: points A and B finished, C and D unfinished gives index 2,
                            // so A, B, C are kept and shown as C, B, A. With no unfinished point
                            // the whole list is only reversed.
                            if (index != -1) {
                                list = list.subList(0, index + 1)
                            }
                            list.reverse()
                            trackingList = list
                            bindTrackingList(trackingList)
                        } ?: run {
                            // A missing list hides every container, the same as an empty one in
                            // bindTrackingList.
                            showNoTrackingInfo()
                        }
                    } else {
                        val error = callbackResult.error
                        Navigator.showMessage(this, error)
                    }
                }

                is EldLogResult -> {
                    if (callbackResult.success) {
                        bindEldData(callbackResult.eldLog)
                    } else {
                        val error = callbackResult.error
                        Navigator.showMessage(this, error)
                    }
                }

                is StringResult -> {
                    if (callbackResult.success) {
                        // Refetches the load but leaves dataChanged alone, so this result alone
                        // does not make the back action return the load.
                        viewModel.fetchLoadDetails(loadId)
                    } else {
                        val error = callbackResult.error
                        Navigator.showMessage(this, error)
                    }
                }

                is BooleanResult2 -> {
                    if (callbackResult.success) {
                        dataChanged = true
                        viewModel.fetchLoadDetails(loadId)
                    } else {
                        val error = callbackResult.error
                        Navigator.showMessage(this, error)
                    }
                }

                is StatusResult -> {
                    if (callbackResult.success) {
                        dataChanged = true
                        viewModel.fetchLoadDetails(loadId)
                        // Both caches are cleared so the next bindTracking requests tracking and
                        // ELD data again for the new status. The new status is also posted on the
                        // event bus.
                        eldData = null
                        trackingList = emptyList()
                        callbackResult.status?.also {
                            EventBus.post(StatusEvent(it))
                        }
                    } else {
                        val error = callbackResult.error
                        Navigator.showMessage(this, error)
                    }
                }

                is BooleanResult -> {
                    // This type exposes isSuccess() and getError() instead of properties. On
                    // success the screen closes right away, with dataChanged set so the caller
                    // receives the load.
                    if (callbackResult.isSuccess()) {
                        dataChanged = true
                        onBackPressed()
                    } else {
                        val error = callbackResult.getError()
                        Navigator.showMessage(this, error)
                    }
                }

                is RequestResult -> {
                    if (callbackResult.success) {
                        // Route data for the map, requested when the second tab is first opened.
                        loadRoutePoints(callbackResult.result)
                    } else {
                        val error = callbackResult.error
                        Navigator.showMessage(this, error)
                    }
                }
            }
        }
    }

    /**
     * Only ever hides: for any status other than Canceled the views keep whatever visibility they
     * already have.
     */
    private fun hideViewsIfCanceled(loadDetail: CommandLoad, vararg views: View) {
        val status = LoadStatus.fromServiceKey(loadDetail.statusLoad)
        if (status == LoadStatus.Canceled) {
            views.forEach { view ->
                view.setVisible(false)
            }
        }
    }

    /**
     * The chip shows the status's service key, with its text color and compound drawable tinted
     * from the status's color resources.
     */
    private fun bindStatus(status: LoadStatus) {
        val binding = loadDetailBinding.info
        binding.header.apply {
            text = status.serviceKey
            setTextColor(ContextCompat.getColor(requireContext(), status.textColor))
            backgroundTintList = AppCompatResources.getColorStateList(requireContext(), status.backgroundColor)
            TextViewCompat.setCompoundDrawableTintList(
                this,
                AppCompatResources.getColorStateList(requireContext(), status.textColor)
            )
        }
    }

    /**
     * Null or empty hides all tracking containers. Otherwise a new adapter replaces the old one on
     * each call.
     */
    private fun bindTrackingList(list: List<CommandTracking>?) {
        if (list.isNullOrEmpty()) {
            showNoTrackingInfo()
            return
        }
        trackingBinding.recyclerView.adapter = TrackingAdapter(list)
        showTrackingList()
    }

    private fun showLoadError() {
        viewBinding.contentLayout.setVisible(false)
        viewBinding.errorLoading.setVisible(true)
        viewBinding.retry.setDebouncedClick {
            viewModel.fetchLoadDetails(loadId)
        }
    }

    /**
     * Null or invalid addresses are ignored without feedback.
     */
    fun sendEmail(email: String?) {
        if (EmailValidator.isValid(email)) {
            EmailValidator.sendEmail(requireContext(), email)
        }
    }

    /**
     * The new tab is stored first because bindTracking reads trackingTab. The list is hidden
     * before rebinding so rows from the other sub-tab are not shown while a fetch runs. Without a
     * load only the tab is stored.
     */
    private val trackingSwitchListener: (TrackingELDSwitcher.Tab) -> Unit = { tab ->
        trackingTab = tab
        when (tab) {
            TrackingELDSwitcher.Tab.TRACKING_INFO -> {
                load?.let {
                    trackingBinding.recyclerView.setVisible(false)
                    bindTracking(it)
                }
            }

            TrackingELDSwitcher.Tab.HOS_LOG -> {
                load?.let {
                    trackingBinding.recyclerView.setVisible(false)
                    bindTracking(it)
                }
            }

            else -> {}
        }
    }

    /**
     * The first tab shows the info panel and hides primaryButton2; showTrackingLayout does the
     * opposite.
     */
    private fun showLoadInfo() {
        loadDetailBinding.panel.setVisible(true)
        loadDetailBinding.primaryButton2.setVisible(false)
    }

    private fun showTrackingLayout() {
        loadDetailBinding.panel.setVisible(false)
        loadDetailBinding.primaryButton2.setVisible(true)
    }

    /**
     * The tracking panel shows at most one of: the list, firstContainer (no driver, showNoAssign),
     * secondContainer (no ELD link, showNoEld), thirdContainer (empty ELD log, showEmptyEld) or
     * fourthContainer (not started, showNotStarted). showNoTrackingInfo hides all five.
     */
    private fun showTrackingList() {
        trackingBinding.recyclerView.setVisible(true)
        trackingBinding.firstContainer.setVisible(false)
        trackingBinding.secondContainer.setVisible(false)
        trackingBinding.thirdContainer.setVisible(false)
        trackingBinding.fourthContainer.setVisible(false)
    }

    private fun showEmptyEld() {
        trackingBinding.recyclerView.setVisible(false)
        trackingBinding.firstContainer.setVisible(false)
        trackingBinding.secondContainer.setVisible(false)
        trackingBinding.thirdContainer.setVisible(true)
        trackingBinding.fourthContainer.setVisible(false)
    }

    private fun showNoAssign(load: CommandLoad) {
        trackingBinding.recyclerView.setVisible(false)
        trackingBinding.firstContainer.setVisible(true)
        trackingBinding.secondContainer.setVisible(false)
        trackingBinding.thirdContainer.setVisible(false)
        trackingBinding.fourthContainer.setVisible(false)
        // The prompt in the no-driver state opens the assign flow; it is hidden when the load is
        // canceled.
        trackingBinding.titleView.setDebouncedClick {
            requestLoadAction("assign", load)
        }
        hideViewsIfCanceled(load, trackingBinding.titleView)
    }

    private fun showNoTrackingInfo() {
        trackingBinding.recyclerView.setVisible(false)
        trackingBinding.firstContainer.setVisible(false)
        trackingBinding.secondContainer.setVisible(false)
        trackingBinding.thirdContainer.setVisible(false)
        trackingBinding.fourthContainer.setVisible(false)
    }

    private fun showNoEld() {
        trackingBinding.recyclerView.setVisible(false)
        trackingBinding.firstContainer.setVisible(false)
        trackingBinding.secondContainer.setVisible(true)
        trackingBinding.thirdContainer.setVisible(false)
        trackingBinding.fourthContainer.setVisible(false)

        // Opens the ELD list so the user can connect a device, and records the landing-page event.
        trackingBinding.summaryView.setDebouncedClick {
            Navigator.navigate(this, NaviContainerFragment(DocumentSource.NaviList.ELD))
            AnalyticsHelper.trackLandingPageView("load detail eld connect")
        }
    }

    private fun showNotStarted() {
        trackingBinding.recyclerView.setVisible(false)
        trackingBinding.firstContainer.setVisible(false)
        trackingBinding.secondContainer.setVisible(false)
        trackingBinding.thirdContainer.setVisible(false)
        trackingBinding.fourthContainer.setVisible(true)
    }

    /**
     * Missing customer fields show "--". Email and phone taps are wired only when the value
     * exists; textEighth opens the customer screen for this load.
     */
    private fun bindCustomer(load: CommandLoad) {
        val loadDetail = loadDetailBinding.content
        val customerInfo = load.customerInfo
        loadDetail.textSixth.text = customerInfo?.companyName ?: "--"
        loadDetail.textFourth.text = customerInfo?.mainContactPerson ?: "--"
        loadDetail.textFifth.text = customerInfo?.email ?: "--"
        loadDetail.textSeventh.text = customerInfo?.contactNumber ?: "--"
        customerInfo?.email?.let { email ->
            loadDetail.textFifth.setDebouncedClick {
                sendEmail(email)
            }
        }
        customerInfo?.contactNumber?.let { phone ->
            loadDetail.textSeventh.setDebouncedClick {
                dialPhone(phone)
            }
        }
        loadDetail.textEighth.setDebouncedClick {
            Navigator.navigate(this, LoadCustomerFragment(load, true))
        }
        hideViewsIfCanceled(load, loadDetail.textEighth)
    }

    fun dialPhone(phoneNumber: String?) {
        // The listener overrides nothing, so only the interface's own default behavior applies.
        val emptyListener = object : PhoneUtils.PhoneCallListener {}
        PhoneUtils.dialNumber(requireActivity(), phoneNumber, emptyListener)
    }

    /**
     * With no documents the footer panel replaces the list. Tapping a row calls
     * OpenDocumentsAction with the row's index.
     */
    private fun bindDocuments(load: CommandLoad) {
        val documentList = load.document?.documentInfoList
        if (documentList.isNullOrEmpty()) {
            loadDetailBinding.details.itemList.setVisible(false)
            loadDetailBinding.details.footerPanel.setVisible(true)
        } else {
            val adapter = DocumentListAdapter(load.document, OpenDocumentsAction(load, this))
            loadDetailBinding.details.itemList.layoutManager = LinearLayoutManager(requireContext())
            loadDetailBinding.details.itemList.adapter = adapter
            loadDetailBinding.details.itemList.setVisible(true)
            loadDetailBinding.details.footerPanel.setVisible(false)
        }
        loadDetailBinding.details.addButton.setDebouncedClick {
            Navigator.navigate(this, NaviContainerFragment(DocumentSource.NaviList.DOCUMENTS))
            AnalyticsHelper.trackLandingPageView("load detail add doc")
        }
        loadDetailBinding.details.addButton.setVisible(false)
    }

    private fun bindDriver(load: CommandLoad) {
        val status = LoadStatus.fromServiceKey(load.statusLoad)
        val driver = load.driver
        val teamDriver = load.teamDriver
        // The whole driver section is hidden when neither a solo driver nor a team has an id.
        if (driver?.id == null && teamDriver?.id == null) {
            loadDetailBinding.gallery.root.setVisible(false)
        } else {
            val b = loadDetailBinding.gallery
            b.root.setVisible(true)
            // The team layout needs both a team id and teamLoad == true. A team id with teamLoad
            // false falls to the solo branch, which binds load.driver and shows "--" when that is
            // null.
            if (teamDriver?.id != null && load.teamLoad == true) {
                b.soloLayout.setVisible(false)
                b.teamLayout.setVisible(true)
                // Every bind starts on the primary driver so the label, member and ELD link agree.
                driverIndex = 0
                b.teamLabel.text = getString(R.string.driver_primary_driver)
                b.driverSwitcher.text = getString(R.string.switch_to_secondly)
                bindTeamMember(b, teamDriver.primaryDriver)
                // Each tap flips between the two drivers, updating the index, label, member
                // details, ELD link and the switcher text together.
                b.driverSwitcher.setDebouncedClick {
                    if (driverIndex == 0) {
                        driverIndex = 1
                        b.teamLabel.text = getString(R.string.secondly_driver)
                        bindTeamMember(b, teamDriver.secondlyDriver)
                        bindEldLink(teamDriver.secondlyDriver)
                        b.driverSwitcher.text = getString(R.string.switch_to_primary)
                    } else {
                        driverIndex = 0
                        b.teamLabel.text = getString(R.string.driver_primary_driver)
                        bindTeamMember(b, teamDriver.primaryDriver)
                        bindEldLink(teamDriver.primaryDriver)
                        b.driverSwitcher.text = getString(R.string.switch_to_secondly)
                    }
                }
                // The ELD link always starts with the primary driver.
                bindEldLink(teamDriver.primaryDriver)
                if (driverIndex == 0) {
                    b.email.setDebouncedClick { sendEmail(teamDriver.primaryDriver?.email) }
                    b.phone.setDebouncedClick { dialPhone(teamDriver.primaryDriver?.phone) }
                } else {
                    b.email.setDebouncedClick { sendEmail(teamDriver.secondlyDriver?.email) }
                    b.phone.setDebouncedClick { dialPhone(teamDriver.secondlyDriver?.phone) }
                }
                // Team loads use the Checked actions and solo loads the plain ones; both refuse
                // changes on a canceled load.
                bindVehicle(b.truck, load.truck)
                bindVehicle(b.trailer, load.trailer)
                b.truckLayout.setDebouncedClick(AssignTruckCheckedAction(status, this, load))
                b.trailerLayout.setDebouncedClick(AssignTrailerCheckedAction(status, this, load))
            } else {
                b.soloLayout.setVisible(true)
                b.teamLayout.setVisible(false)
                bindTeamMember(b, driver, false)
                b.email.setDebouncedClick { sendEmail(driver?.email) }
                b.phone.setDebouncedClick { dialPhone(driver?.phone) }
                bindEldLink(driver)
                bindVehicle(b.truck, load.truck)
                bindVehicle(b.trailer, load.trailer)
                b.truckLayout.setDebouncedClick(AssignTruckAction(status, this, load))
                b.trailerLayout.setDebouncedClick(AssignTrailerAction(status, this, load))
            }
        }
        // Reassign is wired even when the section is hidden, and is hidden itself for canceled
        // loads.
        loadDetailBinding.gallery.reassign.setDebouncedClick {
            requestLoadAction("reassign", load)
        }
        hideViewsIfCanceled(load, loadDetailBinding.gallery.reassign)
    }

    /**
     * team picks the team avatar and name views; the location line is shared and hidden when there
     * is no last known location.
     */
    private fun bindTeamMember(b: SectionPhotosBinding, driver: CommandLoadDriver?, team: Boolean = true) {
        val name = driver?.name
        val alt = if (team) b.teamAvatar else b.avatar
        val altName = if (team) b.teamName else b.name
        bindAvatar(alt, altName, name)
        driver?.lastKnownLocation?.let { loc ->
            b.location.text = loc
            b.location.setVisible(true)
        } ?: run {
            b.location.setVisible(false)
        }
    }

    private fun bindAvatar(avatar: TextView, name: TextView, driverName: String?) {
        if (driverName.isNullOrEmpty()) {
            name.text = "--"
            // With an empty name, the tint is derived from "--" so that every unnamed avatar gets
            // the same color. The avatar letter is cleared in this case.
            avatar.text = ""
            avatar.backgroundTintList = ColorStateList.valueOf(TextLayoutHelper.colorFor("--"))
        } else {
            name.text = driverName
            // The letter is the uppercased first character, e.g. "driver" shows "D". The tint is
            // derived from the full name, so the same name always gets the same color.
            avatar.text = driverName.firstOrNull()?.uppercaseChar().toString()
            avatar.backgroundTintList = ColorStateList.valueOf(TextLayoutHelper.colorFor(driverName))
        }
    }

    private fun bindEldLink(driver: CommandLoadDriver?) {
        // A null driver or a missing flag counts as not linked.
        val eld = driver?.connectedELD ?: false
        val b = loadDetailBinding.gallery
        if (eld) {
            b.unlinkEld.setVisible(false)
            b.linkedEld.setVisible(true)
            // A linked driver's button opens the driver popup; the unlinked state instead leads to
            // the ELD setup list.
            b.linkedEldButton.setOnClickListener { view ->
                showEldPopup(driver, view)
            }
        } else {
            b.unlinkEld.setVisible(true)
            b.linkedEld.setVisible(false)
            b.unlinkEld.setDebouncedClick {
                Navigator.navigate(this, NaviContainerFragment(DocumentSource.NaviList.ELD))
                AnalyticsHelper.trackLandingPageView("load detail driver set up")
            }
        }
    }

    private fun showEldPopup(driver: CommandLoadDriver?, view: View) {
        val popup = DriverDetailPopup(requireContext(), loadDriver = driver)
        // The popup drops below the button, shifted 20 px right and 9 dp down, converted to
        // pixels.
        popup.showAsDropDown(view, 20, ViewUtils.dpToPx(requireContext(), 9f))
    }

    private fun bindVehicle(view: TextView, info: CommandTruckInfo?) {
        // A vehicle counts as assigned only when it has a truckId; an assigned one without a
        // number shows "--". Unassigned shows the grey select prompt.
        if (info != null && info.truckId != null) {
            view.text = info.vehicleNumber ?: "--"
            view.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_917EFF))
        } else {
            view.text = getString(R.string.select)
            view.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_grey))
        }
    }

    private fun bindFinancial(load: CommandLoad) {
        val b = loadDetailBinding.header
        // Missing counts show 0. All three views below open the same financial dialog.
        b.valueText.text = "${load.financial?.lineCount ?: 0L}"
        b.footerText.text = "${load.financial?.settlementCount ?: 0L}"
        b.contentLayout.setDebouncedClick {
            showSelectFinancialDialog()
        }
        b.footerLayout.setDebouncedClick {
            showSelectFinancialDialog()
        }
        b.iconImage.setDebouncedClick {
            showSelectFinancialDialog()
        }
    }

    private fun bindLoad(load: CommandLoad?) {
        // The content is made visible even for a null load, undoing showLoadError.
        viewBinding.contentLayout.setVisible(true)
        viewBinding.errorLoading.setVisible(false)
        load?.apply {
            // Listeners are set first so the tabs and refresh button use this load; bindMap runs
            // before bindTracking, and every section is rebound on each refetch.
            setupListeners(this)
            bindLoadInfo(this)
            bindDriver(this)
            bindTripDetails(this)
            bindCustomer(this)
            bindFinancial(this)
            bindDocuments(this)
            bindMap(this)
            bindTracking(this)
        }
    }

    private fun bindLoadInfo(load: CommandLoad) {
        val b = loadDetailBinding.info
        val status = LoadStatus.fromServiceKey(load.statusLoad)
        bindStatus(status)
        if (status != LoadStatus.Canceled) {
            // Canceled loads get no status-change tap.
            b.header.setDebouncedClick { showStatusChangeDialog(status) }
        }
        b.value1.text = "Load ID: #${load.loadId ?: "--"}"
        b.value2.text = "Owner: ${load.ownerName ?: "--"}"
        b.value4.text = "REF. ${load.reference ?: "--"}"
        val pickup = load.pickup
        // The place name is the first non-null of realCity, showCity and city.
        val pickupPlace = pickup?.location?.realCity ?: pickup?.location?.showCity ?: pickup?.location?.city
        b.startValue.text = "$pickupPlace, ${pickup?.location?.state}"
        val delivery = load.delivery
        val deliveryPlace = delivery?.location?.realCity ?: delivery?.location?.showCity ?: delivery?.location?.city
        b.endValue.text = "$deliveryPlace, ${delivery?.location?.state}"
        b.footer.text = load.equipType ?: "--"
        // Each numeric field is formatted by the view model after conversion to its type, and
        // shows "--" when absent.
        load.distance?.also {
            b.includedRow.label1.text = viewModel.formatDistance(it.toFloat())
        } ?: run {
            b.includedRow.label1.text = "--"
        }
        load.stopNumber?.also {
            b.includedRow.label2.text = viewModel.formatStops(it.toInt())
        } ?: run {
            b.includedRow.label2.text = "--"
        }
        load.weight?.also {
            b.includedRow.label3.text = viewModel.formatWeight(it.toDouble())
        } ?: run {
            b.includedRow.label3.text = "--"
        }
        pickup?.time?.also {
            b.includedRow.label4.text = viewModel.formatLocationTime(it)
        } ?: run {
            b.includedRow.label4.text = "--"
        }
        delivery?.time?.also {
            b.includedRow.label5.text = viewModel.formatLocationTime(it)
        } ?: run {
            b.includedRow.label5.text = "--"
        }
        load.price?.also {
            b.includedRow.label6.text = viewModel.formatPrice(it.toFloat())
        } ?: run {
            b.includedRow.label6.text = "--"
        }
        if (load.notes.isNullOrEmpty()) {
            b.value5.text = "--"
        } else {
            b.value5.text = load.notes
        }
        // The owner action checks the status itself; for canceled loads the alert icon is also
        // removed, so the row no longer looks editable.
        b.value2.setDebouncedClick(AssignOwnerAction(status, this, load))

        if (status == LoadStatus.Canceled) {
            b.value2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            b.value2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_error_outline_accent, 0)
        }

        val driver = load.driver
        val teamDriver = load.teamDriver
        // The assign row appears only when no driver or team is set, matching bindDriver's hidden
        // section.
        if (driver?.id == null && teamDriver?.id == null) {
            b.totalRow.setVisible(true)
            b.value3.setDebouncedClick {
                requestLoadAction("assign", load)
            }
        } else {
            b.totalRow.setVisible(false)
        }
        b.photo.setDebouncedClick {
            Navigator.navigate(this, LoadCustomerFragment(load, true))
        }
        // The customer shortcut and the assign row are hidden for canceled loads.
        hideViewsIfCanceled(load, b.photo, b.totalRow)
    }

    /**
     * The edit icon opens LoadEditFragment with this load; the trip list gets a new adapter on
     * every bind.
     */
    private fun bindTripDetails(load: CommandLoad) {
        val b = loadDetailBinding.states
        b.image.setVisible(true)
        b.image.setDebouncedClick {
            Navigator.navigate(this, LoadEditFragment(load, true))
        }
        b.header.setVisible(false)
        b.footer.setVisible(false)
        val adapter = CommandTripDetailAdapter(requireContext())
        adapter.setLoadDetail(load)
        b.itemList.layoutManager = LinearLayoutManager(requireContext())
        b.itemList.adapter = adapter
        hideViewsIfCanceled(load, b.image)
    }

    /**
     * The closures capture this load, which is why this runs again on every bindLoad.
     */
    private fun setupListeners(load: CommandLoad) {
        viewBinding.imageSecond.setDebouncedClick {
            viewModel.fetchLoadDetails(loadId)
        }
        viewBinding.imageEnd.setOnClickListener { view ->
            showOptionsBalloon(load, view)
        }
        // The tab listener from the previous bindLoad is removed before the new one is added.
        tabSelectedListener?.let { viewBinding.tabs.removeOnTabSelectedListener(it) }
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> showLoadInfo()
                    1 -> {
                        showTrackingLayout()
                        // The route is requested only once; the flag is set only when the load has
                        // an id, so a load without one asks again on the next selection.
                        if (!trackingRequested) {
                            load.id?.also {
                                viewModel.fetchLoadRequest(it.toLong())
                                trackingRequested = true
                            }
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        }.also { viewBinding.tabs.addOnTabSelectedListener(it) }
    }

    private fun showOptionsBalloon(load: CommandLoad, anchor: View) {
        val status = LoadStatus.fromServiceKey(load.statusLoad)
        val menuHandler = LoadMenuHandler(this, load)
        // Unlink is offered only for Pending, Accepted, Rejected and InTransit.
        val withUnlink = status == LoadStatus.Pending ||
                status == LoadStatus.Accepted ||
                status == LoadStatus.Rejected ||
                status == LoadStatus.InTransit
        val showWiser = load.statusLoad == "Canceled"
        val actionBalloonBuilder = ActionBalloonBuilder(menuHandler, withUnlink, showWiser)
        val balloon = actionBalloonBuilder.create(requireContext(), viewLifecycleOwner)
        balloon.showAsDropDown(anchor)
    }

    private fun bindTracking(load: CommandLoad) {
        // The switch listener is set again on every bind. Without any driver the no-assign state
        // is shown whatever the sub-tab.
        trackingBinding.switcher.setListener(trackingSwitchListener)
        if (load.driver?.id == null && load.teamDriver?.id == null) {
            showNoAssign(load)
            return
        }
        trackingBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        when (trackingTab) {
            TrackingELDSwitcher.Tab.TRACKING_INFO -> {
                trackingBinding.headerBinding.root.setVisible(false)
                load.id?.also {
                    // Available and Pending loads show the not-started state without a request.
                    // Other statuses use the cached list or request it when empty; a load without
                    // an id shows nothing new.
                    if (load.statusLoad == LoadStatus.Available.serviceKey ||
                        load.statusLoad == LoadStatus.Pending.serviceKey) {
                        showNotStarted()
                    } else {
                        if (trackingList.isEmpty()) {
                            viewModel.fetchLoadStatus(it.toLong())
                        } else {
                            bindTrackingList(trackingList)
                        }
                    }
                }
            }

            TrackingELDSwitcher.Tab.HOS_LOG -> {
                trackingBinding.headerBinding.root.setVisible(true)
                val primaryEld = load.driver?.connectedELD == true
                // The second check reads the team's second driver. The HOS tab opens when either
                // of these two is linked to an ELD.
                val secondlyEld = load.teamDriver?.secondlyDriver?.connectedELD == true
                // With neither driver linked the no-ELD state is shown and no log is requested.
                if (!primaryEld && !secondlyEld) {
                    showNoEld()
                    return
                }
                load.id?.also {
                    val eld = eldData
                    // The log is requested only while nothing is cached; otherwise the cached log
                    // is rebound without a network call.
                    if (eld == null) {
                        viewModel.fetchTruckLocationLogs(it.toLong())
                    } else {
                        bindEldData(eld)
                    }
                }
            }
        }
    }

    private fun bindEldData(eld: EldLog?) {
        // Null is stored as well, so a failed or empty answer is requested again next time the HOS
        // sub-tab binds.
        eldData = eld
        trackingBinding.headerBinding.hoursText.text = eld?.headerFirst ?: "--"
        trackingBinding.headerBinding.endText.text = eld?.headerSecond ?: "--"
        if (eld?.logs.isNullOrEmpty()) {
            showEmptyEld()
        } else {
            val adapter = EldLogTimelineAdapter(eld?.logs)
            trackingBinding.recyclerView.adapter = adapter
            showTrackingList()
        }
    }

    private fun bindMap(load: CommandLoad) {
        // The map child is added once. It goes through childFragmentManager into a container
        // inside this view, and commitAllowingStateLoss lets the add happen even after the state
        // has been saved.
        if (mapFragment == null) {
            val fragment = CommandMapFragment()
            mapFragment = fragment
            val manager = childFragmentManager
            val transaction = manager.beginTransaction()
            transaction.add(loadDetailBinding.panelContent.id, fragment, CommandMapFragment.getTag())
            transaction.commitAllowingStateLoss()
        }
        // The map callback is requested on every bind, not only when the fragment is added.
        mapFragment?.getMapAsync(CommandMapFragment.MapSetupCallback())

        // Order is pickup, every stop point in list order, then delivery; locations without
        // coordinates stay as null entries, e.g. two stops give four entries.
        val LatLngArray = mutableListOf<LatLng?>()
        LatLngArray.add(load.pickup?.location?.toLatLng())
        load.dispatchStopPointList?.forEach {
            LatLngArray.add(it.location?.toLatLng())
        }
        LatLngArray.add(load.delivery?.location?.toLatLng())
        mapFragment?.showRoute(LatLngArray)
    }

    override fun onOwnerSelected(owner: CommandOperator) {
        // Changes the cached load's owner and saves the whole load; with no load loaded the choice
        // is dropped.
        load?.apply {
            ownerId = owner.id
            viewModel.saveLoad(this)
        }
    }

    override fun onTrailerSelected(trailer: CommandTruckInfo) {
        // A trailer without truckId is ignored. The selection is sent with the screen's loadId and
        // the "trailers" type; onTruckConfirmed does the same with "trucks".
        trailer.truckId?.also {
            viewModel.fetchTypedLoad(it.toLong(), loadId, "trailers")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean {
        when (requestCode) {
            // For these codes dataChanged is set even when the result is not OK, but the load is
            // refetched only on RESULT_OK. Returning true marks the result as handled; any other
            // code returns false.
            666, 91, 92 -> {
                dataChanged = true
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.fetchLoadDetails(loadId)
                }
                return true
            }

            else -> return false
        }
    }

    override fun onDismiss() {}

    override fun onResult(isPrimary: Boolean, type: String, loadId: Long) {
        if (isPrimary){
            // The primary choice opens the single-driver screen, otherwise the team screen; both
            // use request code 911.
            Navigator.startForResult(this, AssignDriverFragment.newInstance(type, loadId), 911)
        } else {
            Navigator.startForResult(this, AssignTeamDriverFragment.newInstance(type, loadId), 911)
        }
    }

    override fun onTruckConfirmed(truck: CommandTruckInfo) {
        truck.truckId?.also {
            viewModel.fetchTypedLoad(it.toLong(), loadId, "trucks")
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = TabbedScreenBinding.inflate(inflater!!, container, false)
        // The info panel and the tracking panel are nested bindings inside the tabbed screen
        // binding.
        loadDetailBinding = viewBinding.included
        trackingBinding = loadDetailBinding.panelHeader
        val arguments = arguments
        loadId = arguments?.getLong("load_id") ?: 0L
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        // The view event is recorded first, then the first fetch, then the observers.
        AnalyticsTracker2.getInstance().trackCommandLoadDetailView()
        setupBackButton()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
    }

    override fun isBackHandled(): Boolean {
        return backHandled
    }

    override fun onBackPressed(): Boolean {
        // Only after a change is the load returned, as JSON under "KEY_LOAD_INFO" with code 94 and
        // RESULT_OK; the JSON is left out when no load was loaded. The screen is popped in every
        // case and the press is always reported as handled.
        if (dataChanged) {
            val arguments = Bundle()
            load?.also {
                val json = JsonUtils.toJson(it)
                arguments.putString("KEY_LOAD_INFO", json)
            }
            Navigator.deliverResult(this, 94, Activity.RESULT_OK, arguments)
        }
        parentFragmentManager.popBackStack()
        return true
    }

    override fun onStatusSelected(status: String) {
        // Ignored until a load with an id is loaded.
        val loadId = load?.id?.toLong() ?: return
        // Canceling needs confirmation and is sent as "canceled" through updateLoadStatus; every
        // other status goes out as a LoadStatusRequest.
        if (status == "Canceled") {
            MessageDialog.create(
                getString(R.string.cancel_load_desc),
                getString(R.string.cancel_attention),
                getString(R.string.cancel_now),
                getString(R.string.go_back),
                onOkCallback = {
                    viewModel.updateLoadStatus(loadId, "canceled")
                }
            ).show(childFragmentManager, null)
        } else {
            viewModel.submitRequest(LoadStatusRequest(status, loadId))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model's pending request is cleared when the fragment itself is destroyed.
        viewModel.clearRequest()
    }

    companion object {
        fun newInstance(loadId: Long): LoadDetailFragment {
            val fragment = LoadDetailFragment()
            val arguments = Bundle()
            // Read back under the same key in onCreateContentView.
            arguments.putLong("load_id", loadId)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Handles the options balloon. Duplicate opens the add-load screen prefilled with this load;
     * Cancel reuses the status confirmation; Delete asks first through a MessageDialog; other rows
     * are ignored.
     */
    private class LoadMenuHandler(
        private val fragment: LoadDetailFragment,
        private val load: CommandLoad
    ) : (RowAction) -> Unit {

        override fun invoke(menu: RowAction) {
            when (menu) {
                RowAction.Reassign -> fragment.requestLoadAction("reassign", load)
                RowAction.Duplicate -> {
                    Navigator.navigate(
                        fragment,
                        CommandAddLoadFragment(
                            load,
                            source = "load detail duplicate"
                        )
                    )
                }
                RowAction.Cancel -> fragment.onStatusSelected("Canceled")
                RowAction.Delete -> {
                    val loadId = load.id
                    loadId?.let {

                        MessageDialog.create(
                            fragment.getString(R.string.delete_load_title),
                            fragment.getString(R.string.delete_load_message),
                            fragment.getString(R.string.delete),
                            fragment.getString(R.string.cancel_2),
                            DeleteLoadAction(fragment, loadId.toLong())
                        ).show(fragment.childFragmentManager, null)
                    }
                }
                else -> {}
            }


        }
    }

    private class DeleteLoadAction(
        private val fragment: LoadDetailFragment,
        private val loadId: Long
    ) : () -> Unit {

        override fun invoke() {

            // Deletion goes through the status update with the "delete" value.
            fragment.viewModel.updateLoadStatus(loadId, "delete")
        }
    }

    private class AssignOwnerAction(
        private val status: LoadStatus,
        private val fragment: LoadDetailFragment,
        private val load: CommandLoad
    ) : (View) -> Unit {
        /**
         * The status is the one captured at bind time; canceled loads ignore the tap without a
         * message.
         */
        override fun invoke(view: View) {
            if (status != LoadStatus.Canceled) {
                fragment.showOwnerAssignDialog(CommandOperator(load.ownerId))
            }
        }
    }

    private class AssignTruckCheckedAction(
        private val status: LoadStatus,
        private val fragment: LoadDetailFragment,
        private val load: CommandLoad
    ) : (View) -> Unit {
        /**
         * Opens truck selection with the current truck; for a canceled load it only shows a toast.
         * The team layout uses this class and the solo layout AssignTruckAction, with the same
         * behavior.
         */
        override fun invoke(view: View) {
            if (status != LoadStatus.Canceled) {
                fragment.showTruckInfo(load.truck)
            } else {
                ToastHelper.showToastText(fragment.requireContext(), "Load has been cancelled")
            }
        }
    }

    private class AssignTruckAction(
        private val status: LoadStatus,
        private val fragment: LoadDetailFragment,
        private val load: CommandLoad
    ) : (View) -> Unit {
        override fun invoke(view: View) {
            if (status != LoadStatus.Canceled) {
                fragment.showTruckInfo(load.truck)
            } else {
                ToastHelper.showToastText(fragment.requireContext(), "Load has been cancelled")
            }
        }
    }

    private class AssignTrailerCheckedAction(
        private val status: LoadStatus,
        private val fragment: LoadDetailFragment,
        private val load: CommandLoad
    ) : (View) -> Unit {
        /**
         * Opens trailer selection with the current trailer, or a toast for a canceled load; the
         * solo layout uses AssignTrailerAction for the same.
         */
        override fun invoke(view: View) {
            if (status != LoadStatus.Canceled) {
                fragment.showCommandDormeNia(load.trailer)
            } else {
                ToastHelper.showToastText(fragment.requireContext(), "Load has been cancelled")
            }
        }
    }

    private class AssignTrailerAction(
        private val status: LoadStatus,
        private val fragment: LoadDetailFragment,
        private val load: CommandLoad
    ) : (View) -> Unit {
        override fun invoke(view: View) {
            if (status != LoadStatus.Canceled) {
                fragment.showCommandDormeNia(load.trailer)
            } else {
                ToastHelper.showToastText(fragment.requireContext(), "Load has been cancelled")
            }
        }

    }


    private class OpenDocumentsAction(
        private val load: CommandLoad,
        private val fragment: LoadDetailFragment
    ) : (Int) -> Unit {
        override fun invoke(index: Int) {
            // Files typed "pdf" open as PDF and all others as JPEG images. The preview starts at
            // the tapped index.
            val files = load.document?.documentInfoList?.map {
                DocumentFile(
                    mimeType = if (it.fileType == "pdf") "application/pdf" else "image/jpeg", url = it.url,
                    file = null, progress = 100
                )
            }
            Navigator.navigate(
                fragment,
                DocumentPreviewFragment.newInstance(ArrayList(files!!), index)
            )
        }
    }

    private class NoOpListener : PhoneUtils.CallResultListener {
        override fun onResult(result: Boolean) {
        }
    }


    private class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
        override fun invoke() = fragment
    }

    private object IgnoreErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
        }

    }
    private class OwnerProvider(
        private val provider: () -> Any
    ) : () -> ViewModelStoreOwner {
        override fun invoke() = provider.invoke() as ViewModelStoreOwner
    }

    private class ViewModelStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            return ownerLazy.value.viewModelStore
        }
    }

    private class CreationExtrasProvider(
        private val extrasProducer: (() -> CreationExtras?)?,
        private val ownerLazy: Lazy<ViewModelStoreOwner>
    ) : () -> CreationExtras {
        override fun invoke(): CreationExtras {
            return extrasProducer?.invoke()
                ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }

    }


    private class ViewModelFactoryProvider(
        private val fragment: Fragment,
        private val ownerLazy: Lazy<ViewModelStoreOwner>
    ) : () -> ViewModelProvider.Factory {

        override fun invoke(): ViewModelProvider.Factory {
            (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.let { owner ->
                return owner.defaultViewModelProviderFactory
            }
            return fragment.defaultViewModelProviderFactory
        }

    }
}
