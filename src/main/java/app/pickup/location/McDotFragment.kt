/*
 * Collects a carrier MC or USDOT number, checks it against a remote validation call while the user
 * types, and saves the resulting numbers to the user profile; a second mode shows already found
 * carrier details and sends an invitation. A factory method fills fields before the view exists,
 * and onCreateContentView then builds either the input layout or the confirm layout once,
 * according to mode. In input mode, text edits flow through inputSubject, are debounced and
 * length-checked, and are switched into a validation request whose response fills the MC, USDOT,
 * company and address fields and enables the next button. The next button schedules an
 * UpdateUserInfoJob whose result comes back through EventBus and hands the four values to
 * nextCallback. The validation subscription lives only as long as the view and is disposed in
 * onDestroyView.
 */
package app.pickup.location

import io.reactivex.subjects.BehaviorSubject
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.Identity
import com.dralerex.truckloads.jobs.response.ValidateDotMcResponse
import com.dralerex.truckloads.model.profile.McDotType
import com.dralerex.truckloads.model.user.User
import com.dralerex.truckloads.model.user.UserForUpdate
import app.job.JobScheduler
import app.job.UpdateUserInfoJob
import app.util.AppDialogs
import app.util.AppLogger
import app.util.AppUtils
import app.util.EmailValidator
import app.util.ToastHelper
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import analytics.AnalyticsTracker2
import app.eventbus.EventBus
import app.facility.TruckloadsApi
import app.ui.ViewUtils
import app.common.TextInputError
import app.common.TextInputHelper
import app.navigation.Navigator
import app.base.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.prefs.AppPrefs
import app.binding.FormScreenBinding

class McDotFragment : BaseFragment() {

    private lateinit var viewBinding: FormScreenBinding
    private var validationSubscription: Disposable? = null
    /**
     * Called after a successful profile save with the USDOT number, MC number, company name and
     * address, in that order.
     */
    private var nextCallback: ((String, String, String, String) -> Unit)? = null
    /**
     * Used only in confirm mode, after the invitation request returns code 200.
     */
    private var nextListener: (() -> Unit)? = null
    private var skipListener: (() -> Unit)? = null
    private var backListener: (() -> Unit)? = null
    private var inviteTask: UpdateUserInfoJob? = null
    private var user: User? = null
    private var userForUpdate: UserForUpdate? = null
    private var interactive: Boolean = false
    /**
     * Read only when the view is created (applyTitle), so it must be set before the fragment's
     * view exists.
     */
    var mode = InputMode.Input
    // Number most recently sent for validation
    private var inputValue = ""
    /**
     * Hold the text typed for the type that is not currently shown, so switching back can restore
     * it.
     */
    private var usdotText = ""
    private var mcText = ""
    /**
     * These four values come from a validation response or from createConfirm, and are what
     * showConfirm displays and nextCallback receives.
     */
    private var mcNumber: String = ""
    private var dotNumber: String = ""
    private var companyName: String = ""
    private var address: String = ""
    private var showBackButton: Boolean = true
    var titleRes = R.string.mcp_input_title
    var contentRes = R.string.mc_input_content_mc
    /**
     * Stays "create_account" unless create is given a title other than mcp_input_title, in which
     * case it becomes "profile".
     */
    private var analyticsPage = "create_account"
    /**
     * Follows dotType ("mc" or "dot") and is reported to analytics and stored as the provider
     * value after a successful save.
     */
    private var flowSource = "mc"
    private val inputSubject = BehaviorSubject.create<String>()

    private var dotType: McDotType = McDotType.USDOT

    /**
     * Pushes an empty value first; because it fails the length filter, it cannot trigger a request
     * on its own.
     */
    private fun onDotSelected() {
        inputSubject.onNext("")
        if (dotType == McDotType.USDOT) {
            switchToMc()
        } else {
            switchToUsdot()
        }
    }

