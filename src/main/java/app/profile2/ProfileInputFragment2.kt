/*
 * Shows the signed-in user's profile screen and routes each field to an editor or verification
 * flow, then pushes changes back through queued jobs. Fields are filled from UserSession, AppPrefs
 * and PrefUtils; taps open sub-screens, and text edits come back through onProfileInput, which
 * queues an UpdateUserInfoJob. A refresh queues a MeJob, whose MeResult arrives through EventBus
 * and rebinds the screen. The screen registers with EventBus in onCreateContentView and
 * unregisters in onDestroy, and the title upload subscription is disposed in onDestroyView. Email,
 * phone, MC/DOT and MCP verification state drives the status banner and the two header logos.
 */
package app.profile2

import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import analytics.AnalyticsTracker2
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import app.facility.TruckloadsApi
import base.ActivityResultHandler
import base.BackAction
import app.base.BaseFragment
import app.eventbus.EventBus
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.request.UploadTitleRequest
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.user.User
import com.dralerex.truckloads.model.user.UserForUpdate
import app.binding.ProfileFormBinding
import app.result.BaseEvent
import app.navigation.Navigator
import extensions.setDebouncedClick
import extensions.setVisible
import io.reactivex.rxkotlin.subscribeBy
import app.profile.carrier.FormInput
import app.job.JobScheduler
import app.job.MeJob
import app.job.UpdateUserInfoJob
import app.alerts.AlertsTabListener
import app.weldarix.PostTruckFragment
import app.prefs.AppPrefs
import app.session.UserSession
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.AppLogger
import app.util.EmailValidator
import app.util.PrefUtils
import app.util.ToastHelper
import app.pickup.location.EmailVerificationFragment
import app.pickup.location.McDotFragment
import pickup.PickupLocationFragment

/**
 * Acts as the profile host: it receives typed values back from ProfileInputFragment through the
 * Parent interface, and result codes from screens opened with startForResult through
 * ActivityResultHandler.
 */
