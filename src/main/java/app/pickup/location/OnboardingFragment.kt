/*
 * Runs the first-run onboarding as a chain of child screens shown one at a time in frame_layout_3,
 * each pushed onto the child back stack by addFragment. loadContent picks the entry screen from
 * the arguments read in onCreate. Screen callbacks then move the flow along: most-popular, create
 * account or login, e-mail verification, a carrier-network web page shown once, business profile
 * and its confirmation, trailer choice and location sharing. Account creation runs as background
 * jobs whose results come back through EventBus handlers, SignupJob first and then MeJob tagged
 * "Register". Screens and fields visited are appended to AppUtils history, which onDestroy reports
 * once and then clears.
 */
package app.pickup.location

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.user.Phone
import com.dralerex.truckloads.model.user.User
import com.dralerex.truckloads.model.user.UserForUpdate
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.custom.KeyboardLinearLayout
import com.dralerex.truckloads.view.webview.BaseWebViewActivity
import com.dralerex.truckloads.view.welcome.OnboardingActivity
import app.auth.LoginFragment2
import app.auth.SignUpFragment
import app.binding.KeyboardFrameBinding
import app.booking.cache.BookingManager
import app.drawer.BaseTabFragment
import app.facility.ErrorMessageMapper
import app.job.JobScheduler
import app.job.MeJob
import app.job.SignupJob
import app.job.TokenJob
import app.eventbus.EventBus
import app.navigation.Navigator
import app.pickup.steps.MostPopularFragment
import app.pickup.steps.ChooseTrailerFragment
import app.prefs.AppPrefs
import app.session.InstallationManager
import app.session.UserSession
import app.util.AppDialogs
import app.util.AppUtils
import app.util.AppLogger
import app.util.ToastHelper
import analytics.AnalyticsTracker2

class OnboardingFragment : BaseTabFragment(), SignUpFragment.Parent {

    lateinit var viewBinding: KeyboardFrameBinding
    
    // region Onboarding State
    private var signUpType = 0
    /**
     * identity and userType together mark the e-mail entry route: when both are non-empty,
     * loadContent opens the sign-up form, and skipOnboarding, onSignUpSucceeded and the MeResult
     * handler take their e-mail branches.
     */
    private var identity = ""
    private var userType = ""
    /**
     * Set from the arguments, or by registerAccount before the signup job runs, so the
     * SignupResult handler can copy it into verifyingEmail.
     */
    var email = ""
    private var phone = ""
    /**
     * Reported by onDestroy, and replaced only when the arguments carry a "source" string.
     */
    private var source = "first_download"
    private var trackingSource = ""
    /**
     * Set true by openLogin and by a successful token result, and cleared by openCreateAccount. It
     * decides whether a "Register" user load ends onboarding or goes on to e-mail verification.
     */
    private var isLoginFlow = false
    /**
     * Status values sent by triggerBack, chosen by whether the location step was completed.
     */
    private val completedStatus = "completed"
    private val skippedStatus = "skipped"
    // endregion

    // region Business Info
    private var mcNumber = ""
    /**
     * Filled by the business-profile callback and shown back on the confirm screen.
     */
    private var dotNumber = ""
    private var companyName = ""
    private var address = ""
    private var identityValue = ""
    // endregion

    // region Registration State
    private var signupJob: SignupJob? = null
    private var meJob: MeJob? = null
    private var isLocationShared = false
    /**
     * Limits the carrier-network web page to one launch per fragment instance, so later calls go
     * straight to the business profile.
     */
    private var carrierNetworkLoaded = false
    /**
     * Set when the guest option is chosen and reported by onDestroy.
     */
    private var isGuestMode = false
    /**
     * E-mail whose account creation succeeded; registerAccount compares against it so the same
     * account is not created twice.
     */
    private var verifyingEmail = ""
    /**
     * Non-null once a signup succeeded; the MeResult handler treats that as a fresh sign-up.
     */
    private var registrationResult: SignupJob.SignupResult? = null
    // endregion

