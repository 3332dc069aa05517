/*
 * Shows the detail page of one facility: a header with rating, hours, wait times, a static
 * satellite map and amenities, then a review summary, a paged review list, a Q&A section and an
 * optional command load card. Arguments set by launch are read in onViewCreated, which joins
 * header, reviews and a load-more footer into one list and then calls loadFacility. loadFacility
 * zips the detail, first review page and Q&A requests, and onCombined passes the results to
 * bindFacilityData. That method in turn calls bindReviews, bindQaSection and
 * updateCommandLoadCard. Later review pages come through loadNextReviewPage, and a
 * QuestionDetailEvent refetches and rebinds only the Q&A section.
 */
package app.facilitymap

import app.navigation.Navigator
import app.jobs.adapters.HighlightAdapter
import app.jobs.adapters.PresetQuestionAdapter
import app.jobs.adapters.ProgressBannerAdapter
import app.jobs.adapters.ReviewAdapter
import amenities.HighlightItem
import analytics.AnalyticsHelper
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.auth.LoginFragment2
import app.command.load.LoadEditFragment
import com.dralerex.truckloads.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.dralerex.truckloads.jobs.response.FacilityData
import com.dralerex.truckloads.jobs.response.FacilityQAInfo
import com.dralerex.truckloads.jobs.response.FacilityQAInfoResponse
import com.dralerex.truckloads.jobs.response.FacilityResponse
import com.dralerex.truckloads.jobs.response.FacilityReviewData
import com.dralerex.truckloads.jobs.response.FacilityReviewsResponse
import com.dralerex.truckloads.jobs.response.PresetQuestionData
import com.dralerex.truckloads.model.command.CommandLoad
import com.dralerex.truckloads.model.command.CommandLocationInfo
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.custom.TouchableLayout
import com.dralerex.truckloads.view.facility.model.FacilityAmenity
import com.dralerex.truckloads.view.facility.model.QuestionDetailOperation
import app.binding.LabelPairBinding
import app.binding.ProgressListBinding
import app.binding.SectionsBinding
import app.eventbus.EventBus
import extensions.setDebouncedClick
import extensions.setVisible
import app.shipment.HeaderAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import java.util.Locale
import app.session.UserSession
import app.ui.ViewUtils
import app.util.AppUtils
import app.util.PhoneUtils
import app.util.TimeFormatter
import app.util.ToastHelper

/**
 * Views are inflated in onCreateView and bound in onViewCreated, the map view is torn down in
 * onDestroyView, and the event bus and subscriptions are released in onDestroy.
 */
class FacilityDetailFragment : Fragment() {
    companion object {
        /**
         * Chosen once when the companion is initialized, from AppUtils.isDevMode; shareFacility
         * puts it in front of the shared link.
         */
        private val baseUrl = if (AppUtils.isDevMode) { "https://facility-detail.qa.example/"
        } else { "https://facility-detail.example/" }

        /**
         * Opens this fragment inside TerminalActivity. The bundle keys must match the ones read in
         * onViewCreated. A null zipCode leaves the map visible, and a null commandLoad hides the
         * load card. Each call also records a dock detail view for source.
         */
        fun launch(context: Context, source: String, id: String, zipCode: String? = null, commandLoad: CommandLoad? = null) {
            val bundle = Bundle()
            bundle.putString("source", source)
            bundle.putString("id", id)
            bundle.putString("zip", zipCode)
            bundle.putParcelable("command_load", commandLoad)
            TerminalActivity.start(context, FacilityDetailFragment::class.java, bundle)
            AnalyticsHelper.trackDockDetailView(source)
        }
    }

