/*
 * Runs the login screen: email and password sign-in, plus Facebook, Google and DraleRex sign-in,
 * all handed to a LoginPresenter created in onCreate. The presenter calls back through the
 * LoginView methods here to read the fields, show progress or errors, open account binding and
 * report success. Google and Facebook results come back through onActivityResult, which passes
 * each result to both handlers. The awaitingResult and canNavigateBack flags are shared between
 * the click handlers, onResume and the presenter callbacks, and decide whether returning to the
 * screen or a login success closes it. The presenter's bus and this fragment's EventBus
 * subscription are registered in onCreate and removed in onDestroy.
 */
package app.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.material.textfield.TextInputLayout
import com.dralerex.truckloads.R
import com.dralerex.truckloads.analytics.ScreenSource
import com.dralerex.truckloads.jobs.request.UpdateDeviceRequest
import com.dralerex.truckloads.jobs.response.UpdateDeviceResponse
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.dev.ServerSpinnerFragment
import com.dralerex.truckloads.view.welcome.OnboardingActivity
import analytics.AnalyticsTracker2
import events.AnalyticsEvent
import app.base.BaseFragment
import app.binding.FormCoordinatorBinding
import app.eventbus.EventBus
import app.facility.TruckloadsApi
import app.form.Form
import app.navigation.Navigator
import app.common.TextInputError
import app.common.TextInputHelper
import app.pickup.location.OnboardingFragment
import app.pickup.location.RegisterFragment
import app.pickup.location.TpLoginFragment
import app.result.BaseEvent
import app.result.NetworkEvent
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.session.UserSession
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.AppUtils
import app.util.DeviceInfo2
import app.util.EmailValidator
import app.util.PrefUtils
import app.util.ToastHelper