    private fun switchToUsdot() {
        dotType = McDotType.USDOT
        flowSource = "dot"
        viewBinding.thirdText.text = getString(R.string.pickup_what, getString(R.string.usdot_text))
        if (contentRes != R.string.mc_input_content) {
            viewBinding.secondText.text = getString(R.string.mc_input_content_mc)
        }
        viewBinding.inputLayout.editText?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_usdot_icon, 0, 0, 0)
        viewBinding.inputLayout.editText?.filters = arrayOf(InputFilter.LengthFilter(8))
        // Keep the text typed for the other type so it can be restored on switching back
        usdotText = viewBinding.inputLayout.editText?.text.toString()
        // setText fires the TextWatcher, so the restored text is queued for validation like typed
        // input.
        viewBinding.inputLayout.editText?.setText(mcText)
    }

    /**
     * Called once per view creation; mode decides which of the two layouts is built.
     */
    private fun applyTitle() {
        viewBinding.firstText.setText(titleRes)
        when (mode) {
            InputMode.Input -> initInputView()
            InputMode.Confirm -> showConfirm()
        }
    }

    /**
     * Takes every displayed value from fields, so in confirm mode createConfirm must have set them
     * beforehand.
     */
    private fun showConfirm() {
        AnalyticsTracker2.getInstance().trackConfirmBusinessProfileView()
        viewBinding.firstConstraintLayout.visibility = View.GONE
        viewBinding.secondConstraintLayout.visibility = View.VISIBLE
        viewBinding.ninthText.setOnClickListener { onThisIsMe() }
        viewBinding.tenthText.setOnClickListener { onGoBack() }
        viewBinding.fourthText.text = "USDOT: $dotNumber"
        viewBinding.fifthText.text = "MC: $mcNumber"
        viewBinding.sixthText.text = companyName

        // A blank address is shown as "-", and any other address is trimmed at both ends.
        viewBinding.seventhText.text = if (address.isBlank()) "-" else address.trim()
    }

    private fun onThisIsMe() {
        AnalyticsTracker2.getInstance().trackConfirmBusinessProfileResult("this_is_me")
        sendInvitation()
    }

    private fun onGoBack() {
        AnalyticsTracker2.getInstance().trackConfirmBusinessProfileResult("go_back")
        backListener?.invoke()
    }

    /**
     * Wires the input screen; the next button stays disabled until a validation response succeeds
     * for the current text.
     */
    private fun initInputView() {
        AnalyticsTracker2.getInstance().trackBusinessProfileView(analyticsPage)
        setNextEnabled(false)
        viewBinding.secondText.text = getString(contentRes)
        viewBinding.firstConstraintLayout.visibility = View.VISIBLE
        viewBinding.secondConstraintLayout.visibility = View.GONE
        viewBinding.thirdText.setOnClickListener { onBackClicked() }
        viewBinding.eighthText.setOnClickListener { showOperationAuthPrompt() }
        viewBinding.eleventhText.setOnClickListener { submitProfileUpdate() }
        // Any edit disables next and hides the progress bar, so a value confirmed earlier cannot
        // be submitted after the text changes.
        viewBinding.inputLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                inputSubject.onNext("")
                hideProgress()
                setNextEnabled(false)
                val query = s.toString()
                inputSubject.onNext(query)
            }

            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        })
        // Debounced input, validated once it is long enough for the selected type
        val input = inputSubject
                .debounce(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { isLengthValid(it) }
                .doOnNext { onInputChanged(it) }
                .switchMap { toValidateRequest(it) }
        // Validation runs only after the text has been unchanged for 1 second and meets the
        // minimum length; switchMap drops a pending request when a newer value arrives. debounce
        // emits on a background scheduler, so observeOn moves the emission to the main thread
        // before views are touched. Example: in MC mode, typing "123456" and pausing sends
        // validateMc("123456"), while "12345" sends nothing.
        validationSubscription = input.subscribeBy(onNext = {
            if (inputValue != viewBinding.inputLayout.editText?.text.toString()) {
                // The field changed after the request was sent, so this response no longer matches
                // the text and is dropped.
                resetState()
                hideProgress()
                return@subscribeBy
            }
            hideProgress()
            if (it.carrierLookup != null) {
                // In USDOT mode the typed value is the USDOT number, and the MC number comes from
                // the carrier details with "MC" removed, so "MC123456" becomes "123456"; an empty
                // MC is shown as "-".
                when (dotType) {
                    McDotType.USDOT -> {
                        if (it.operation?.types?.carrier == "Yes") {
                            if (!it.carrierLookup.carrierDetails?.mc.isNullOrEmpty()) {
                                it.carrierLookup.carrierDetails?.mc?.replace("MC", "")?.let { mc ->
                                    applyConfirmData(
                                            mc,
                                            inputValue,
                                            it.identity.legalName
                                    )
                                }
                            } else {
                                applyConfirmData("-", inputValue, it.identity.legalName)
                            }
                            setNextEnabled(true)
                        } else {
                            resetState()
                            showInputError()
                        }
                    }

                    // In MC mode the typed value is the MC number, and a response without a USDOT
                    // number in the carrier details is rejected even for a carrier.
                    McDotType.MC -> {
                        if (it.operation?.types?.carrier == "Yes") {
                            if (it.carrierLookup.carrierDetails?.dotNumber != null) {
                                applyConfirmData(inputValue, it.carrierLookup.carrierDetails.dotNumber.dot, it.identity.legalName
                                )
                                setNextEnabled(true)
                            } else {
                                resetState()
                                showInputError()
                            }
                        } else {
                            resetState()
                            showInputError()
                        }
                    }

                    else -> {
                    }
                }

                // Null address parts are rendered as "null" and then removed, so street "1 Main",
                // city null, state "TX", zip "75001" gives "1 Main  TX 75001".
                if (it.identity.address != null) {
                    address = "${it.identity.address.street} ${it.identity.address.city} ${it.identity.address.state} ${it.identity.address.zip}"
                    address = address.replace("null", "")
                }
            } else {
                // ValidateErrorMapper turns request failures into responses with no carrierLookup,
                // so they end up here as an input error and the subscription stays alive.
                resetState()
                if (it.isNoInternet) {
                    showInputError(getString(R.string.mc_error_no_internet))
                } else {
                    showInputError()
                }
            }
        })
        // Restricts input to the digits 0–9; switchToMc then puts the screen in MC mode whatever
        // dotType held before.
        applyDigitsFilter()
        switchToMc()
        ViewUtils.showKeyboard(activity, viewBinding.inputLayout.editText)
    }

    private fun applyDigitsFilter() {
        viewBinding.inputLayout.editText?.filters = arrayOf(InputFilter.LengthFilter(8))
        viewBinding.inputLayout.editText?.inputType = 2002
        viewBinding.inputLayout.editText?.keyListener = DigitsKeyListener.getInstance("0123456789")
    }

    private fun switchToMc() {
        dotType = McDotType.MC
        flowSource = "mc"
        viewBinding.thirdText.text = getString(R.string.pickup_what, getString(R.string.mc_text))
        if (contentRes != R.string.mc_input_content) {
            viewBinding.secondText.text = getString(R.string.mc_input_content_for_mc)
        }
        viewBinding.inputLayout.editText?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mc_icon, 0, 0, 0)
        viewBinding.inputLayout.editText?.filters = arrayOf(InputFilter.LengthFilter(8))
        mcText = viewBinding.inputLayout.editText?.text.toString()
        viewBinding.inputLayout.editText?.setText(usdotText)
    }

    private fun onBackClicked() {
        onDotSelected()
    }

    /**
     * The skip source is "empty" when the field is empty or has no text; otherwise it is the
     * current flowSource.
     */
    private fun showOperationAuthPrompt() {
        AppUtils.appendScreen(",prompt_blank_op_auth")
        AppDialogs.showSkipProfileDialog(parentFragmentManager) {
            skipListener?.let {
                val skipSource = if (viewBinding.inputLayout.editText?.text?.isEmpty() != false) "empty" else flowSource
                AnalyticsTracker2.getInstance().trackInputBusinessProfileResult(
                        "not_now", skipSource)
                it()
            }
        }
    }

    /**
     * Builds the update from the stored user plus the USDOT and MC numbers from the last
     * validation. requireNotNull throws if the user or its id is missing. The job tag must match
     * the one checked in onEventMainThread, and the loading shown here is hidden there.
     */
    private fun submitProfileUpdate() {
        Navigator.showLoading(this)
        user = AppPrefs.getUser()
        userForUpdate = UserForUpdate(AppPrefs.getUser()).also { it.dot = dotNumber }
        userForUpdate?.mc = mcNumber
        val job = UpdateUserInfoJob(requireNotNull(user?.id) { "user id" }.toLong(), userForUpdate ?: throw IllegalArgumentException("localUserInfo"), jobTag = "BusinessProfileFragment")
        inviteTask = job
        JobScheduler.addJob(job)
    }

    private fun setupToolbar() {
        // Without a back button the toolbar gets no navigation icon or click handler.
        if (showBackButton) {
            val toolbar = viewBinding.toolbar
            val navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_left)!!
            navigationIcon.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(requireContext(), R.color.bw_action_icon_color), PorterDuff.Mode.SRC_ATOP)
            toolbar.navigationIcon = navigationIcon
            toolbar.setNavigationOnClickListener { onToolbarBack() }
        }
    }

    private fun onToolbarBack() {
        navigateBack()
    }

    /**
     * Plays a shake animation on the view and a 300 ms vibration; before Android O the pattern API
     * is used, and a repeat index of -1 means it plays once.
     */
    private fun vibrate(view: View?) {
        val vibrator = activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val shakeAnimation = AnimationUtils.loadAnimation(activity!!, R.anim.anim_fx_shake_rejected)
        view?.startAnimation(shakeAnimation)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(300, 10))
        } else {
            val pattern = longArrayOf(0, 300, 0, 0)
            vibrator.vibrate(pattern, -1)
        }
    }

    /**
     * Ignores both errors and responses once the fragment is no longer added, so requireContext is
     * not called on a detached fragment.
     */
    private fun sendInvitation() {
        Navigator.showLoading(this)
        TruckloadsApi.sendMcpInvitation().subscribeBy({
            if (!isAdded) {
                return@subscribeBy
            }
            Navigator.hideLoading(this)
            ToastHelper.showToastText(requireContext(), "Error occurred")
            it.printStackTrace()
        }, onNext = {
            if (!isAdded) return@subscribeBy
            Navigator.hideLoading(this)
            if (it.code == 200) {
                // The default title shows the plain confirm dialog; any other title shows the
                // email dialog, whose actions open an email app and continue, or go back.
                if (titleRes == R.string.mcp_input_title) {
                    AppDialogs.showMcpConfirmDialog(childFragmentManager) {
                        nextListener?.invoke()
                    }
                } else {
                    val userEmail: String = user?.email ?: ""
                    AppDialogs.showMcpConfirmEmailDialog(childFragmentManager, userEmail,
                            {
                                EmailValidator.openEmailApp(requireContext())
                                nextListener?.invoke()
                            },
                            { backListener?.invoke() })
                }
                return@subscribeBy
            }
            val errorMsg: String = it.message ?: "Error occurred"
            ToastHelper.showToastText(requireContext(), errorMsg)
        })
    }

    private fun hideProgress() {
        viewBinding.progressBar.visibility = View.GONE
    }

    private fun showProgress() {
        viewBinding.progressBar.visibility = View.VISIBLE
    }

    /**
     * With a null or empty message, the generic DOT/MC error text is used.
     */
    private fun showError(message: String? = null) {
        val errorMessage = if (message.isNullOrEmpty()) {
            getString(TextInputError.DOT_MC_ERROR.errorMessage)
        } else message
        TextInputHelper.showError(viewBinding.inputLayout, errorMessage, ContextCompat.getColor(requireContext(), R.color.error))
    }

    private fun showNumbersOnly() {
        TextInputHelper.showHint(viewBinding.inputLayout, getString(R.string.input_numbers_only), ContextCompat.getColor(requireContext(), R.color.bySaler))
    }

    /**
     * Shows the error text on the input field, then shakes and vibrates it.
     */
    private fun showInputError(message: String? = null) {
        showError(message)
        vibrate(viewBinding.inputLayout)
    }

    /**
     * The arguments are MC number, then USDOT number, then company name; note the order when
     * calling.
     */
    private fun applyConfirmData(mc: String, dot: String, companyName: String) {
        mcNumber = mc
        dotNumber = dot
        this.companyName = companyName
        notifyStateChanged()
    }

    private fun notifyStateChanged() {
    }

    private fun resetState() {
    }

    /**
     * The binding must exist before applyTitle and setupToolbar run, because both use it.
     */
    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FormScreenBinding.inflate(inflater!!, container, false)
        applyTitle()
        setupToolbar()
        return viewBinding.root
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)

        if (visible) {
            // On becoming visible with an empty input field, the next button is disabled again.
            if (mode == InputMode.Input && viewBinding.inputLayout.editText?.text?.isEmpty() == true) {
                setNextEnabled(false)
            }
        } else {
            ViewUtils.hideKeyboard(viewBinding.inputLayout.editText)
        }
    }

    private fun setNextEnabled(enabled: Boolean) {
        viewBinding.eleventhText.isEnabled = enabled
    }

    /**
     * The fragment is registered for its whole lifetime, from onCreate to onDestroy, so job
     * results arrive even while the view is being recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
    }

    override fun onDestroyView() {
        // Disposed before super so that no pending validation response can touch the binding after
        // the view is gone.
        validationSubscription?.dispose()
        validationSubscription = null
        super.onDestroyView()
    }

    fun isInteractive(): Boolean = interactive

    /**
     * Loading is hidden for every result, but only a successful result with this screen's tag
     * moves on; exceptions thrown by the callback are logged rather than propagated.
     */
    fun onEventMainThread(event: UpdateUserInfoJob.UserInfoResult) {
        Navigator.hideLoading(this)
        try {
            if (!event.isSuccessful || event.tag != "BusinessProfileFragment") {
                return
            }
            AnalyticsTracker2.getInstance().trackInputBusinessProfileResult(
                    "confirm_success", flowSource)
            AppUtils.setProviderValue(flowSource)
            nextCallback?.invoke(dotNumber, mcNumber, companyName, address)
        } catch (ex: Exception) {
            AppLogger.logException(ex)
        }
    }

    /**
     * Minimum lengths are 6 digits for MC and 4 for USDOT, within the 8-character limit, so an
     * empty value never passes.
     */
    private fun McDotFragment.isLengthValid(it: String) = when (dotType) {
        McDotType.MC -> it.length >= 6
        McDotType.USDOT -> it.length >= 4
    }

    /**
     * Runs only for values that passed the length check, just before the request is made.
     */
    private fun McDotFragment.onInputChanged(it: String) {
        showProgress()
        showNumbersOnly()
    }

    /**
     * The request type follows the current dotType, and inputValue records which number the
     * pending response belongs to.
     */
    private fun McDotFragment.toValidateRequest(input: String) =
            when (dotType) {
                McDotType.MC -> TruckloadsApi.validateMc(input)
                McDotType.USDOT -> TruckloadsApi.validateDot(input)
            }.also {
                inputValue = input
            }.onErrorReturn(McDotFragment.ValidateErrorMapper::invoke)

    /**
     * Both branches return a response with no carrierLookup; a DeviceBlockedException additionally
     * sets the fourth constructor argument to true.
     */
    private object ValidateErrorMapper {
        operator fun invoke(e: Throwable) = when (e) {
            is TruckloadsApi.DeviceBlockedException -> ValidateDotMcResponse(
                    Identity("", null), null, null, true
            )

            else -> ValidateDotMcResponse(Identity("", null), null, null)
        }
    }

    enum class InputMode {
        Input, Confirm
    }

    companion object {
        /**
         * A null title or content keeps the defaults, and a title other than mcp_input_title
         * switches the analytics page to "profile".
         */
        fun create(nextListener: (String, String, String, String) -> Unit,
                   skipListener: () -> Unit,
                   isShowBackButton: Boolean? = true,
                   title: Int? = R.string.mcp_input_title,
                   content: Int? = R.string.mc_input_content_mc): McDotFragment {
            return McDotFragment().apply {
                this@apply.nextCallback = nextListener
                this@apply.skipListener = skipListener
                this@apply.showBackButton = isShowBackButton ?: true
                title?.let {
                    if (it != R.string.mcp_input_title) {
                        this@apply.analyticsPage = "profile"
                    }
                    this@apply.titleRes = it
                }
                content?.let {
                    this@apply.contentRes = it
                }
            }
        }

        /**
         * Prefills the values showConfirm displays; titleRes also decides which dialog appears
         * after the invitation succeeds.
         */
        fun createConfirm(
                mcNumber: String,
                dotNumber: String,
                companyName: String,
                address: String,
                nextListener: () -> Unit,
                backListener: () -> Unit,
                isShowBackButton: Boolean? = true,
                title: Int? = R.string.mcp_input_title): McDotFragment {
            return McDotFragment().apply {
                this@apply.nextListener = nextListener
                this@apply.backListener = backListener
                this@apply.mode = InputMode.Confirm
                this@apply.mcNumber = mcNumber
                this@apply.dotNumber = dotNumber
                this@apply.companyName = companyName
                this@apply.address = address
                this@apply.showBackButton = isShowBackButton ?: true
                title?.let { this@apply.titleRes = it }
            }
        }
    }
}