    // region Activity Launchers
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleLoginResult(result)
    }
    /**
     * Both launchers are property initializers because the Activity Result API needs registration
     * before the fragment is created. Whatever the web page returns, the flow continues to the
     * business profile.
     */
    private val carrierNetworkLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        openBusinessProfile()
    }
    // endregion

    // region Lifecycle Methods

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = KeyboardFrameBinding.inflate(inflater, container, false)
        
        setupKeyboardListener()
        
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays registered until onDestroy, so job results still reach the onEventMainThread
        // handlers, which EventBus matches by parameter type.
        EventBus.register(this)
        // The factory's values are kept in the arguments, so a fragment the system re-creates
        // gets them back.
        arguments?.let {
            // getInt gives 0 when the key is absent, so newInstanceForEmail leads to signUpType 0.
            // The string reads keep each field's starting value when a key is missing.
            signUpType = it.getInt("signUpType")
            email = it.getString("email", email)
            identity = it.getString("identity", identity)
            userType = it.getString("userType", userType)
            phone = it.getString("phone", phone)
            source = it.getString("source", source)
        }
    }

    override fun loadContent() {
        when {
            identity.isNotEmpty() && userType.isNotEmpty() -> openLoadPreferences()
            signUpType == 0 -> openMostPopular()
            else -> openCreateAccount("login")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports the comma-prefixed screen and field history built by appendScreen and
        // appendField, then clears it so the next onboarding starts empty. The last argument is
        // the first home-filter equipment's service key, or null when that list is empty.
        val action = AnalyticsTracker2.getInstance()
        action.trackFirstLaunch(source, AppUtils.getScreenList(), isGuestMode, AppUtils.getLoginMethodValue(), AppUtils.getFieldList(), AppPrefs.loadHomeFilter().equipmentList.getOrNull(0)?.serviceKey)
        AppUtils.clearScreenAndFieldHistory()
        EventBus.unregister(this)
    }

    // endregion

    // region Factory Methods

    companion object Factory {
        fun newInstanceForSignUp(signUpType: Int, source: String, phone: String): OnboardingFragment {
            val fragment = OnboardingFragment()
            fragment.arguments = Bundle().apply {
                putInt("signUpType", signUpType)
                putString("phone", phone)
                putString("source", source)
            }
            return fragment
        }

        fun newInstanceForEmail(email: String, identity: String, source: String): OnboardingFragment {
            val fragment = OnboardingFragment()
            fragment.arguments = Bundle().apply {
                putString("email", email)
                putString("identity", identity)
                // The third argument is stored under "userType", so a non-empty value together
                // with identity sends loadContent to the sign-up form. "source" itself keeps its
                // default.
                putString("userType", source)
            }
            return fragment
        }
    }

    // endregion

    // region Setup & Configuration

    private fun setupKeyboardListener() {
        viewBinding.keyboardLayout.setOnKeyboardVisibilityListener(object : KeyboardLinearLayout.OnKeyboardVisibilityListener {
            override fun onKeyboardShown(keyboardHeight: Int) {}

            override fun onKeyboardHidden(keyboardHeight: Int) {}
        })
    }

    // endregion

    // region Navigation
    override fun addFragment(fragment: Fragment, addToStack: Boolean, hide: Boolean) {
        // Each screen replaces the frame content and adds a back-stack entry named by its tag, so
        // navigateBack can pop to the previous step. commitAllowingStateLoss lets a callback
        // commit after state is saved, but then the transaction can be lost when the fragment is
        // restored.
        val tag = Navigator.tagFor(fragment)
        childFragmentManager
            .beginTransaction()
            .replace(R.id.frame_layout_3, fragment, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
    }

    // endregion

    // region Screen Openers

    private fun openMostPopular() {
        // The leading comma separates this entry from earlier ones in the accumulated history.
        AppUtils.appendScreen(",view_most_popular")
        // The first callback goes to create account and the second to the login activity.
        addFragment(MostPopularFragment.newInstance(
            { openCreateAccount("most_popular") },
            { openLogin() }
        ))
    }

    private fun openLoadPreferences() {
        addFragment(SignUpFragment.create(email, identity, userType))
    }

    override fun onSignUpSucceeded() {
        // Only the sign-up form openLoadPreferences opens records its fields.
        if (identity.isNotEmpty() && userType.isNotEmpty()) {
            AppUtils.appendField(",email_address")
            AppUtils.appendField(",phone_number")
            AppUtils.appendField(",password")
        }
    }

    private fun openCreateAccount(source: String) {
        // Cleared so that the user load after this sign-up takes the verification branch instead
        // of ending onboarding as a login would.
        isLoginFlow = false

        AppUtils.appendScreen(",view_create_account")
        val tracker = AnalyticsTracker2.getInstance()
        tracker.trackCreateAccountView(source)

        // The boolean tells the form whether it was reached from the login route. The trailing
        // lambda is the guest option: it records guest mode for the onDestroy report and leaves
        // onboarding.
        addFragment(
            RegisterFragment.newInstance(
                phone,
                source == "login",
                ::registerAccount,
                ::navigateBack
            ) {
                isGuestMode = true
                val action = AnalyticsTracker2.getInstance()
                action.trackCreateAccountResult("guest", "guest_mode")
                skipOnboarding()
            }
        )
    }

    private fun openBusinessProfile() {
        AppUtils.appendScreen(",view_input_business_profile")
        // The first callback receives dot before mc. The second callback skips the authority entry
        // and goes to trailer choice.
        addFragment(McDotFragment.create({ dot, mc, name, address ->
            mcNumber = mc
            dotNumber = dot
            companyName = name
            this.address = address
            AppUtils.appendField(",authority_number")
            openConfirmBusinessProfile()
        }, {
            openChooseTrailer()
        }, false))
    }

    private fun openConfirmBusinessProfile() {
        AppUtils.appendScreen(",view_confirm_business_profile")
        // Confirming continues to trailer choice; the other callback pops back to the editable
        // profile.
        addFragment(McDotFragment.createConfirm(mcNumber, dotNumber, companyName, address, {
            openChooseTrailer()
        }, {
            navigateBack()
        }, false))
    }

    private fun openChooseTrailer() {
        AppUtils.appendScreen(",view_choose_trailer")
        addFragment(ChooseTrailerFragment.newInstance{
            AppUtils.appendField(",trailer_type")
            openShareLocation()
        })
    }

    private fun openShareLocation() {
        AppUtils.appendScreen(",view_share_location")
        // Finishing the location step marks it shared before triggerBack, so the analytics call
        // there reports completed.
        addFragment(PickupLocationFragment.create {
            isLocationShared = true
            triggerBack()
        })
    }

    private fun openCarrierNetwork(source: String) {
        // Example: an empty URL, or a second call after the page was shown once, goes straight to
        // the business profile. Otherwise the flag is set before launch, so returning here does
        // not reopen the page.
        val url = UserSession.getCarrierNetworkH5Url()
        if (url.isEmpty() || carrierNetworkLoaded) {
            openBusinessProfile()
        } else {
            carrierNetworkLoaded = true
            carrierNetworkLauncher.launch(Intent(activity, BaseWebViewActivity::class.java).apply {
                putExtra("URL_H5", url)
                putExtra("source", source)
                putExtra("target", "carrierNetwork")
            })
        }
    }

    private fun openEmailVerification() {
        AppUtils.appendScreen(",view_email_verification")
        // A verified code and the second callback both continue to the carrier-network step; only
        // a verified code records the field.
        addFragment(EmailVerificationFragment.newInstance(email, "create_account", {
            AppUtils.appendField(",email_verification_code")
            openCarrierNetwork("Create Account")
        }) {
            openCarrierNetwork("Create Account")
        })
    }

    // endregion

    // region Registration & Login

    private fun registerAccount(firstName: String, lastName: String, phone: String, email: String, password: String) {
        // Stored before the job starts because the SignupResult handler copies this field into
        // verifyingEmail.
        this.email = email
        // The account for this e-mail was already created, so only the verification step is left
        if (verifyingEmail == email) {
            openEmailVerification()
        } else {
            registerUser(firstName, lastName, phone, email, password)
        }
    }

    private fun registerUser(firstName: String, lastName: String, phone: String, email: String, password: String) {
        // The dialog stays up through the SignupJob and the MeJob that follows it; the result
        // handlers hide it.
        showProgressDialog()
        AppUtils.appendField(",first_name")
        AppUtils.appendField(",last_name")
        AppUtils.appendField(",email_address")
        AppUtils.appendField(",phone_number")
        AppUtils.appendField(",password")
        // The outcome arrives later as a SignupResult event. Keeping the reference lets that
        // handler see that a signup from this fragment is pending.
        signupJob = SignupJob(User(email, password, null, null, Phone(phone), firstName, lastName)
        ).also{
            JobScheduler.addJob(it)
        }


    }

    private fun startRegister() {
        // Tagged "Register" so the MeResult handler ignores user loads started elsewhere.
        meJob = MeJob("Register").also {
            JobScheduler.addJob(it)
        }
    }

    private fun onUserLoaded(result: MeJob.MeResult?) {
        // Saves the loaded user and copies a non-null home into the saved home location, then
        // sends installation and booking updates.
        AppPrefs.setUser(result?.user)
        result?.user?.let{
            if(it.home != null) {
                AppPrefs.setHomeLocation(UserForUpdate.mapToLocationAddress(it.home))
            }
        }
        InstallationManager.sendInstallationUpdate()
        AppUtils.logEmail(result?.user!!.email)
        BookingManager.checkCanUse()
    }

    private fun skipOnboarding() {
        val action = AnalyticsTracker2.getInstance()
        action.trackNewOnboarding("skip", trackingSource)
        // On the e-mail entry route the activity's back handling leaves. Otherwise the host is
        // told to skip, and nothing happens if the host is not an OnboardingActivity.
        if (identity.isNotEmpty() && userType.isNotEmpty()) {
            requireActivity().onBackPressed()
        } else {
            (activity as? OnboardingActivity)?.skipOnboarding()
        }
    }

    // endregion

    // region Navigation Helpers

    private fun triggerBack() {
        if (identity.isNotEmpty() && userType.isNotEmpty()) {
            requireActivity().onBackPressed()
        } else {
            requireActivity().onBackPressed()
        }
        // Reports completed when the location step finished, and otherwise skipped with the
        // tracking source.
        if (isLocationShared) {
            val action = AnalyticsTracker2.getInstance()
            action.trackWelcomeOnboarding(completedStatus, "")
        } else {
            val action = AnalyticsTracker2.getInstance()
            action.trackWelcomeOnboarding(skippedStatus, trackingSource)
        }
    }

    fun navigateBack() {
        // Example: with most-popular and create-account on the stack (count 2), this pops back to
        // most-popular. With one entry it hands back handling to the activity.
        val count = childFragmentManager.backStackEntryCount
        if (count > 1) {
            childFragmentManager.popBackStack()
        } else if (identity.isNotEmpty() && userType.isNotEmpty()) {
            requireActivity().onBackPressed()
        } else {
            requireActivity().onBackPressed()
        }
    }

    fun showProgressDialog() {
        AppDialogs.showProgressDialog(this, null, false)
    }

    fun hideProgressDialog() {
        AppDialogs.hideProgressDialog3(this)
    }

    // endregion

    // region Event Handlers

    fun onEventMainThread(event: SignupJob.SignupResult) {
        try {
            if (event.isSuccessful) {
                val action = AnalyticsTracker2.getInstance()
                action.trackCreateAccountResult("email", "create_success")
                // Remembering the e-mail lets registerAccount skip a second signup when the form
                // is sent again with the same address.
                verifyingEmail = email
                registrationResult = event
                // With a pending job the dialog stays up while MeJob loads the user; otherwise it
                // is hidden here.
                if (signupJob != null) {
                    startRegister()
                } else {
                    hideProgressDialog()
                }
            } else {
                val action = AnalyticsTracker2.getInstance()
                action.trackCreateAccountResult("email", "create_failure")
                hideProgressDialog()
                var isEmailTaken = false
                // Only the first error is checked, and an "email_taken" error shows no toast. An
                // empty error list throws at it[0]; the catch below then hides the dialog and
                // records a failure.
                event.errors?.let {
                    if (it[0].value == "email_taken") {
                        isEmailTaken = true
                    }
                }
                if (!isEmailTaken) {
                    ToastHelper.showToastText(requireActivity(), ErrorMessageMapper.getErrorMessage(event))
                }
            }
        } catch (e: Exception) {
            hideProgressDialog()
            val action = AnalyticsTracker2.getInstance()
            action.trackCreateAccountResult("email", "create_failure")
            AppLogger.logException(e)
        }
    }

    fun onEventMainThread(event: MeJob.MeResult) {
        try {
            // Only loads tagged by startRegister are handled.
            if (event.tag == "Register") {
                val isSignedUp = registrationResult != null
                if (event.isSuccessful) {
                    // Branch order matters: the e-mail entry route wins over login, and login wins
                    // over a fresh sign-up. A fresh sign-up therefore reaches verification only
                    // while isLoginFlow is false.
                    when {
                        userType.isNotEmpty() -> {
                            // The user is stored only after operator info is fetched. This route
                            // skips e-mail verification and goes to the carrier-network step.
                            UserSession.fetchOperatorInfoThen {
                                onUserLoaded(event)
                                AppUtils.verifyDotAndMc()
                                AppUtils.sendUserEmail()
                                AppUtils.fetchToolWindowConfig()
                                hideProgressDialog()
                                EventBus.post(LoginFragment2.PageEvent(false, LoginFragment2.getSignUpTypeValue()))
                                openCarrierNetwork("3rd Party")
                            }
                        }

                        isLoginFlow -> {
                            skipOnboarding()
                        }
                        isSignedUp -> {
                            UserSession.fetchOperatorInfoThen {
                                onUserLoaded(event)
                                AnalyticsTracker2.getInstance().onUserSignedUp(event.user)
                                AppUtils.verifyDotAndMc()
                                AppUtils.sendUserEmail()
                                AppUtils.fetchToolWindowConfig()
                                hideProgressDialog()
                                EventBus.post(LoginFragment2.PageEvent(false, LoginFragment2.getSignUpTypeValue()))
                                ToastHelper.showToastText(requireActivity(), "Please log in to the email to check verification code!")
                                openEmailVerification()
                            }
                        }
                    }
                } else {
                    hideProgressDialog()
                }
            }
        } catch (e: Exception) {
            hideProgressDialog()
            AppLogger.logException(e)
        }
    }

    fun onEventMainThread(event: TokenJob.TokenResult) {
        try {
            // openLogin sets isLoginFlow, so the first token result after it is consumed here and
            // the flag cleared. A later successful result sets the flag again and loads the user,
            // and that "Register" result then ends onboarding through skipOnboarding.
            if (isLoginFlow) {
                isLoginFlow = false
                return
            }
            if (event.isSuccessful) {
                isLoginFlow = true
                startRegister()
            } else {
                ToastHelper.showToastText(requireContext(), "Error occurred")
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    // endregion

    private fun openLogin() {
        AppUtils.appendScreen(",view_login")
        isLoginFlow = true
        
        val bundle = Bundle().apply {
            // Arguments for the login screen hosted in TerminalActivity, marking most-popular as
            // the entry point.
            putBoolean("need_to_go_last_page", false)
            putString("source", "most_popular")
        }
        loginLauncher.launch(
            TerminalActivity.createIntent(requireActivity(), LoginFragment2::class.java, bundle)
        )
    }

    private fun handleLoginResult(result: ActivityResult) {
        // A logged-in session ends onboarding directly with a "sign in" event. Without one, only
        // an OK result ends it, through skipOnboarding; any other result does nothing.
        if (UserSession.isLoggedIn()) {
            val action = AnalyticsTracker2.getInstance()
            action.trackNewOnboarding("sign in", trackingSource)
            (activity as? OnboardingActivity)?.skipOnboarding()
        } else {
            if (result.resultCode == Activity.RESULT_OK) {
                skipOnboarding()
            }
        }
    }
}