    /**
     * Both bindings are assigned in onCreateView and read by every later method, so nothing may
     * touch them before that call.
     */
    private lateinit var viewBinding: ProgressListBinding
    private lateinit var headerBinding: SectionsBinding
    /**
     * When non-empty the page runs in zip mode: the title reads "Zip <code>", the map is hidden
     * and the share link carries the zip.
     */
    private var zipCode: String? = null
    /**
     * Set by bindFacilityData; onQaClick reads its title and falls back to an empty string before
     * the first successful load.
     */
    private var facilityData: FacilityData? = null
    /**
     * Created on the first onMapReady and reused if the map is bound again.
     */
    private var mapRenderer: FacilityMapOverlay? = null
    /**
     * Holds the subscription of the combined load and later that of each review page request;
     * disposed in onDestroy.
     */
    private var pageSubscription: Disposable? = null
    /**
     * Holds the Q&A refetch started by onEventMainThread; disposed in onDestroy.
     */
    private var reviewSubscription: Disposable? = null
    private var commandLoad: CommandLoad? = null
    private var source = ""
    private var facilityId = ""
    private val reviewAdapter = ReviewAdapter()
    /**
     * Footer of the review list; its state decides whether a further page can be requested.
     */
    private val loadMoreAdapter = ProgressBannerAdapter()
    private val amenitiesAdapter = HighlightAdapter()
    private val presetQuestionAdapter = PresetQuestionAdapter()
    /**
     * Last review page shown. The initial load asks for page 1, so the first extra request is for
     * page 2; after that the value follows the server's curPage.
     */
    private var currentPage: Int = 1
    /**
     * Becomes true when bindFacilityData starts the MapView and false again in onDestroyView, so
     * the MapView is never paused or destroyed without first having been created.
     */
    private var mapViewCreated = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = ProgressListBinding.inflate(inflater, container, false)
        // Inflated against rvItems for its layout params but not attached; HeaderAdapter shows it
        // as the first list item.
        headerBinding = SectionsBinding.inflate(inflater, viewBinding.rvItems, false)
        return viewBinding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Parse arguments
        val args = arguments
        // Missing arguments fall back to empty strings, so later code never sees null for source
        // or facilityId.
        source = args?.getString("source") ?: ""
        facilityId = args?.getString("id") ?: ""
        zipCode = args?.getString("zip")
        commandLoad = args?.getParcelable<CommandLoad>("command_load")
        // Toolbar
        viewBinding.toolbar.setNavigationOnClickListener(::onBackClick)
        viewBinding.ivBinPhoto.setOnClickListener(::onShareClick)
        // Status bar color
        val window = activity!!.window
        ViewUtils.setStatusBarColor(window, resources.getColor(R.color.membership_status_bar))
        // Header adapter & list setup
        val headerAdapter = HeaderAdapter(headerBinding)
        // A footer click pulls the next page of five reviews.
        loadMoreAdapter.onClick = {
            loadNextReviewPage()
            trackEvent("more review")
        }
        // Order matters: the header comes first, then the reviews, then the load-more footer at
        // the bottom.
        viewBinding.rvItems.adapter =
            ConcatAdapter(headerAdapter, reviewAdapter, loadMoreAdapter)
        // Amenity items live in a nested list inside the header.
        headerBinding.recyclerList.recyclerView.adapter = amenitiesAdapter
        // Retry after a failed load
        viewBinding.loadingView.text.setOnClickListener(::onRefreshClick)
        // Ask buttons
        headerBinding.nonScrollList.askLink.setOnClickListener(::onAskQuestionClick)
        headerBinding.nonScrollList.askButton.setOnClickListener(::onAskFooterClick)
        // Preset questions
        headerBinding.nonScrollList.itemList.adapter = presetQuestionAdapter
        // Event bus
        EventBus.register(this)
        // Load data
        loadFacility()
    }

    /**
     * The MapView is driven by hand here. Pause and destroy run only if bindFacilityData started
     * it, and the flag is cleared so a second call does nothing.
     */
    override fun onDestroyView() {
        if (mapViewCreated) {
            headerBinding.mapTouch.mapView.onPause()
            headerBinding.mapTouch.mapView.onDestroy()
            mapViewCreated = false
        }
        super.onDestroyView()
    }

    /**
     * Unregisters from the event bus, disposes whatever request each subscription field currently
     * holds, then logs a "back" event.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
        pageSubscription?.dispose()
        reviewSubscription?.dispose()
        trackEvent("back")
    }

    /**
     * Runs when the event bus delivers a QuestionDetailEvent. It refetches only the Q&A summary
     * and rebinds that section, leaving the rest of the page as it is. Request errors become a
     * toast.
     */
    fun onEventMainThread(event: QuestionDetailFragment.QuestionDetailEvent) {
        val obs = TruckloadsApi.getFacilityQaInfo(facilityId)
        reviewSubscription = obs.subscribe({ response -> handleQaResponse(event, response) }, { error ->
            ToastHelper.showToastText(context!!, ErrorMessages.messageFor(error))
        })
    }

    private fun onShareClick(view: View) {
        shareFacility()
        trackEvent("share")
    }

    private fun onBackClick(view: View) { activity?.finish() }

    /**
     * Reached from the retry view shown after a failed load; reruns the full combined request.
     */
    private fun onRefreshClick(view: View) { loadFacility() }

    /**
     * Guests are sent to login instead of the question editor; the event is logged either way.
     */
    private fun onAskQuestionClick(view: View) {
        if (!UserSession.isLoggedIn()) { LoginFragment2.launch(requireContext(), "facility")
        } else {
            QuestionEditFragment.launch(requireContext(), "ask", facilityId)
        }
        trackEvent("ask a question")
    }

    private fun onAskFooterClick(view: View) {
        if (!UserSession.isLoggedIn()) { LoginFragment2.launch(requireContext(), "facility")
        } else {
            QuestionEditFragment.launch(requireContext(), "ask", facilityId)
        }
        trackEvent("ask a question")
    }

    /**
     * The phone may be null here; the call button is only visible when bindFacilityData found a
     * non-empty phone.
     */
    private fun onCallClick(data: FacilityData, view: View) {
        PhoneUtils.dialNumber(requireActivity(), data.extensionInfo?.phone)
        trackEvent("call")
    }

    /**
     * A null address copies an empty string.
     */
    private fun onAddressClick(data: FacilityData, view: View) {
        copyToClipboard(data.address ?: "")
    }

    /**
     * Copies the same six-decimal text that is shown on screen.
     */
    private fun onLatLngClick(coords: String, view: View) {
        copyToClipboard(coords)
    }

    private fun onQaClick(view: View) {
        val title = facilityData?.title ?: ""
        FacilityQaFragment.launch(requireContext(), facilityId, title)
        trackEvent("Q&A")
    }

    /**
     * Opens the question shown on the card, by its id.
     */
    private fun onAnswerClick(qa: FacilityQAInfo, view: View) {
        QuestionDetailFragment.start(requireContext(), qa.questionId)
        trackEvent("answer it")
    }

    /**
     * Any exception is swallowed and no toast is shown; the toast appears only after the clip has
     * been set.
     */
    private fun copyToClipboard(text: String) {
        try {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
            val clipboardManager = clipboard as ClipboardManager
            val clip = ClipData.newPlainText("", text)
            clipboardManager.setPrimaryClip(clip)
            ToastHelper.showToastText(requireContext(), "Copied to clipboard")
        } catch (ignored: Exception) { }
    }

    /**
     * Shows the spinner and hides both the list and the retry view, then fetches the detail, the
     * first review page (five per page) and the Q&A summary. Review and Q&A failures become
     * placeholder responses with code 500 and null data, so zip still emits and those sections
     * simply hide. Only a detail failure reaches onCombinedError.
     */
    private fun loadFacility() {
        viewBinding.progressBar.visibility = View.VISIBLE
        viewBinding.rvItems.visibility = View.GONE
        viewBinding.loadingView.getRoot().visibility = View.GONE
        val detailObs = TruckloadsApi.getFacility(facilityId)
        val reviewObs = TruckloadsApi.getFacilityReviews(facilityId, 5, 1)
            .onErrorReturnItem(FacilityReviewsResponse(500, "", null))
        val qaObs = TruckloadsApi.getFacilityQaInfo(facilityId)
            .onErrorReturnItem(FacilityQAInfoResponse(500, "", null))
        // zip emits once all three sources have emitted; results are observed on the main thread
        // because the handlers touch views.
        pageSubscription = Observable.zip(detailObs, reviewObs, qaObs,
            Function3 { detail: FacilityResponse, reviews: FacilityReviewsResponse, qa: FacilityQAInfoResponse ->
                Triple(detail, reviews, qa)
            }
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(::onCombined, ::onCombinedError)
    }

    /**
     * The detail data decides the outcome. If it is present, the list is shown and every section
     * is bound. If it is absent, the retry view is shown with the server message as a toast, or an
     * empty string if there is none.
     */
    private fun onCombined(triple: Triple<FacilityResponse, FacilityReviewsResponse, FacilityQAInfoResponse>) {
        viewBinding.progressBar.visibility = View.GONE
        val detailResp = triple.first
        val reviewResp = triple.second
        val qaResp = triple.third
        val detailData = detailResp.data
        if (detailData != null) {
            viewBinding.rvItems.visibility = View.VISIBLE
            bindFacilityData(detailData, reviewResp.data, qaResp.data)
        } else {
            viewBinding.loadingView.getRoot().visibility = View.VISIBLE
            ToastHelper.showToastText(context!!, detailResp.message ?: "")
        }
    }

    /**
     * A failed detail request hides the spinner and offers the retry view.
     */
    private fun onCombinedError(throwable: Throwable) {
        viewBinding.progressBar.visibility = View.GONE
        viewBinding.loadingView.getRoot().visibility = View.VISIBLE
        ToastHelper.showToastText(context!!, ErrorMessages.messageFor(throwable))
    }

    /**
     * Requests the page after currentPage, with the same page size as the first load.
     */
    private fun loadNextReviewPage() {
        // States: 0 loading, 1 no more pages, 2 more pages available
        loadMoreAdapter.setState(0)
        val next = currentPage + 1
        val obs = TruckloadsApi.getFacilityReviews(facilityId, 5, next)
        pageSubscription = obs.subscribe(::acceptReviewPage, ::acceptReviewError)
    }

    /**
     * Appends rather than replaces, then takes curPage from the server. For example, curPage 2
     * with totalPage 3 leaves the footer in state 2, while curPage 3 switches it to 1 and stops
     * further loads. A response without data keeps state 2 so the user can try again, and
     * currentPage stays unchanged.
     */
    private fun acceptReviewPage(response: FacilityReviewsResponse) {
        val data = response.data
        if (data != null) {
            val reviews = data.reviewList ?: emptyList()
            reviewAdapter.addReviews(reviews)
            currentPage = data.curPage
            if (currentPage < data.totalPage) {
                loadMoreAdapter.setState(2)
            } else {
                loadMoreAdapter.setState(1)
            }
        } else {
            ToastHelper.showToastText(context!!, response.message)
            loadMoreAdapter.setState(2)
        }
    }

    /**
     * Sets the footer back to 2 so the same page can be retried; currentPage is not changed.
     */
    private fun acceptReviewError(throwable: Throwable) {
        ToastHelper.showToastText(context!!, ErrorMessages.messageFor(throwable))
        loadMoreAdapter.setState(2)
    }

    /**
     * Sets facilityData first so onQaClick sees the new title. It then fills the header and hands
     * reviews, Q&A and the load card to their own binders.
     */
    private fun bindFacilityData(
        data: FacilityData, reviews: FacilityReviewData?, qa: FacilityQAInfo?) {
        facilityData = data
        // In zip mode the facility title is replaced by the zip label.
        headerBinding.menu.title.text = if (zipCode.isNullOrEmpty()) data.title else "Zip $zipCode"
        headerBinding.menu.ratingBar.setStar(data.rating)
        headerBinding.menu.ratingText.text = String.format(Locale.US, "%.1f", data.rating)
        // Only counts above 1 use the plural string, so 0 and 1 both use review_count_one.
        // bindReviews may later overwrite this text with the count from the review summary.
        if (data.reviewNum > 1) { headerBinding.menu.reviewCount.text = context?.getString(R.string.review_count_many, data.reviewNum)
        } else { headerBinding.menu.reviewCount.text = context?.getString(R.string.review_count_one, data.reviewNum) }
        // Null or empty hours show "N/A".
        val operationTime = if (data.extensionInfo?.operationTime.isNullOrEmpty()) {
            "N/A"
        } else { data.extensionInfo?.operationTime }
        headerBinding.menu.operationTime.text = operationTime
        val callButton = headerBinding.menu.callButton
        // The button is hidden when there is no phone, but its listener is set either way.
        callButton.visibility = if (data.extensionInfo?.phone.isNullOrEmpty()) {

            View.GONE } else { View.VISIBLE }
        headerBinding.menu.callButton.setOnClickListener(View.OnClickListener { v: View -> onCallClick(data, v) })
        // Zero or negative times show "--hr"; positive ones go through
        // TimeFormatter.formatHourValue with "hr" appended.
        val waitTimeSetter: (TextView, Long) -> Unit = { view, time ->
            view.text = if (time > 0L) TimeFormatter.formatHourValue(time) + "hr" else "--hr"
        }
        waitTimeSetter.invoke(headerBinding.menu.aveWaitingValue, data.waitingTime)
        waitTimeSetter.invoke(headerBinding.menu.aveLoadingValue, data.loadingTime)
        waitTimeSetter.invoke(headerBinding.menu.aveUnloadingValue, data.unloadingTime)
        // The map is shown only when there is no zip. The MapView gets onCreate and onResume
        // before getMapAsync, and mapViewCreated is set here so onDestroyView knows to tear it
        // down.
        if (!zipCode.isNullOrEmpty()) { headerBinding.mapTouch.root.visibility = View.GONE
        } else {
            headerBinding.mapTouch.root.visibility = View.VISIBLE
            headerBinding.mapTouch.mapView.onCreate(null)
            headerBinding.mapTouch.mapView.onResume()
            mapViewCreated = true
            headerBinding.mapTouch.mapView.getMapAsync { map ->
                onMapReady(data, map) }
            // Only a tap opens the full map page; the touch callbacks do nothing, and onMapReady
            // turns off the map's own gestures.
            val myDelegate = object : TouchableLayout.Delegate {
                    override fun onClick() {
                            FacilityDetailFragment2.launch(requireContext(), data)
                        trackEvent("click map")
                    }
                    override fun onTouchDown(event: MotionEvent) {}
                    override fun onTouchEvent(event: MotionEvent) {}
            }
            headerBinding.mapTouch.mapFragmentContainer.setDelegate(myDelegate)
            headerBinding.mapTouch.tvFormMapAddressData.text = data.address
            headerBinding.mapTouch.tvFormMapAddressData.setOnClickListener(View.OnClickListener { v: View? ->
                onAddressClick(data, v!!)
            })
            // Six decimals in Locale.US keep the decimal point a dot. For example, lat 41.5 and
            // lng -87.25 give "41.500000, -87.250000".
            val coords = String.format(
                Locale.US,
                "%.6f, %.6f",
                data.lat,
                data.lng
            )
            headerBinding.mapTouch.tvMilesAwayData.text = coords
            headerBinding.mapTouch.tvMilesAwayData.setOnClickListener(
                View.OnClickListener { v: View? -> onLatLngClick(coords, v!!) }
            )
        }
        val amenities = ArrayList<HighlightItem>()
        // A null flag means unknown and adds nothing. True maps to status 0 and false to status 1,
        // so the list follows the call order below, minus the unknown flags.
        val amenityAdder: (FacilityAmenity, Boolean?) -> Unit = { amenity, avail ->
            if (avail != null) {
                val status = if (!avail) 1 else 0
                amenities.add(HighlightItem(amenity, status))
            }
        }
        val extensionInfo = data.extensionInfo
        if (extensionInfo != null) {
            amenityAdder(FacilityAmenity.Docks, extensionInfo.docks)
            // The dock count goes on the last item, which is the Docks item only when docks was
            // non-null. If docks is null the list is still empty at this point, so lastOrNull
            // skips the count. A count of 0 or less is ignored.
            val docksNum = extensionInfo.docksNum?.toInt()
            if (docksNum != null && docksNum > 0) {
                amenities.lastOrNull()?.count = docksNum
            }
            amenityAdder(FacilityAmenity.AppointmentNeeded, extensionInfo.appointment)
            amenityAdder(FacilityAmenity.OnSiteParking, extensionInfo.onsiteParking)
            amenityAdder(FacilityAmenity.Overnight, extensionInfo.overnight)
            amenityAdder(FacilityAmenity.EarlyCheckIn, extensionInfo.checkInEarly)
            amenityAdder(FacilityAmenity.FreeWIFI, extensionInfo.freewifi)
            amenityAdder(FacilityAmenity.Lounge, extensionInfo.lounge)
            amenityAdder(FacilityAmenity.Restroom, extensionInfo.restroom)
            amenityAdder(FacilityAmenity.PortaPotty, extensionInfo.portapotty)
            amenityAdder(FacilityAmenity.VendingMachine, extensionInfo.vendingmachine)
            amenityAdder(FacilityAmenity.Laundry, extensionInfo.laundry)
        }
        amenitiesAdapter.setItems(amenities)
        // The amenity block is hidden when no flag is known, including when extensionInfo is null.
        headerBinding.recyclerList.root.visibility = if (amenities.isEmpty())
            View.GONE else View.VISIBLE
        // Runs after the header fields above so that bindReviews can replace the rating and count
        // with figures from the review summary.
        bindReviews(reviews)
        bindQaSection(qa)
        updateCommandLoadCard()
    }

    /**
     * With gestures and the toolbar off, the map is a static picture at zoom 16, centred on the
     * facility. Taps are handled by the TouchableLayout delegate instead.
     */
    private fun onMapReady(data: FacilityData, map: GoogleMap) {
        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE)
        map.getUiSettings().setAllGesturesEnabled(false)
        map.getUiSettings().setMapToolbarEnabled(false)
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
            LatLng(data.lat, data.lng), 16f
        )
        map.moveCamera(cameraUpdate)
        // Created lazily and kept, so later binds reuse one overlay.
        if (mapRenderer == null) mapRenderer = FacilityMapOverlay()
        mapRenderer!!.showFacility(map, data, true)
        val marker = MarkerOptions()
        marker.draggable(false)
        marker.position(LatLng(data.lat, data.lng))
        // The constant comes first in the comparison, so a null addressType gets the default icon.
        if ("intelligenceAddress" == data.addressType) {
            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_facility_intelligence))
        } else {
            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_facility_default))
        }
        map.addMarker(marker)
    }

    /**
     * A score of 0 or below shows "  -" instead of a number; for example, 4.5 shows "4.5".
     */
    private fun bindSubitem(label: LabelPairBinding, title: String, score: Float) {
        val scoreText = if (score > 0) score.toString() else "  -"
        label.firstLabel.text = title
        label.secondLabel.text = scoreText
    }

    /**
     * A null or empty review list hides the rating block and sets the footer to state 1, so no
     * further page is offered. Otherwise the header stars, rating text and count are replaced from
     * the review summary, with a missing score read as 0.
     */
    private fun bindReviews(reviews: FacilityReviewData?) {
        if (reviews == null || reviews.reviewList.isNullOrEmpty()) {
            headerBinding.wrapper.root.visibility = View.GONE
            loadMoreAdapter.setState(1)
            return
        }
        headerBinding.wrapper.root.visibility = View.VISIBLE
        // Same plural rule as in bindFacilityData: only counts above 1 use the plural string.
        if (reviews.count > 1) {
            headerBinding.menu.reviewCount.text = context?.getString(R.string.review_count_many, reviews.count)
        } else { headerBinding.menu.reviewCount.text = context?.getString(R.string.review_count_one, reviews.count) }
        val score: Float = if (reviews.score == null) 0F else reviews.score!!.rating
        headerBinding.menu.ratingBar.setStar(score)
        headerBinding.menu.ratingText.text = java.lang.String.format(
            Locale.US,
            "%.1f",
            score
        )
        // The rating panel shows the same score twice, as stars and as one-decimal text.
        val ratingSection = headerBinding.wrapper.content
        ratingSection.ratingBar.setStar(score)
        ratingSection.reviewCount.text = java.lang.String.format(
            Locale.US,
            "%.1f",
            score
        )
        bindSubitem(
            ratingSection.starOne,
            "Service",
            if (reviews.score == null) 0F else reviews.score!!.serviceScore
        )
        bindSubitem(
            ratingSection.starTwo,
            "Parking",
            if (reviews.score == null) 0F else reviews.score!!.parkingScore
        )
        bindSubitem(
            ratingSection.starThree,
            "Lounge",
            if (reviews.score == null) 0F else reviews.score!!.showerScore
        )
        bindSubitem(
            ratingSection.starFour,
            "MNVR",
            if (reviews.score == null) 0F else reviews.score!!.maneaverbilityScore
        )
        // Replaces the list with the first page, which loadNextReviewPage later appends to. The
        // footer state follows curPage against totalPage.
        reviewAdapter.setReviews(reviews.reviewList)
        if (reviews.curPage < reviews.totalPage) {
            loadMoreAdapter.setState(2)
        } else { loadMoreAdapter.setState(1) }
    }

    /**
     * Null Q&A info hides the whole section. Without a questionId the section offers preset
     * prompts for starting a question. With one it shows the latest question card, plus its answer
     * when answerNum is above 0 or a request-for-help line when it is not.
     */
    private fun bindQaSection(qa: FacilityQAInfo?) {
        val detailsBinding = headerBinding.nonScrollList
        if (qa == null) {
            detailsBinding.getRoot().visibility = View.GONE
            return
        }
        detailsBinding.getRoot().visibility = View.VISIBLE
        if (qa.questionId == null) {
            detailsBinding.questionCard.visibility = View.GONE
            detailsBinding.askLink.visibility = View.GONE
            detailsBinding.section.visibility = View.VISIBLE
            detailsBinding.labelTwo.visibility = View.GONE
            val questions = qa.presetQuestionList ?: emptyList()
            // Each preset string becomes a row. Tapping a row opens the editor with that text
            // prefilled, or opens login for guests.
            presetQuestionAdapter.setItems(questions.map { text -> PresetQuestionData(text) })
            presetQuestionAdapter.onItemClick = { item ->
                if (!UserSession.isLoggedIn()) { LoginFragment2.launch(requireContext(), "facility")
                } else {
                    QuestionEditFragment.launch(requireContext(), "ask", facilityId, question = item.question ?: "")
                }
                trackEvent("ask")
            }
            detailsBinding.itemList.visibility = if (
                presetQuestionAdapter.itemCount > 0) View.VISIBLE else View.GONE
            detailsBinding.topItem.pickupHeader.text = "Ask a question about this dock?"
            detailsBinding.topItem.pickupValue.visibility = View.GONE
            // This sets a floor of 2, so a visitNum of 0 or 1 is shown as 2.
            val visitNum = Math.max(qa.visitNum, 2)
            detailsBinding.summaryText.text = "$visitNum people visited this place recently, ask them a question!"
        } else {
            detailsBinding.questionCard.visibility = View.VISIBLE
            detailsBinding.askLink.visibility = View.VISIBLE
            detailsBinding.section.visibility = View.GONE
            detailsBinding.itemList.visibility = View.GONE
            detailsBinding.labelTwo.visibility = View.VISIBLE
            // A questionNum of 1 or less is always shown as "1 Q&A".
            detailsBinding.labelTwo.text = if (qa.questionNum > 1) qa.questionNum.toString() + " Q&As" else "1 Q&A"
            // Opens the full Q&A list for this facility.
            detailsBinding.labelTwo.setOnClickListener { view -> onQaClick(view) }
            detailsBinding.bottomItem.pickupHeader.setText(qa.question)
            if (qa.answerNum > 0) {
                detailsBinding.summaryPanel.visibility = View.VISIBLE
                detailsBinding.header.root.visibility = View.GONE
                detailsBinding.labelOne.visibility = View.GONE
                detailsBinding.answerText.setText(qa.answer)
                detailsBinding.labelThree.setText(TimeFormatter.formatTimeAgo(qa.showTime))
                detailsBinding.bottomItem.pickupValue.visibility = View.GONE
                detailsBinding.titleText.setText("Answer It")
            } else {
                detailsBinding.summaryPanel.visibility = View.GONE
                detailsBinding.bottomItem.pickupValue.visibility = View.VISIBLE
                // Same floor of 2 as visitNum, so a lookNum of 0 reads "2 people are asking for
                // help".
                val question = Math.max(qa.lookNum, 2)
                detailsBinding.bottomItem.pickupValue.text =
                    "No answer · $question people are asking for help"
                detailsBinding.titleText.setText("Answer It")
            }
            headerBinding.nonScrollList.questionCard.setOnClickListener { view -> onAnswerClick(qa, view) }
        }
    }

    /**
     * The load card is shown only when a command load was passed in. Its cells are filled only
     * when the load has a stop at this facility, and the edit action is set only for a non-empty
     * facilityId.
     */
    private fun updateCommandLoadCard() {
        val load = commandLoad
        if (load != null) {
            headerBinding.summaryTable.root.setVisible(true)
            if (facilityId.isNotEmpty()) {
                val location = findLocationById(facilityId)
                if (location != null) {
                    headerBinding.summaryTable.cell1.text = location.businessName
                    headerBinding.summaryTable.cell2.text = location.contactNumber
                    headerBinding.summaryTable.cell3.text = location.notes
                }

                headerBinding.summaryTable.cell4.setDebouncedClick {
                    Navigator.navigate(this, LoadEditFragment(load, true))
                }
            }

        } else { headerBinding.summaryTable.root.setVisible(false) }
    }

    /**
     * Searches the pickup, then the delivery, then the dispatch stops, where the first match wins.
     * Returns null when nothing matches or no load is set.
     */
    private fun findLocationById(id: String): CommandLocationInfo? {
        var result: CommandLocationInfo? = null
        val pickupId = if (commandLoad?.pickup?.facilityInfo?.facilityId != id) null else commandLoad?.pickup
        if (pickupId != null) result = pickupId
        if (result == null) {
            val deliveryId = if (commandLoad?.delivery?.facilityInfo?.facilityId != id) {
                null
            } else { commandLoad?.delivery }
            if (deliveryId != null) result = deliveryId
        }
        if (result == null) {
            val stops = commandLoad?.dispatchStopPointList
            if (stops != null) {
                for (stop in stops) {
                    if (stop.facilityInfo?.facilityId == id) {
                        result = stop
                        break
                    }
                }
            }
        }
        return result
    }

    /**
     * Every action is logged under the source passed to launch.
     */
    private fun trackEvent(action: String) {
        AnalyticsHelper.trackDockDetailAction(source, action)
    }

    /**
     * Builds baseUrl plus "?id=" and facilityId, adding "&zipCode=" only in zip mode. For example,
     * id F1 with zip 60601 ends in "?id=F1&zipCode=60601".
     */
    private fun shareFacility() {
        val intent = Intent(Intent.ACTION_SEND)
        val zipQuery = if (zipCode.isNullOrEmpty()) "" else
            "&zipCode=$zipCode"
        val text = "$baseUrl?id=$facilityId$zipQuery"
        intent.putExtra(Intent.EXTRA_TEXT, "Check out this dock from DockFinder on $text")
        intent.setType("text/plain")
        startActivity(Intent.createChooser(intent, "Share Dock"))
    }

    /**
     * Only code 200 rebinds the section, and the success toast appears only for a newly created
     * question. Any other code shows the server message as a toast and leaves the section
     * unchanged.
     */
    private fun handleQaResponse(event: QuestionDetailFragment.QuestionDetailEvent, response: FacilityQAInfoResponse) {
        if (response.code == 200) {
            if (event.operationType == QuestionDetailOperation.QuestionCreate) {
                ToastHelper.showToastText(context!!, "Submitted successfully")
            }
            bindQaSection(response.data)
        } else { ToastHelper.showToastText(context!!, response.message) }
    }
}