class ProfileInputFragment2 : BaseFragment(), AlertsTabListener, ActivityResultHandler,
    ProfileInputFragment.Parent {
    /**
     * Assigned in onCreateContentView; reading it before then throws.
     */
    private lateinit var viewBinding: ProfileFormBinding
    /**
     * Cached user, reloaded from UserSession when the screen is shown or a MeResult succeeds, and
     * from AppPrefs in saveUserUpdate.
     */
    private var user: User? = null
    /**
     * Rebuilt from the stored user on every onProfileInput call, so it holds at most one edited
     * field.
     */
    private var pendingUpdate: UserForUpdate? = null
    private var profileRequest: UpdateUserInfoJob? = null
    private var pendingRefresh = false
    /**
     * Last address returned by the location picker under request code 5.
     */
    private var homeAddress: LocationAddress? = null
    private val listenerHolder = FormInput()
    /**
     * Holds the current title upload, so a newer upload or view destruction can cancel it.
     */
    private var subscription: Disposable? = null


    /**
     * Needed so the toolbar home item reaches onOptionsItemSelected.
     */
    init {
        setHasOptionsMenu(true)
    }

    fun isPendingRefresh(): Boolean {
        return pendingRefresh
    }

    override fun onLeave(type: BackAction) {
        ViewUtils.hideActivityKeyboard(activity)
    }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is created first because every later step writes into it; a null inflater
        // throws here.
        viewBinding = ProfileFormBinding.inflate(inflater!!, container, false)
        
        // Loaded before initFields so bindUser and the target deep-link see the current user.
        user = UserSession.getCurrentUser()
        if (user != null) {
            user?.emailVerified == false
        }

        setupToolbar()
        AppDialogs.dismissTaggedDialog(requireActivity())
        initFields()
        // Paired with the unregister in onDestroy, so events can still arrive between
        // onDestroyView and onDestroy.
        EventBus.register(this)
        


        return viewBinding.root
    }

    /**
     * Stores the resource through setStatusBarColorRes, then reads it back with
     * getStatusBarColorRes to paint the window; needs an attached activity.
     */
    private fun setStatusBarColor(colorRes: Int) {
        setStatusBarColorRes(colorRes)
        ViewUtils.setStatusBarColor(activity!!.window, ContextCompat.getColor(requireContext(), getStatusBarColorRes()))
    }

    private fun setupToolbar() {
        // The header image works as the back control.
        viewBinding.headerImage.setOnClickListener {
            AnalyticsTracker2.getInstance().trackNewProfilePageAction("back")
            
            navigateBack()
        }
    }

    // Pops the back stack back to the entry at index 1.
    private fun popToPrevious() {
        // Throws if the back stack has fewer than two entries; flag 0 pops only the entries above,
        // so index 1 stays on top.
        val backEntry = parentFragmentManager.getBackStackEntryAt(1)
        parentFragmentManager.popBackStack(backEntry.id, 0)
    }

    /**
     * Both callbacks of the confirm screen do the same thing: return to back stack entry 1 and
     * queue a MeJob so the new MC/DOT state reloads. mc is passed before dot here.
     */
    private fun showConfirmDialog(dot: String, mc: String, company: String, address: String) {
        Navigator.navigate(
                this@ProfileInputFragment2,
                McDotFragment.createConfirm(
                        mc,
                        dot,
                        company,
                        address,
                        { popToPrevious()
                            postProfileRefresh()

                            },
                        { popToPrevious()
                            postProfileRefresh()
                          },
                        true,
                        R.string.DOTMC_PAGE_TITLE_CONFIRM_USDOT)
        )
    }

    /**
     * Becoming visible reloads the user and repaints name, rate and MPG. The email check runs on
     * both show and hide, so an unverified or missing user queues a refresh each time.
     */
    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)

        
        if (isVisibleToUser) {
            user = UserSession.getCurrentUser()
            populateFields()
        }
        if(user?.emailVerified != true){
            postProfileRefresh()
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
    }

    /**
     * Disposing stops a late title response from writing into the released binding; the flag is
     * cleared so the window does not stay untouchable after this screen.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.dispose()

        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Failed results leave the fields as they are.
     */
    fun onEventMainThread(event: MeJob.MeResult) {
        if (event.isSuccessful) {
            user = UserSession.getCurrentUser()
            bindUser(user)

            updateVerifiedLogos()
        }
    }

    fun onEventMainThread(event: PostTruckFragment.EmptyEvent) {
        bindUser(UserSession.getCurrentUser())
    }

    /**
     * A null user leaves every field unchanged. Click listeners capture this user object, so they
     * keep its verification flags until bindUser runs again.
     */
    private fun bindUser(user: User?) {
        if (user == null) return

        viewBinding.emailField.value = user.email
        viewBinding.emailField.setUnverified(user.emailVerified == true)
        viewBinding.emailField.setOnClickListener {
            AnalyticsTracker2.getInstance().trackNewProfilePageAction("email")
            // A verified email cannot be edited; only the toast is shown.
            if (user.emailVerified == true) {
                ToastHelper.showToastText(requireContext(), getString(R.string.DOTMC_UNEDITABLE_EMAIL_TOAST_SUCCESS))
                return@setOnClickListener
            }
            sendEmailCode(user.email)
        }

        val userFromSession = UserSession.getCurrentUser()
        viewBinding.genderField.value = userFromSession?.phone?.number
        viewBinding.genderField.setUnverified(user.phoneVerified == true)

        val dot = user.dot
        viewBinding.licenseField.value = dot
        viewBinding.licenseField.setOnClickListener { v ->
            AnalyticsTracker2.getInstance().trackNewProfilePageAction("usdot")
            // Verified accounts go to the DOT search, others start the USDOT entry flow.
            if (UserSession.isMcAndDotVerified()) {
                openDotSearch()
            } else {
                showUsdotDialog()
            }
        }

        updateMcpStatus()

        // Exactly 100 shows the left logo and hides the right; any other value, such as 80, does
        // the reverse.
        viewBinding.headerInclude.leftLogoView.setVisible(when (UserSession.getVerificationPercentage()) {
            100 -> true
            else -> false
        })

        viewBinding.headerInclude.rightLogoView.setVisible(when (UserSession.getVerificationPercentage()) {
            100 -> false
            else -> true
        })
    }

    /**
     * Guarded because it runs from EventBus events and from a posted runnable, both of which can
     * fire after the fragment is detached.
     */
    private fun updateVerifiedLogos() {
        if (!isAdded) {
            return
        }

        val percentage = UserSession.getVerificationPercentage()
        viewBinding.headerInclude.leftLogoView.setVisible(when (percentage) {
            100 -> true
            else -> false
        })

       

        viewBinding.headerInclude.rightLogoView.setVisible(when (percentage) {
            100 -> false
            else -> true
        })
    }

    private fun showStatusBanner(noteText: String?, showAuthority: Boolean, authorityText: String?) {
        viewBinding.bodyLayout.visibility = View.VISIBLE
        viewBinding.noteText.text = noteText
        setupAuthorityBar(showAuthority, authorityText)
    }

    private fun hideStatusBanner() {
        viewBinding.bodyLayout.visibility = View.GONE
    }

    /**
     * The click target is chosen by comparing the shown text: the validate string opens the USDOT
     * flow, anything else sends an MCP invitation. Analytics fire when the bar is set up, not on
     * the tap.
     */
    private fun setupAuthorityBar(showAuthority: Boolean, authorityText: String?) {
        if (showAuthority) {
            viewBinding.bioText.visibility = View.VISIBLE
            viewBinding.bioText.text = authorityText
            if (authorityText == getString(R.string.DOTMC_ACCESS_AUTHORITY_VALIDATE)) {
                AnalyticsTracker2.getInstance().trackNewProfilePageAction("authority bar verify")
                (viewBinding.bioText).setOnClickListener { showUsdotDialog() }
            } else {
                AnalyticsTracker2.getInstance().trackNewProfilePageAction("authority bar finish")
                (viewBinding.bioText).setOnClickListener { sendMcpInvitation() }
            }
        } else {
            viewBinding.bioText.visibility = View.GONE
        }
    }

    /**
     * Alpha is scroll distance over 56dp: 28dp scrolled gives 0.5, and 84dp clamps to 1. Reaching
     * the bottom forces full opacity.
     */
    private fun updateToolbarAlpha(makeBlue: Boolean, hitBottom: Boolean) {
        val scrollY: Float = viewBinding.scrollView.getScrollY().toFloat() / ViewUtils.dpToPx(requireContext(), 56f)
        var alpha = scrollY
        if (alpha < 0) {
            alpha = 0f
        }

        if (alpha > 1f) {
            alpha = 1f
        }

        if (hitBottom) {
            viewBinding.toolbar.alpha = 1f
        } else {
            viewBinding.toolbar.alpha = alpha
        }

        // Scrolling down raises the toolbar and paints the status bar.
        if (makeBlue) {
            setStatusBarColor(R.color.statusbar_color)
            viewBinding.toolbar.z = 7f
        }

        // Runs after the makeBlue step, so at the very top the toolbar and status bar are always
        // reset.
        if (alpha == 0f) {
            setStatusBarColor(R.color.preload_background)
            viewBinding.toolbar.z = 0f
        }
    }

    /**
     * Returns true only for handled OK results; any other code or result lets the caller keep
     * looking.
     */
    override fun onActivityResult(id: Int, resultCode: Int, data: Bundle?): Boolean {
        if (resultCode == Activity.RESULT_OK) {
            // Request code 5 matches the openLocationPicker call for the home field. Code 18
            // matches the title screen opened with startForResult.
            if (id == 5) {
                // A missing address clears homeAddress and the field but leaves prefs and session
                // unchanged.
                val homePickUp = data?.getParcelable<LocationAddress>("ADDRESS")
                homeAddress = homePickUp
                viewBinding.cityField.value = homeAddress?.address
                homePickUp?.let {
                    AppPrefs.setHomeLocation(it)
                    UserSession.updateHomeLocation(it)
                }
                return true
            }
            
            if (id == 18) {
                AppLogger.debug("devlog", "dhfjsakdfhskaj")
                return true
            }
        }
        return false
    }

    /**
     * Wires every field tap, fills fields from prefs, binds the user, then acts on the optional
     * "target" argument.
     */
    private fun initFields() {
        AnalyticsTracker2.getInstance().trackProfilePageView()
        val source = arguments?.getString("source")
        val target = arguments?.getString("target")
        setStatusBarColor(R.color.preload_background)
        
        viewBinding.addressField.setOnClickListener {
            AnalyticsTracker2.getInstance().trackNewProfilePageAction("first name")
            // A null first name is sent as an empty string.
            Navigator.navigate(this@ProfileInputFragment2, ProfileInputFragment.create(
                    ProfileInputFragment.InputField.FIRST_NAME,
                    if (user?.firstName != null) user?.firstName ?: "" else "",
                    this@ProfileInputFragment2)
            )
        }
        
        viewBinding.countryField.setOnClickListener {
            AnalyticsTracker2.getInstance().trackNewProfilePageAction("last name")
            Navigator.navigate(this@ProfileInputFragment2, ProfileInputFragment.create(
                    ProfileInputFragment.InputField.LAST_NAME,
                    if (user?.lastName != null) user?.lastName ?: "" else "",
                    this@ProfileInputFragment2)
            )
        }
        
        // Same prefs key that fetchJobTitle writes, so an uploaded title appears here on the next
        // open.
        viewBinding.zipField.value = PrefUtils.getString4("user_title")
        viewBinding.zipField.setOnClickListener {
            AnalyticsTracker2.getInstance().trackNewProfilePageAction("job title")
            // Request code 18 matches the title branch in onActivityResult.
            Navigator.startForResult(this@ProfileInputFragment2, TitleSelectFragment(), 18)
        }
        
        viewBinding.genderField.setOnClickListener {
            AnalyticsTracker2.getInstance().trackNewProfilePageAction("phone")
            // Needs an attached context; a missing phone is sent as an empty string.
            PhoneVerification.start(context!!, if (user?.phone != null) user?.phone?.number ?: "" else "", "edit profile")
        }
        
        viewBinding.birthdateField.setOnClickListener {
            AnalyticsTracker2.getInstance().trackNewProfilePageAction("mpg")
            Navigator.navigate(this@ProfileInputFragment2, MpgInputFragment())
        }

        viewBinding.nameField.setOnClickListener {
            AnalyticsTracker2.getInstance().trackNewProfilePageAction("desired rate")
            Navigator.navigate(this@ProfileInputFragment2, ProfileInputFragment.create(
                    ProfileInputFragment.InputField.DESIRED_RATE,
                    if (user != null) user?.rpm ?: "" else "",
                    this@ProfileInputFragment2)
            )
        }
        

        viewBinding.phoneField.setOnClickListener {
            AnalyticsTracker2.getInstance().trackNewProfilePageAction("equipment")
            Navigator.navigate(this@ProfileInputFragment2, EquipmentFragment())
        }

        viewBinding.websiteField.setOnClickListener {
            AnalyticsTracker2.getInstance().trackNewProfilePageAction("preferred lanes")
            Navigator.navigate(this@ProfileInputFragment2, PreferredLanesFragment())
        }

        viewBinding.cityField.value = AppPrefs.getHomeLocation()?.address
        viewBinding.cityField.setDebouncedClick {
            AnalyticsTracker2.getInstance().trackNewProfilePageAction("home")
            // Request code 5 matches the address branch in onActivityResult.
            Navigator.startForResult(this@ProfileInputFragment2, PickupLocationFragment(), 5)
        }

        val headEmailText = viewBinding.headerInclude.label
        headEmailText.text = UserSession.getCurrentUser()?.email
        
        // Posted so the logo update runs after the current main-thread work, once the view is
        // attached.
        if (arguments?.getBoolean("request_verify") == true) {
            (viewBinding.root).post {
                updateVerifiedLogos()
            }
        }
        
        viewBinding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY != oldScrollY) {
                val deltaScrollY = scrollY - oldScrollY
                AppLogger.logDebug("me page delta scrollY: $deltaScrollY")
                updateToolbarAlpha(deltaScrollY > 0, !viewBinding.scrollView.canScrollVertically(1))
            }
        })

        // Runs after the listeners above, so its email and USDOT listeners win for those two
        // fields.
        bindUser(user)


        AnalyticsTracker2.getInstance().trackEditProfilePageview(source, UserSession.isEmailVerified(), UserSession.isPhoneVerified(), UserSession.isMcAndDotVerified())
        
        // Opens one editor or flow right away; null, empty or unknown targets do nothing.
        if (!target.isNullOrEmpty()) {
            when (target) {
                "dotmc" -> {
                    if (UserSession.isMcAndDotVerified()) {
                        openDotSearch()
                    } else {
                        showUsdotDialog()
                    }
                }
                "email" -> {
                    val emailVerified = user?.emailVerified == true
                    if (emailVerified) {
                        ToastHelper.showToastText(requireContext(), getString(R.string.DOTMC_UNEDITABLE_EMAIL_TOAST_SUCCESS))
                        // The return ends initFields, which has no further steps after this block.
                        return
                    }
                    val email = user?.email
                    email?.let { sendEmailCode(it) }

                }
                "phone" -> PhoneVerification.start(context!!, if (user?.phone != null) user?.phone?.number ?: "" else "", "edit profile")
                "first_name" -> Navigator.navigate(this@ProfileInputFragment2, ProfileInputFragment.create(
                        ProfileInputFragment.InputField.FIRST_NAME,
                        if (user?.firstName != null) user?.firstName ?: "" else "",
                        this@ProfileInputFragment2)
                )
                "last_name" -> Navigator.navigate(this@ProfileInputFragment2, ProfileInputFragment.create(
                        ProfileInputFragment.InputField.LAST_NAME,
                        if (user?.lastName != null) user?.lastName ?: "" else "",
                        this@ProfileInputFragment2)
                )
            }
        }
    }

    /**
     * The first unmet step decides the banner: email, then carrier numbers, then MC/DOT, then MCP.
     * A server-side mcpDescribe replaces the default text. For example, a verified email with
     * carrier numbers but no MC/DOT verification shows the validate bar, which opens the USDOT
     * flow.
     */
    private fun updateMcpStatus() {
        val emailVerified = UserSession.isEmailVerified()
        val mcpDescription = UserSession.getCurrentUser()?.profileVerificate?.mcpDescribe
        if (!emailVerified) {
            showStatusBanner(mcpDescription ?: getString(R.string.email_verify_text), false, null)
        } else if (!UserSession.hasCarrierNumbers()) {
            showStatusBanner(mcpDescription ?: getString(R.string.mc_dot_input_text), false, null)
        } else if (!UserSession.isMcAndDotVerified()) {
            showStatusBanner(mcpDescription ?: getString(R.string.mc_dot_verify_text), true, getString(R.string.DOTMC_ACCESS_AUTHORITY_VALIDATE))
        } else if (UserSession.getMcpStatus() == User.MCPStatus.VERIFIED) {
            hideStatusBanner()
        } else {
            showStatusBanner(mcpDescription ?: getString(R.string.mcp_verify_text), true, getString(R.string.DOTMC_ACCESS_AUTHORITY_FINISH))
        }
    }

    /**
     * Each callback checks isAdded before touching UI. Only a true data flag moves on to the code
     * entry screen; a false flag just hides the loading indicator.
     */
    private fun sendEmailCode(email: String) {
        Navigator.showLoading(this@ProfileInputFragment2)
        TruckloadsApi.sendEmailCode(email).subscribeBy({ throwable ->
            if (!isAdded)
                return@subscribeBy

            Navigator.hideLoading(this@ProfileInputFragment2)
            throwable.printStackTrace()
            ToastHelper.showToastText(requireContext(), "Error occurred")
        }) { baseResponseOfBoolean ->
            if (!isAdded)
                return@subscribeBy

            Navigator.hideLoading(this@ProfileInputFragment2)
            if (baseResponseOfBoolean.data) {
                ToastHelper.showToastText(requireActivity(), baseResponseOfBoolean.message)
                // On completion the verification screen goes back and queues a refresh, so the
                // email badge updates through MeResult.
                Navigator.navigate(this@ProfileInputFragment2, EmailVerificationFragment.newInstance(
                        email,
                        "profile",
                        {
                            navigateBack()
                            postProfileRefresh()
                        }
                ))
            }
        }
    }


    /**
     * The rate is shown with a "$ " prefix. A null or non-positive MPG clears the field, while 6.5
     * shows "6.5".
     */
    private fun populateFields() {
        viewBinding.addressField.value = user?.firstName
        viewBinding.countryField.value = user?.lastName

        user?.rpm?.apply {
            viewBinding.nameField.value = "$ $this"
        }
        val userFromSession = UserSession.getCurrentUser()
        val truckMpg = userFromSession?.truckMpg
        val truckMpgValue = if (truckMpg != null) truckMpg else -1f
        if(truckMpgValue <= 0.00f) {
            (viewBinding.birthdateField).value = null
        }else {
            (viewBinding.birthdateField).value = truckMpgValue.toString()
        }
    }

    /**
     * Starts from the stored user and changes one field. A non-numeric rate makes toFloat throw
     * NumberFormatException.
     */
    override fun onProfileInput(type: ProfileInputFragment.InputField, value: String) {
        pendingUpdate = UserForUpdate(AppPrefs.getUser())
        when (type) {
            ProfileInputFragment.InputField.FIRST_NAME -> pendingUpdate?.firstName = value
            ProfileInputFragment.InputField.LAST_NAME -> pendingUpdate?.lastName = value
            ProfileInputFragment.InputField.DESIRED_RATE -> pendingUpdate?.rpm = value.toFloat()
        }
        saveUserUpdate(pendingUpdate)
    }

    private fun saveUserUpdate(localUserInfo: UserForUpdate?) {
        // requireNotNull throws IllegalArgumentException when there is no stored user id or no
        // update to send.
        user = AppPrefs.getUser()
        profileRequest = UpdateUserInfoJob(
            requireNotNull(user?.id?.toLong()) { "user id" },
            requireNotNull(localUserInfo) { "localUserInfo" },
            tag = "ProfileInputFragment"
        )
        // The job result is not handled here.
        JobScheduler.addJob(profileRequest)
    }

    /**
     * The result comes back as MeJob.MeResult and is handled in onEventMainThread.
     */
    private fun postProfileRefresh() {
        val job = MeJob()
        JobScheduler.addJob(job)
    }

    private fun sendMcpInvitation() {
        Navigator.showLoading(this@ProfileInputFragment2)
        TruckloadsApi.sendMcpInvitation().subscribeBy({ throwable ->
            if (!isAdded)
                return@subscribeBy

            Navigator.hideLoading(this@ProfileInputFragment2)
            ToastHelper.showToastText(requireContext(), "Error occurred")
            throwable.printStackTrace()
        }) { baseResponseOfBoolean ->
            if (!isAdded)
                return@subscribeBy

            Navigator.hideLoading(this@ProfileInputFragment2)
            // Success is judged by code 200. Opening the email app and dismissing the dialog both
            // refresh the profile; other codes show the server message.
            if (baseResponseOfBoolean.code == 200) {
                AppDialogs.showMcpConfirmEmailDialog(childFragmentManager, user?.email ?: "", {
                    EmailValidator.openEmailApp(requireContext())
                    postProfileRefresh()
                }, {
                    postProfileRefresh()
                })
            } else {
                ToastHelper.showToastText(requireContext(), baseResponseOfBoolean.message ?: "Error occurred")
            }
        }
    }

    /**
     * Entered numbers go to the confirm screen; cancelling goes back.
     */
    private fun showUsdotDialog() {
        Navigator.navigate(this@ProfileInputFragment2, McDotFragment.create(
                { dot, mc, company, address -> showConfirmDialog(dot, mc, company, address) },
                { navigateBack() },
                true,
                R.string.DOTMC_PAGE_TITLE_CONFIRM_USDOT,
                R.string.DOTMC_START_VERIFICATION)
        )
    }

    private fun openDotSearch() {
        Navigator.navigate(this@ProfileInputFragment2, DotSearchFragment.create())
    }

    fun onEventMainThread(event: TitleEvent) {
        fetchJobTitle()
    }
    

    /**
     * Uploads the device id and temporary title from prefs, not the event payload. The previous
     * upload is disposed first, so only the latest response applies. Work runs on io, and the
     * result is delivered on the main thread.
     */
    private fun fetchJobTitle() {
        val deviceId = PrefUtils.getString4("device_id")
        val userTempTitle = PrefUtils.getString4("user_temp_title")
        val request = UploadTitleRequest(deviceId, userTempTitle)
        subscription?.dispose()
        subscription = TruckloadsApi.uploadTitle(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    kotlin.run {
                        val title = response.title
                        // A null title keeps the current field and pref.
                        if (title != null) {
                            viewBinding.zipField.value = title
                            PrefUtils.putString3("user_title", title)
                        }
                    }
                    }, { e -> e.printStackTrace() })
             
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Still returns the superclass result after navigating back.
            android.R.id.home -> navigateBack()
        }
        return super.onOptionsItemSelected(item)
    }

    class TitleEvent(private val title: String) : BaseEvent()
    
    fun onEventMainThread(event: MeFragment.RefreshEvent) {
        postProfileRefresh()
    }
    companion object Factory {
        /**
         * An empty or null target means no deep-link; the keys set here are the ones initFields
         * reads.
         */
        fun newInstance(requestVerify: Boolean, source: String, target: String? = ""): ProfileInputFragment2 {
            val fragment = ProfileInputFragment2()
            val args = Bundle()
            args.putBoolean("request_verify", requestVerify)
            args.putString("source", source)
            args.putString("target", target)
            fragment.arguments = args
            return fragment
        }
    }
}
