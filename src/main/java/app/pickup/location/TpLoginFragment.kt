/*
 * Drives a sign-in form that takes an email or phone number in the first field and a password in
 * the second, for the "acmehaul" login type. Tapping secondLabel runs validateInputs, which either
 * shakes the blank fields or calls login, and login posts the credentials through
 * TruckloadsApi.loginTp. A response carrying a token is wrapped in a TokenJob.TokenResult and
 * posted on the EventBus, and this fragment receives it itself. It then schedules a MeJob, and on
 * a successful MeResult it fetches operator info, runs the post-login calls and navigates back.
 * EventBus registration in onCreate and removal in onDestroy bound the time during which these
 * handlers can fire.
 */
package app.pickup.location

import retrofit2.Response
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.request.UpdateDeviceRequest
import com.dralerex.truckloads.jobs.response.TPLoginResponse
import com.dralerex.truckloads.jobs.response.Token
import com.dralerex.truckloads.jobs.response.UpdateDeviceResponse
import com.dralerex.truckloads.view.common.TerminalActivity
import app.job.JobScheduler
import app.job.MeJob
import app.job.TokenJob
import app.util.AppDialogs
import app.util.AppLogger
import app.util.AppUtils
import app.util.DeviceInfo2
import app.util.EmailValidator
import app.util.PrefUtils
import app.util.ToastHelper
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.session.UserSession
import app.eventbus.EventBus
import app.facility.TruckloadsApi
import app.common.TextInputError
import app.common.TextInputHelper
import app.navigation.Navigator
import app.ui.ViewUtils
import app.base.BaseFragment
import app.auth.ForgotPasswordFragment
import app.auth.LoginFragment2
import io.reactivex.android.schedulers.AndroidSchedulers
import app.binding.TextInputFormBinding
import analytics.AnalyticsTracker2

class TpLoginFragment : BaseFragment() {

    /**
     * Assigned in onCreateContentView; every other method reads it, so none of them may run before
     * the view is created, or lateinit throws.
     */
    private lateinit var viewBinding: TextInputFormBinding
    /**
     * Holds the last MeJob scheduled from a successful token result.
     */
    private var pendingEvent: MeJob? = null