class LoginFragment2 : BaseFragment(), app.auth.LoginView, Form.FormListener, View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding?. call does nothing while
     * no view exists.
     */
    private var binding: FormCoordinatorBinding? = null
    /**
     * lateinit: must be set by setPresenter in onCreate before any presenter call, including
     * onDestroy's unregisterBus.
     */
    private lateinit var presenter: app.auth.LoginPresenter
    private var serverSpinner: ServerSpinnerFragment? = null
    /**
     * Created on each Facebook login. Stays null until the first one, and forwardFacebookResult
     * skips forwarding while it is null.
     */
    private var callbackManager: CallbackManager? = null
    private var googleSignInClient: GoogleSignInClient? = null

    /**
     * Reported to the presenter through isLoginPending.
     */
    private var hasCredentials = false
    /**
     * True only after showAccountChooser opens the bind screen. It stops the next onResume from
     * finishing the activity even when a session exists, and that onResume resets it to false.
     */
    private var awaitingResult = false
    /**
     * Request code for the Google sign-in intent. handleGoogleSignInResult ignores any result
     * whose code differs.
     */
    private var googleRequestCode = 2019
    /**
     * Default true. bindViews replaces it from the arguments, and onLoginSuccess sends it out
     * through isNeedToGoLastPage.
     */
    private var needToGoLastPage = true
    private var isNormalLogin = true
    /**
     * When false, onLoginSuccess does nothing. Email and DraleRex login set it to true;
     * showAccountChooser clears it.
     */
    private var canNavigateBack = true
    /**
     * Returned to the presenter by getLoginWay. Each button sets it before starting its flow:
     * "email", "facebook", "google" or "dralerex".
     */
    private var loginMethod = "email"

    init {
        setHasOptionsMenu(true)
    }

    companion object Launcher {
        private const val UNSET_VALUE = -1
        private const val LOGIN_TYPE = 0
        private const val SIGN_UP_TYPE = 1

        /**
         * The source string is stored under "source". bindViews reads it back, using "unknown"
         * when it is absent, and passes it on to analytics and to sign-up.
         */
        fun launch(context: Context, source: String) {
            val bundle = Bundle()
            bundle.putString("source", source)
            TerminalActivity.start(context, LoginFragment2::class.java, bundle)
        }

        /**
         * The page the login was opened for (LOGIN_TYPE or SIGN_UP_TYPE); UNSET_VALUE when none.
         */
        private var pageType = UNSET_VALUE

        fun getPageType(): Int = pageType

        fun resetPageType() {
            pageType = UNSET_VALUE
        }

        fun getLoginTypeValue(): Int = LOGIN_TYPE

        fun getSignUpTypeValue(): Int = SIGN_UP_TYPE
    }

    /**
     * Posted on the EventBus after a successful login, carrying the page flag and LOGIN_TYPE as
     * pageFrom.
     */
    class PageEvent(
        private val needToGoLastPage: Boolean,
        val pageFrom: Int
    ) : BaseEvent()

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        /**
         * The presenter must exist before anything else. onDestroy, the click handlers and the
         * LoginView callbacks all reach it through the lateinit field.
         */
        setPresenter(app.auth.LoginPresenter(this))
        getPresenter().registerBus()
        EventBus.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View? {
        binding = FormCoordinatorBinding.inflate(inflater, container, false)
        // setupToolbar returns early when binding is null, so it has to run after the inflate
        // above.
        setupToolbar(binding?.root)
        ViewUtils.setStatusBarColor(requireActivity().window, resources.getColor(R.color.ThemeColor))
        bindViews()
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unregisterBus()
        EventBus.unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs before any sign-in result reaches the Google or Facebook handling.
        dispatchActivityResult(requestCode, data, resultCode)
    }

    override fun onClick(v: View) {
        val id = v.id
        // Only a click from a view with id hint_text_2 starts email login; clicks from any other
        // view return here.
        if (id != R.id.hint_text_2) {
            return
        }
        // Email login allows onLoginSuccess to close the screen again, undoing a clear left by an
        // earlier account-chooser flow.
        canNavigateBack = true
        setLoginMethod("email")
        presenter.onLoginClicked()
    }

    /**
     * Reports the email field text and this device's guid to the server on the io scheduler. The
     * response is ignored and errors are only printed. onLoginSuccess calls it after operator info
     * has been fetched.
     */
    private fun updateDevice() {
        val email = binding?.emailInput?.editText?.text.toString()
        val guid = DeviceInfo2.guid
        val request = UpdateDeviceRequest(email, guid)
        TruckloadsApi.updateDevice(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: UpdateDeviceResponse -> },
                { error: Throwable -> error.printStackTrace() }
            )
    }

    /**
     * Hands the DraleRex login to a TpLoginFragment. It only works when the host is a
     * TerminalActivity; any other host does nothing.
     */
    private fun loginWithDraleRex() {
        canNavigateBack = true
        if (activity is TerminalActivity) {
            (activity as TerminalActivity).openTPLogin(TpLoginFragment())
        }
    }

    private fun loginWithFacebook() {
        val loginManager = LoginManager.getInstance()
        // Logging out first means the next request starts a fresh Facebook login rather than
        // reusing an earlier one.
        loginManager.logOut()
        loginManager.logInWithReadPermissions(this, listOf("public_profile", "email"))

        // A new manager is made on each attempt, and the callback is registered on it.
        // forwardFacebookResult later passes the activity result to this manager, which calls one
        // of the three callbacks.
        callbackManager = CallbackManager.Factory.create()
        loginManager.registerCallback(callbackManager!!, object : FacebookCallback<LoginResult> {
            override fun onError(error: FacebookException) {
                error.printStackTrace()
            }

            override fun onCancel() {
                ToastHelper.showToastText(requireContext(), "facebook login cancel")
            }

            override fun onSuccess(result: LoginResult) {
                showProgress()
                // The Facebook user id and token go to the presenter, tagged "facebook", while the
                // progress dialog is shown.
                getPresenter().loginWithUserId(result.accessToken.userId, result.accessToken.token, "facebook")
            }
        })
    }

    private fun loginWithGoogle() {
        // Requests an id token and the email, so the returned account carries the id and idToken
        // that handleGoogleSignInResult sends on.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("GOOGLE_SERVER_CLIENT_ID")
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), options)
        // The sign-in intent starts only after signOut completes, so the chooser does not pick up
        // a cached account silently. The result returns to onActivityResult with
        // googleRequestCode.
        googleSignInClient?.signOut()?.addOnCompleteListener {
            startActivityForResult(googleSignInClient?.signInIntent, googleRequestCode)
        }
    }

    private fun handleGoogleSignInResult(requestCode: Int, data: Intent?) {
        if (requestCode != googleRequestCode) return
        try {
            // getResult throws ApiException when sign-in did not succeed, so the progress and
            // presenter steps below run only for a returned account.
            val account: GoogleSignInAccount? = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            showProgress()
            presenter.loginWithUserId(account?.id.toString(), account?.idToken.toString(), "google")
        } catch (e: ApiException) {
            // Only a cancellation gets its own message. SIGN_IN_FAILED and every other status show
            // the same failure toast.
            when (e.statusCode) {
                GoogleSignInStatusCodes.SIGN_IN_CANCELLED ->
                    ToastHelper.showToastText(requireContext(), "Google sign in cancelled")
                GoogleSignInStatusCodes.SIGN_IN_FAILED ->
                    ToastHelper.showToastText(requireContext(), "Google sign in failed")
                else ->
                    ToastHelper.showToastText(requireContext(), "Google sign in failed")
            }
        }
    }

    private fun forwardFacebookResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (callbackManager != null) {
            callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Google filters by request code itself. Facebook's manager receives every result, so both
     * handlers can see the same call.
     */
    private fun dispatchActivityResult(requestCode: Int, data: Intent?, resultCode: Int) {
        handleGoogleSignInResult(requestCode, data)
        forwardFacebookResult(requestCode, resultCode, data)
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker2.getInstance().setCurrentScreen(ScreenSource.Login)
        AnalyticsTracker2.getInstance().trackLoginScreenView()
    }

    private fun bindViews() {
        // Falls back to "unknown" when there are no arguments or no "source" entry.
        val source = arguments?.getString("source") ?: "unknown"
        AnalyticsTracker2.getInstance().trackLoginView(source)

        if (arguments != null) {
            // getBoolean defaults to false. A bundle without "need_to_go_last_page" sets the flag
            // to false, while null arguments leave it at its default of true.
            needToGoLastPage = arguments!!.getBoolean("need_to_go_last_page")
        }

        isNormalLogin = arguments?.getBoolean("isNormalLogin", true) ?: true

        // Normal login shows valueText and places the email field 99dp below its top constraint.
        // Otherwise captionText is shown and the margin becomes 137dp.
        if (isNormalLogin) {
            binding?.valueText?.visibility = View.VISIBLE
            binding?.captionText?.visibility = View.GONE
            val layoutParams = binding?.emailInput?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(0, ViewUtils.dpToPx(requireContext(), 99f), 0, 0)
        } else {
            binding?.valueText?.visibility = View.GONE
            binding?.captionText?.visibility = View.VISIBLE
            val layoutParams = binding?.emailInput?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(0, ViewUtils.dpToPx(requireContext(), 137f), 0, 0)
        }

        val emailArg = arguments?.getString("email")
        var emailToDisplay: String? = emailArg
        // The "email" argument wins when it is non-empty. When it is null or empty, the email
        // saved in preferences is shown instead.
        if (emailToDisplay == null || emailToDisplay.isEmpty()) {
            emailToDisplay = PrefUtils.getString4(getString(R.string.user_email))
        }
        binding?.emailInput?.editText?.setText(emailToDisplay)

        binding?.errorText?.setOnClickListener {
            AnalyticsTracker2.getInstance().trackLoginAction("forgot_password", "email", false)
            // Disabled to stop repeat taps opening a second forgot-password screen.
            // enableActionButtons turns it back on in onResume.
            binding?.errorText?.isEnabled = false
            val email = binding?.emailInput?.editText?.text.toString()
            val args = ForgotPasswordFragment.createArguments(email, false)
            TerminalActivity.start(requireActivity(), ForgotPasswordFragment::class.java, args)
        }

        binding?.labelText?.setOnClickListener {
            AnalyticsTracker2.getInstance().trackLoginAction("create_account", "email", false)
            binding?.labelText?.isEnabled = false
            PrefUtils.putString3("source_for_guide", "settings")
            AnalyticsTracker2.getInstance().trackSignupLoginScreen(AnalyticsEvent.SignUpButton)
            AnalyticsTracker2.getInstance().trackSignupPromotion()
            val extras = Bundle()
            // Sign-up opens OnboardingActivity with SIGN_UP_TYPE, need_to_go_last_page set to
            // false, and the same source this screen was opened with.
            extras.putBoolean("need_to_go_last_page", false)
            extras.putInt("sign_up_type", SIGN_UP_TYPE)
            extras.putString("source", source)
            val intent = Intent(activity, OnboardingActivity::class.java)
            intent.putExtras(extras)
            activity?.startActivity(intent)
        }

        if (AppUtils.isDevMode) {
            // The existing spinner is looked up by tag first, so rebuilding the view does not add
            // a second copy to R.id.content.
            serverSpinner = childFragmentManager.findFragmentByTag(ServerSpinnerFragment.getTagValue()) as ServerSpinnerFragment?
            if (serverSpinner == null) {
                val tx = childFragmentManager.beginTransaction()
                serverSpinner = ServerSpinnerFragment()
                tx.add(com.dralerex.truckloads.R.id.content, serverSpinner!!, ServerSpinnerFragment.getTagValue())
                tx.commit()
            }
        }

        val emailTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Any edit turns a disabled login button back on. onFormValidityChanged can turn
                // it off again.
                if (binding?.hintText?.isEnabled != true) {
                    enableLoginButton()
                }
                // Resets the label text and color that showFieldError may have changed.
                binding?.emailInput?.let {
                    TextInputHelper.setLabelColor(it, "Email address", ContextCompat.getColor(requireContext(), R.color.TextColor))
                }
            }
        }
        binding?.emailInput?.editText?.addTextChangedListener(emailTextWatcher)

        val passwordTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Same rule as the email watcher: editing the password re-enables a disabled login
                // button and resets the label.
                if (binding?.hintText?.isEnabled != true) {
                    enableLoginButton()
                }
                binding?.passwordInput?.let {
                    TextInputHelper.setLabelColor(it, "Enter Your Password", ContextCompat.getColor(requireContext(), R.color.TextColor))
                }
            }
        }
        binding?.passwordInput?.editText?.addTextChangedListener(passwordTextWatcher)

        binding?.hintText?.setOnClickListener(this)

        binding?.headerBinding?.icon?.setOnClickListener {
            setLoginMethod("facebook")
            // Each social login clears awaitingResult, so an earlier account-chooser visit does
            // not hold back the next onResume check.
            awaitingResult = false
            loginWithFacebook()
        }
        binding?.headerBinding?.iconDelivery?.setOnClickListener {
            setLoginMethod("google")
            awaitingResult = false
            loginWithGoogle()
        }
        binding?.headerBinding?.swap?.setOnClickListener {
            setLoginMethod("dralerex")
            awaitingResult = false
            loginWithDraleRex()
        }

        ViewUtils.showKeyboard(activity, binding?.detailsLayout)
    }

    override fun onResume() {
        super.onResume()
        // A session found on return closes the activity, unless this resume follows the bind
        // screen opened by showAccountChooser. In that case only the flag is reset, and the next
        // resume will check again.
        if (UserSession.isLoggedIn() && !awaitingResult) {
            requireActivity().finish()
        } else {
            awaitingResult = false
        }
        // Re-enables the sign-up and forgot-password links that their click handlers disabled
        // before leaving the screen.
        enableActionButtons()
    }

    private fun setupToolbar(view: View?) {
        if (binding == null) return
        val toolbar = binding!!.toolbar ?: return
        val backIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_back_arrow_v2)!!
        // SRC_ATOP tints the back arrow with ActionColor while keeping its shape.
        backIcon.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(requireContext(), R.color.ActionColor), PorterDuff.Mode.SRC_ATOP)
        toolbar.navigationIcon = backIcon
        toolbar.setNavigationOnClickListener {
            AnalyticsTracker2.getInstance().trackLoginAction("back", "email", false)
            requireActivity().onBackPressed()
        }
    }

    override fun onStop() {
        super.onStop()
        // The keyboard is hidden whenever the screen stops, including when another screen is
        // opened from it.
        ViewUtils.hideActivityKeyboard(activity)
        AnalyticsTracker2.getInstance().trackLoginPrompt(AnalyticsEvent.LeaveScreen)
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
    }

    /**
     * Disabled state shows the button text in LineGray, and the enabled state uses ThemeColor. The
     * text watchers check isEnabled to decide whether to re-enable it.
     */
    fun disableLoginButton() {
        binding?.hintText?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.LineGray))
        binding?.hintText?.isEnabled = false
    }

    fun enableLoginButton() {
        binding?.hintText?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.ThemeColor))
        binding?.hintText?.isEnabled = true
    }

    fun enableActionButtons() {
        binding?.labelText?.isEnabled = true
        binding?.errorText?.isEnabled = true
    }

    /**
     * The presenter calls this when a third-party login needs an account bound. The progress
     * dialog is hidden before the bind screen opens.
     */
    override fun showAccountChooser(accountId: String, identity: String, sourceType: String) {
        hideProgress()
        // Clearing canNavigateBack makes onLoginSuccess do nothing until a later email or
        // DraleRex login sets it back to true.
        canNavigateBack = false
        if (activity is TerminalActivity) {
            (activity as TerminalActivity).openThirdPartyBind(OnboardingFragment.newInstanceForEmail(accountId ?: "", identity, sourceType))
            // Set only when the bind screen was actually opened, which means only for a
            // TerminalActivity host.
            awaitingResult = true
        }
    }

    override fun onLoginSuccess() {
        if (canNavigateBack) {
            // All the steps below wait until operator info has been fetched. They run in order:
            // analytics, hiding the dialog, the device update, the email send, the tool-window
            // config, the PageEvent post, and finally leaving through onBackPressed.
            UserSession.fetchOperatorInfoThen(object : Function0<Unit> {
                override fun invoke() {
                    AnalyticsTracker2.getInstance().trackLogInScreen(true, PrefUtils.getString4("source_for_guide"))
                    AppDialogs.hideProgressDialog2(activity)
                    updateDevice()
                    AppUtils.sendUserEmail()
                    AppUtils.fetchToolWindowConfig()
                    EventBus.post(PageEvent(isNeedToGoLastPage(), getLoginTypeValue()))
                    requireActivity().onBackPressed()
                }
            })
        }
    }

    /**
     * The button state follows validity: a valid form enables the login button and an invalid
     * one disables it.
     */
    override fun onFormValidityChanged(form: Form, isValid: Boolean) {
        if (isValid) enableLoginButton() else disableLoginButton()
    }

    override fun showNoNetwork() {
        // A failed login attempt is tracked before the no-network screen appears.
        AnalyticsTracker2.getInstance().trackLogInScreen(false, PrefUtils.getString4("source_for_guide"))
        ViewUtils.hideActivityKeyboard(activity)
        Navigator.showNoNetwork(this)
        AnalyticsTracker2.getInstance().trackLoginPrompt(AnalyticsEvent.NoInternet)
    }

    fun onEventMainThread(event: NetworkEvent) {
        // Any network event re-enables the login button.
        enableLoginButton()
    }

    fun onEventMainThread(event: RegisterFragment.RegisterSuccessEvent) {
        // A finished registration marks the activity result OK and leaves this screen.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().onBackPressed()
    }

    override fun showProgress() {
        ViewUtils.hideActivityKeyboard(activity)
        AppDialogs.showActivityProgressDialog(activity)
    }

    override fun hideProgress() {
        AppDialogs.hideProgressDialog2(activity)
    }

    /**
     * Each non-null field runs the shake animation, and the device vibrates once for 300 ms. On O
     * and later this uses a one-shot effect at amplitude 10; older versions use the pattern with
     * repeat -1, which does not loop.
     */
    override fun showValidationErrors(vararg fields: View?) {
        val context = requireActivity()
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val shake = AnimationUtils.loadAnimation(context, R.anim.sign_in_shake)
        for (view in fields) {
            view?.startAnimation(shake)
        }
        val pattern = longArrayOf(0, 300, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(300L, 10))
        } else {
            vibrator.vibrate(pattern, -1)
        }
    }

    override fun showLoginError(errorCode: Int) {
        // Codes 900001 and 900003 both mark the email field, and 900002 marks the password field.
        // Any other code shows the generic server error toast.
        when (errorCode) {
            900003 -> showFieldError(binding?.emailInput, getString(TextInputError.USERNAME_OR_PHONE_INCORRECT.errorMessage), ContextCompat.getColor(requireContext(), R.color.RedColor))
            900002 -> showFieldError(binding?.passwordInput, getString(TextInputError.PASSWORD_MATCH_ERROR.errorMessage), ContextCompat.getColor(requireContext(), R.color.RedColor))
            900001 -> showFieldError(binding?.emailInput, getString(TextInputError.USERNAME_OR_PHONE_INCORRECT.errorMessage), ContextCompat.getColor(requireContext(), R.color.RedColor))
            else -> ToastHelper.showToastText(requireContext(), getString(R.string.login_server_error))
        }
    }

    fun showFieldError(field: TextInputLayout?, errorMessage: String, color: Int) {
        // Does nothing when the field is null, for example after the view has been destroyed.
        if (field != null) {
            TextInputHelper.showError(field, errorMessage, color)
        }
    }

    fun setLoginMethod(method: String) {
        loginMethod = method
    }

    override fun setLoginEnabled(enabled: Boolean) {
        // Every call is tracked as a failed login and hides the progress dialog. The toast text
        // then depends on the enabled flag.
        AnalyticsTracker2.getInstance().trackLogInScreen(false, PrefUtils.getString4("source_for_guide"))
        AppDialogs.hideProgressDialog2(activity)
        if (enabled) {
            ToastHelper.showToastText(requireContext(), getString(R.string.fill_in_login_info))
        } else {
            ToastHelper.showToastText(requireContext(), getString(R.string.missing_login_info))
        }
    }

    override fun isLoginPending(): Boolean = hasCredentials

    fun setPresenter(presenter: app.auth.LoginPresenter) {
        this.presenter = presenter
    }

    /**
     * The email or phone number is checked first and returns right away, so only one field is
     * marked per attempt; the password check is reached only when it passes.
     */
    override fun getInvalidView(): View? {
        var invalidView: View? = null
        // The field is accepted when either EmailValidator check accepts its text. Only when both
        // reject it is the email field marked and returned.
        if (!EmailValidator.isValid(binding?.emailInput?.editText?.text) && !EmailValidator.isTenDigits(binding?.emailInput?.editText?.text)) {
            showFieldError(binding?.emailInput, getString(TextInputError.EMAIL_FORMAT_ERROR.errorMessage), ContextCompat.getColor(requireContext(), R.color.RedColor))
            return binding?.emailInput
        }
        val passwordText = binding?.passwordInput?.editText?.text
        // A null or empty password marks the password field, and that field is returned. Any
        // non-empty text passes, so null is returned when both checks pass.
        if (passwordText == null || passwordText.isEmpty()) {
            binding?.passwordInput?.isErrorEnabled = true
            showFieldError(binding?.passwordInput, getString(TextInputError.PASSWORD_DIGIT_ERROR.errorMessage), ContextCompat.getColor(requireContext(), R.color.RedColor))
            invalidView = binding?.passwordInput
        }
        return invalidView
    }

    /**
     * Returns the password field's text, or an empty string when the view is gone.
     */
    override fun getAccessToken(): String = binding?.passwordInput?.editText?.text?.toString() ?: ""

    /**
     * Returns the email field's text, or an empty string when the view is gone.
     */
    override fun getEmail(): String = binding?.emailInput?.editText?.text?.toString() ?: ""

    override fun getLoginWay(): String = loginMethod

    override fun onOptionSelected(itemId: Int) {
        if (itemId == R.id.menu_done) {
            // Only the menu_done item does anything: it tells the presenter to cancel its pending
            // work.
            presenter.cancelPending()
        }
    }

    /**
     * Gives the presenter the fragment manager that holds this fragment, not the child manager
     * used for the server spinner.
     */
    override fun getHostFragmentManager(): FragmentManager = parentFragmentManager

    fun isNeedToGoLastPage(): Boolean = needToGoLastPage

    fun getPresenter(): app.auth.LoginPresenter = presenter
}