    /**
     * Called after a successful profile load to tie this device's DeviceInfo2.guid to the account,
     * but only when the first field holds a valid email; phone logins send nothing. The response
     * is ignored and errors are only printed.
     */
    private fun updateDevice() {
        // If editText is null, the safe call yields null and toString gives the text "null".
        val email = viewBinding.firstInputLayout.editText?.text.toString()
        if (EmailValidator.isValid(email)) {
            val updateDeviceRequest = UpdateDeviceRequest(email, DeviceInfo2.guid)
            TruckloadsApi.updateDevice(updateDeviceRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response: UpdateDeviceResponse ->
                    }) { t: Throwable -> t.printStackTrace() }
        }
    }


    /**
     * Runs after each edit and resets the layout's helper text to its default hint in the
     * subheading color, chosen by layout id. R.id.textInputEmail gets the email-or-phone hint,
     * R.id.textInputPhoneNumber gets the password hint, and any other id is left unchanged.
     */
    private class InputErrorWatcher(private val input: TextInputLayout, private val fragment: TpLoginFragment) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            when (input.id) {
                R.id.textInputEmail -> TextInputHelper.showHint(
                        input,
                        fragment.getString(R.string.email_or_phone),
                        ContextCompat.getColor(fragment.requireContext(), R.color.text_subheading)
                )
                R.id.textInputPhoneNumber -> TextInputHelper.showHint(
                        input,
                        fragment.getString(R.string.enter_your_password),
                        ContextCompat.getColor(fragment.requireContext(), R.color.text_subheading)
                )
            }
        }
    }

    /**
     * Null layouts, or layouts without an EditText, are skipped; each remaining field gets its own
     * watcher bound to its layout.
     */
    private fun addInputWatchers(vararg inputs: TextInputLayout?) {
        for (input in inputs) {
            input?.editText?.addTextChangedListener(InputErrorWatcher(input, this))
        }
    }

    /**
     * Checks both fields in order, showing an error on each failing one, and collects the blank
     * ones in list so they can be shaken together; with nothing collected it goes straight to
     * login(false).
     */
    private fun validateInputs() {
        val list = ArrayList<View>()
        var input = viewBinding.firstInputLayout

        var inputText = input.editText?.text
        if (inputText.isNullOrEmpty())
        {
            list.add(input)
            val errorMessage = getString(TextInputError.BLANK_INPUT.errorMessage)
            val errorTextColor = ContextCompat.getColor(
                    requireContext(),
                R.color.text_error
            )
            TextInputHelper.showError(input, errorMessage, errorTextColor)
        } else if (TextUtils.isDigitsOnly(inputText)){
            if (inputText.length < 10) {
                val errorMessage = getString(TextInputError.USERNAME_OR_PHONE_FORMAT_INCORRECT.errorMessage)
                val errorTextColor = ContextCompat.getColor(
                    requireContext(),
                    R.color.text_error
                )
                TextInputHelper.showError(input, errorMessage, errorTextColor)
            }
        } else if (!EmailValidator.isValid(inputText)){
            val errorMessage = getString(TextInputError.USERNAME_OR_PHONE_FORMAT_INCORRECT.errorMessage)
            val errorTextColor = ContextCompat.getColor(
                    requireContext(),
                R.color.text_error
            )
            TextInputHelper.showError(input, errorMessage, errorTextColor)
        }

        input = viewBinding.secondInputLayout
        inputText = input.editText?.text

        if (inputText.isNullOrEmpty()){
            list.add(input)
            val errorMessage = getString(R.string.cannot_be_blank)
            val errorTextColor = ContextCompat.getColor(
                    requireContext(),
                R.color.text_error
            )
            TextInputHelper.showError(input, errorMessage, errorTextColor)
        }
        // All collected fields shake at once, so the device vibrates a single time however many
        // fields are blank.
        if (list.isNotEmpty()) {
            shakeViews(*list.toTypedArray())
        } else {
            login(false)
        }
    }


    /**
     * Inside a TerminalActivity the back press closes this screen there. Elsewhere, the screen
     * closes instead.
     */
    override fun navigateBack() {
        val activity = activity
        if (activity is TerminalActivity) {
            activity.onBackPressed()
        } else {
            close()
        }
    }

    /**
     * A null isReactive is sent as false. The loading indicator is shown before the request. The
     * first lambda handles a stream error, where no HTTP response came back, and the trailing
     * lambda handles any HTTP response, successful or not.
     */
    private fun login(isReactive: Boolean?) {
        val userName = viewBinding.firstInputLayout.editText?.text.toString()
        val password = viewBinding.secondInputLayout.editText?.text.toString()
        Navigator.showLoading(this)
        TruckloadsApi.loginTp(userName, password, isReactive ?: false).subscribeBy(
                { throwable: Throwable ->
                    Navigator.hideLoading(this)
                    AnalyticsTracker2.getInstance().trackLoginAction(
                        "login",
                        "acmehaul", false
                    )
                    ToastHelper.showToastText(requireContext(), "Error occurred")
                }
        ) { response: Response<TPLoginResponse> ->
            if (response.isSuccessful) {
                AnalyticsTracker2.getInstance().trackLoginAction(
                    "login",
                    "acmehaul", true
                )


                // A missing expiry becomes 0L and a missing refresh token becomes an empty string.
                if (!response.body()?.token.isNullOrEmpty()){
                    val token = Token(
                        response.body()?.expiredInt ?: 0L,
                        response.body()?.refreshToken ?: "",
                        response.body()?.token ?: "", 0, 0
                    )
                    // The result is created with resultCode 200 and posted, so
                    // onEventMainThread(TokenJob.TokenResult) here, and any other registered
                    // subscriber, receives it.
                    val tokenResult = TokenJob.TokenResult(resultCode = 200)
                    tokenResult.token = token
                    EventBus.post(tokenResult)
                }
            } else if (response.code() == 403){
                Navigator.hideLoading(this)
                AnalyticsTracker2.getInstance().trackLoginAction(
                    "login",
                    "acmehaul", false
                )
                val errorMessage = getString(TextInputError.PASSWORD_MATCH_ERROR.errorMessage)
                val errorTextColor = ContextCompat.getColor(
                        requireContext(),
                    R.color.text_error
                )
                TextInputHelper.showError(viewBinding.secondInputLayout, errorMessage, errorTextColor)
                shakeViews(viewBinding.secondInputLayout)
            } else if (response.code() == 406){
                Navigator.hideLoading(this)
                AnalyticsTracker2.getInstance().trackLoginAction(
                    "login",
                    "acmehaul", false
                )
                val errorMessage = getString(TextInputError.USERNAME_OR_PHONE_INCORRECT.errorMessage)
                val errorTextColor = ContextCompat.getColor(
                        requireContext(),
                    R.color.text_error
                )
                TextInputHelper.showError(viewBinding.firstInputLayout, errorMessage, errorTextColor)
                shakeViews(viewBinding.firstInputLayout)
            } else if (response.code() == 410) {
                Navigator.hideLoading(this)
                AppDialogs.showAccountDeletedDialog(parentFragmentManager)
            } else {
                Navigator.hideLoading(this)
                AnalyticsTracker2.getInstance().trackLoginAction(
                    "login",
                    "acmehaul", false
                )
                ToastHelper.showToastText(requireContext(), "Error occurred")
            }
        }
    }

    /**
     * Records a forgot_password action and disables firstLabel against repeat taps. It then opens
     * ForgotPasswordFragment, passing the first field only when it is a valid email and null
     * otherwise.
     */
    private fun openForgotPassword() {
        AnalyticsTracker2.getInstance().trackLoginAction(
            "forgot_password",
            "acmehaul", false
        )
        viewBinding.firstLabel.isEnabled = false
        val inputText = viewBinding.firstInputLayout.editText?.text
        val input = if (EmailValidator.isValid(inputText)) inputText.toString() else null
        val args = ForgotPasswordFragment.createArguments(input, false)
        TerminalActivity.start(activity!!, ForgotPasswordFragment::class.java, args)
    }

    private fun setupListeners() {
        viewBinding.apply {
            secondLabel.setOnClickListener { validateInputs() }
            firstLabel.setOnClickListener { openForgotPassword() }
            addInputWatchers(firstInputLayout, secondInputLayout)
            // Replaces the listener set above
            firstLabel.setOnClickListener { onForgotPasswordLinkClick() }
        }
    }

    /**
     * Prefills ForgotPasswordFragment with the first field when it is a valid email, or with an
     * empty string otherwise; firstLabel stays enabled and no analytics event is recorded.
     */
    private fun onForgotPasswordLinkClick() {
        val inputText = viewBinding.firstInputLayout.editText?.text
        val input = if (EmailValidator.isValid(inputText)) inputText.toString() else ""
        val args = ForgotPasswordFragment.createArguments(input, false)
        TerminalActivity.start(activity!!, ForgotPasswordFragment::class.java, args)
    }



    private fun setupToolbar() {
        val toolbar = viewBinding.toolbar
        // The !! throws if the drawable cannot be loaded; SRC_ATOP tints the arrow's opaque pixels
        // with bg_tertiary.
        val backArrow = ContextCompat.getDrawable(requireContext(), R.drawable.ic_nav_back_arrow)!!
        val color = ContextCompat.getColor(requireContext(), R.color.bg_tertiary)
        backArrow.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        toolbar.navigationIcon = backArrow
        toolbar.setNavigationOnClickListener { navigateBack() }
    }

    /**
     * One loaded shake animation instance is started on every non-null view, then the device
     * vibrates for 300 ms. The activity!! calls throw if the fragment is detached.
     */
    fun shakeViews(vararg view: View?) {
        val vibrator = activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val shake = AnimationUtils.loadAnimation(activity!!, R.anim.shake)
        for (v in view) {
            v?.startAnimation(shake)
        }
        val pattern = longArrayOf(0, 300, 0, 0)
        // On API 26 and up a one-shot vibration of 300 ms is used at amplitude 10 on the 1 to 255
        // scale. Older versions use the pattern of 0 ms delay then 300 ms on, with repeat index -1
        // so it plays once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(300, 10))
        } else {
            vibrator.vibrate(pattern, -1)
        }
    }

    override fun onCreateContentView(
            inflater: LayoutInflater?,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The binding must exist before setupListeners and setupToolbar, which both read it;
        // inflater!! throws if no inflater is passed.
        viewBinding = TextInputFormBinding.inflate(inflater!!, container, false)
        ViewUtils.setStatusBarColor(activity!!.window, this.resources.getColor(R.color.tp_blue))
        setupListeners()
        setupToolbar()


        return viewBinding.root
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // secondLabel is used only as a view to reach the window when closing the keyboard as the
        // screen is hidden.
        if (!visible) ViewUtils.hideKeyboard(viewBinding.secondLabel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Pairs with the unregister in onDestroy, so the onEventMainThread handlers receive events
        // for the whole fragment lifetime, including while its view is gone.
        EventBus.register(this)
    }


    override fun onDestroy() {
        super.onDestroy()

        EventBus.unregister(this)
    }

    /**
     * Only successful token results start the profile load; failed ones are ignored here and leave
     * the loading indicator as it is.
     */
    fun onEventMainThread(event: TokenJob.TokenResult) {
        if (event.isSuccessful) {
            val meJob = MeJob()
            pendingEvent = meJob
            JobScheduler.addJob(meJob)
        }
    }

    /**
     * On success, the follow-up block is handed to fetchOperatorInfoThen, while verifyDotAndMc and
     * updateUserIdentity are called directly after that call returns. Failures, and any exception
     * thrown while handling the event, hide the loading indicator and show the sign-in error
     * toast; exceptions are logged first.
     */
    fun onEventMainThread(event: MeJob.MeResult) {
        try {
            if (event.isSuccessful) {
                UserSession.fetchOperatorInfoThen {
                    AnalyticsTracker2.getInstance().trackLogInScreen(
                        true,
                        PrefUtils.getString4("source_for_guide")
                    )
                    AppDialogs.hideProgressDialog2(activity)
                    updateDevice()
                    AppUtils.sendUserEmail()
                    AppUtils.fetchToolWindowConfig()
                    // The page event is posted before navigateBack, so its receivers see the login
                    // as finished while this screen is still open.
                    EventBus.post(LoginFragment2.PageEvent(false, LoginFragment2.getLoginTypeValue()))
                    navigateBack()
                }
                AppUtils.verifyDotAndMc()
                AnalyticsTracker2.getInstance().updateUserIdentity(event.user)
            } else {
                Navigator.hideLoading(this)
                ToastHelper.showToastText(requireContext(), getString(R.string.sign_in_error))
            }
        } catch (e: Exception) {
            AppLogger.logThrowable(e)
            Navigator.hideLoading(this)
            ToastHelper.showToastText(requireContext(), getString(R.string.sign_in_error))
        }

    }
}
