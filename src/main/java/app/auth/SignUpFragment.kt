/*
 * Shows a sign-up form with email, password and phone fields and two agreement toggles, checks
 * them locally, then sends them to the server to create and bind an account. Text watchers put
 * back each field's hint once the user edits it. A tap on the submit label runs validateInputs,
 * which either shakes the failing views or calls submitAccount. On success, submitAccount posts
 * the received token on the event bus and tells a parent that implements Parent; on failure it
 * maps the first server error onto a field or a toast. Each toggle keeps its checked state as a
 * Boolean in its container's view tag, which setupViews sets before any click or validation reads
 * it.
 */
package app.auth

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.binding.FormInputBinding
import app.fragment.ext.argument
import app.job.TokenJob
import app.ui.ViewUtils
import app.util.AppUtils
import app.util.DeviceInfo2
import app.util.EmailValidator
import app.util.GsonProvider
import app.util.PhoneUtils
import app.util.ToastHelper

import analytics.AnalyticsTracker2

import com.google.android.material.textfield.TextInputLayout
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.request.BindAccountRequest
import com.dralerex.truckloads.jobs.response.ApiErrorList
import com.dralerex.truckloads.jobs.response.BindAccountResponse
import com.dralerex.truckloads.jobs.response.Token
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.webview.BaseWebViewActivity

import app.facility.ErrorMessages
import app.facility.TruckloadsApi

import io.reactivex.rxkotlin.subscribeBy

import app.eventbus.EventBus

import app.text.PhoneFormatWatcher

import retrofit2.HttpException

import org.json.JSONObject

import app.common.TextInputError
import app.common.TextInputHelper
import app.navigation.Navigator

import app.base.BaseFragment

class SignUpFragment : BaseFragment() {
    /** A parent fragment that wants to hear of the account created here implements this. */
    interface Parent {
        fun onSignUpSucceeded()
    }

    /**
     * Set in onCreateContentView and read by almost every method here, so none of them may run
     * before the view is inflated.
     */
    private lateinit var viewBinding: FormInputBinding

    /**
     * Backed by the fragment arguments through argument, so create must have set it; it is read
     * only when the request is built.
     */
    private var identity by argument<String>()
    /**
     * When not empty, it prefills the email field in setupViews.
     */
    private var email by argument<String>()
    /**
     * Sent to analytics when the view is set up, stored as the login method on success, and sent
     * in the request.
     */
    private var source by argument<String>()

    /**
     * Flips the Boolean tag and its icon: true shows the checked icon, false the blank one. The
     * text colour goes back to primary either way, which clears the critical colour validateInputs
     * sets on an unchecked agreement. The cast fails if the tag was never set.
     */
    private fun toggleCheckBox(linearLayout: LinearLayout, imageView: ImageView, textView: TextView) {
        if (linearLayout.tag as Boolean) {
            linearLayout.tag = false
            imageView.setImageResource(R.drawable.icon_rect_blank)
        } else {
            linearLayout.tag = true
            imageView.setImageResource(R.drawable.icon_rect_check_shadow)
        }
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColorPrimary))
    }

    private fun submitAccount() {
        // The loading indicator shown here is hidden first thing in both callbacks, so each result
        // path ends it.
        Navigator.showLoading(this)
        val createFailureCallback: (Throwable) -> Unit = {
            Navigator.hideLoading(this)
            AnalyticsTracker2.getInstance().trackFinishAdditionalCreationResult("create_failure")
            try {
                // Any error that is not an HttpException fails this cast; it and an error body
                // without an error list end in the catch below, which shows the general message.
                val errorBody = (it as HttpException).response()?.errorBody()?.string()
                // Throws on a null or malformed body, which sends control to the catch and the
                // general message.
                val jsonObject = JSONObject(errorBody)
                // Gives null rather than throwing when "api_errors" is missing; the get(0) below
                // then fails and lands in the catch.
                val errorList = jsonObject.optJSONArray("api_errors")
                // Throws when the error list is missing or empty
                errorList.get(0)
                // Only the first error decides the reaction; any later ones are ignored.
                val errorResponse = GsonProvider.gson.fromJson(jsonObject.toString(), ApiErrorList::class.java)

                // A taken email marks the email field (inputFirst) and shakes it; a taken phone
                // does the same for inputThird.
                if( errorResponse.api_errors?.get(0)?.value == "email_taken"){
                    TextInputHelper.showError(viewBinding.inputFirst, getString(TextInputError.EMAIL_ALREADY_IN_USE.errorMessage), ContextCompat.getColor(requireContext(), R.color.criticalColor))
                    shakeViews(viewBinding.inputFirst)
                } else if(errorResponse.api_errors?.get(0)?.value == "phone_taken"){
                    TextInputHelper.showError(viewBinding.inputThird, getString(TextInputError.PHONE_ALREADY_IN_USE.errorMessage), ContextCompat.getColor(requireContext(), R.color.criticalColor))
                    shakeViews(viewBinding.inputThird)
                } else {
                    // Any other first error is shown as its type and value joined by one space, so
                    // type "a" and value "b" give "a b".
                    val message = "${errorResponse.api_errors?.get(0)?.type} ${errorResponse.api_errors?.get(0)?.value}"
                    ToastHelper.showToastText(requireContext(), message)
                }
            } catch (e: Exception){
                e.printStackTrace()
                // context is null once the fragment is detached, and then no toast appears; the
                // message is chosen from the original throwable, not from the parsing error.
                context?.let { c -> ToastHelper.showToastText(c, ErrorMessages.messageFor(it)) }
            }
        }
        val createSuccessCallback: (BindAccountResponse) -> Unit = {
            Navigator.hideLoading(this)
            if(!it.token.isNullOrEmpty()){
                // Only a non-empty token counts as success; an empty or null one is tracked as a
                // failure with no message to the user.
                AppUtils.setLoginMethodValue(source)
                AnalyticsTracker2.getInstance().trackFinishAdditionalCreationResult("create_success")
                // A missing expiry becomes 0 and a missing refresh token an empty string.
                val tokeStr = Token(
                    expiresIn = it.expiresIn ?: 0L,
                    refreshToken = it.refreshToken ?: "",
                    token = it.token,
                    0,
                    0
                )
                // The token is handed on with code 200 through the event bus before the parent
                // is told, so listeners see the login before the caller moves on.
                EventBus.post(TokenJob.TokenResult(resultCode = 200).apply {
                    token = tokeStr
                })
                (parentFragment as? Parent)?.onSignUpSucceeded()
            } else {
                AnalyticsTracker2.getInstance().trackFinishAdditionalCreationResult("create_failure")
            }
        }
        // The request is built from the field contents at the moment of submitting, with errors
        // going to the failure callback and each response to the success one.
        TruckloadsApi.bindAccount(buildBindAccountRequest()).subscribeBy(onError = createFailureCallback, onNext = createSuccessCallback)
    }

    private fun validateInputs() {
        // Every failing view is collected first, so all errors show at once and shake together;
        // only an empty list leads to submitting.
        val viewsToShake = ArrayList<View>()

        // Invalid validation email, phone number
        if (viewBinding.inputThird.editText?.text.isNullOrEmpty()) {
            viewsToShake.add(viewBinding.inputThird)
            TextInputHelper.showError(
                viewBinding.inputThird,
                getString(R.string.cannot_be_blank), ContextCompat.getColor(requireContext(), R.color.criticalColor)
            )
        }
        // Blankness is checked first; the format check runs only on non-empty email text.
        if (viewBinding.inputFirst.editText?.text.isNullOrEmpty()){
            viewsToShake.add(viewBinding.inputFirst)
            TextInputHelper.showError(
                viewBinding.inputFirst,
                getString(R.string.cannot_be_blank), ContextCompat.getColor(requireContext(), R.color.criticalColor)
            )
        } else if (!EmailValidator.isValid(viewBinding.inputFirst.editText?.text)) {
            viewsToShake.add(viewBinding.inputFirst)
            TextInputHelper.showError(
                viewBinding.inputFirst,
                getString(TextInputError.EMAIL_FORMAT_ERROR.errorMessage),
                ContextCompat.getColor(requireContext(), R.color.criticalColor)
            )
        }

        // Invalid validation password
        if (viewBinding.inputSecond.editText?.text.isNullOrEmpty()) {
            viewsToShake.add(viewBinding.inputSecond)
            TextInputHelper.showError(
                viewBinding.inputSecond,
                getString(TextInputError.BLANK_INPUT.errorMessage), ContextCompat.getColor(requireContext(), R.color.criticalColor)
            )
        } else if (viewBinding.inputSecond.editText?.text?.length!! < 4 || viewBinding.inputSecond.editText?.text?.length!! > 16) {
            // The password length is bounded 4 to 16 inclusive: 3 or 17 characters fail, 4 and 16
            // pass.
            viewsToShake.add(viewBinding.inputSecond)
            TextInputHelper.showError(
                viewBinding.inputSecond,
                getString(TextInputError.PASSWORD_DIGIT_ERROR.errorMessage),
                ContextCompat.getColor(requireContext(), R.color.criticalColor)
            )
        }

        // An unchecked agreement turns its text red and shows the unchecked agreement icon until
        // toggleCheckBox runs for it again.
        if (!(viewBinding.containerFirst.tag as Boolean)) {
            viewsToShake.add(viewBinding.containerFirst)
            viewBinding.textSecond.setTextColor(ContextCompat.getColor(requireContext(), R.color.criticalColor))
            viewBinding.imageStart.setImageResource(R.drawable.icon_agreement_unchecked)
        }

        if (!(viewBinding.containerSecond.tag as Boolean)) {
            viewsToShake.add(viewBinding.containerSecond)
            viewBinding.textThird.setTextColor(ContextCompat.getColor(requireContext(), R.color.criticalColor))
            viewBinding.imageEnd.setImageResource(R.drawable.icon_agreement_unchecked)
        }

        // Check validations complete then go to next step
        if (viewsToShake.isNotEmpty()) {
            shakeViews(*viewsToShake.toTypedArray())
        } else {
            submitAccount()
        }
    }

    /**
     * Reads the three fields as typed, including whatever PhoneFormatWatcher has put in the phone
     * text, and combines them with the arguments and the device id.
     */
    private fun buildBindAccountRequest(): BindAccountRequest {
        val email = viewBinding.inputFirst.editText?.text.toString()
        val phoneNumber = viewBinding.inputThird.editText?.text.toString()
        val password = viewBinding.inputSecond.editText?.text.toString()
        // A large screen, as ViewUtils judges it, sends the device type "pad"; otherwise "phone"
        // is sent.
        return BindAccountRequest(
            email = email,
            identity = identity,
            password = password,
            phone = phoneNumber,
            deviceId = DeviceInfo2.guid,
            source = source,
            deviceType = (if (with(ViewUtils) { requireContext().isLargeScreen() }) "pad" else "phone"),
            true
        )
    }

    /**
     * After any edit, the field's error gives way to its normal hint in the secondary colour.
     * Which hint depends on the layout's resource id; a layout with any other id is left
     * unchanged.
     */
    class InputErrorWatcher(private val layout: TextInputLayout, private val fragment: SignUpFragment) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            when (layout.id) {
                R.id.input_phone -> {
                    TextInputHelper.showHint(layout, fragment.getString(R.string.phone_number_2), ContextCompat.getColor(fragment.requireContext(), R.color.textColorSecondary))
                }

                R.id.input_password -> {
                    TextInputHelper.showHint(layout, fragment.getString(R.string.enter_your_password), ContextCompat.getColor(fragment.requireContext(), R.color.textColorSecondary))
                }

                R.id.input_email -> {
                    TextInputHelper.showHint(layout, fragment.getString(R.string.email_address), ContextCompat.getColor(fragment.requireContext(), R.color.textColorSecondary))
                }
            }
        }

        /**
         * Only the finished text matters, so the other two callbacks do nothing.
         */
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Null layouts and layouts without an edit text are skipped.
     */
    private fun addErrorClearingWatchers(vararg layouts: TextInputLayout?) {
        layouts.forEach { layout ->
            layout?.editText?.addTextChangedListener(InputErrorWatcher(layout, this))
        }
    }

    private fun setupViews() {
        AppUtils.appendScreen(",view_finish_additional_creation")
        AnalyticsTracker2.getInstance().trackFinishAdditionalCreationView(source)
        addErrorClearingWatchers(viewBinding.inputFirst, viewBinding.inputThird, viewBinding.inputSecond)
        // These setText calls come after the watchers are added, so they also fire
        // afterTextChanged and show the hints.
        if(email.isNotEmpty()) viewBinding.inputFirst.editText?.setText(email)
        // Enter default phone code
        viewBinding.inputThird.editText?.setText("" + PhoneUtils.countryCode)
        // The phone field starts with the country code, and the format watcher is added
        // afterwards, so it acts only on later edits.
        viewBinding.inputThird.editText?.apply {
            viewBinding.inputThird.editText?.addTextChangedListener(PhoneFormatWatcher(this))
        }

        // This label serves as the submit button.
        viewBinding.labelSecond.setOnClickListener {
            validateInputs()
        }

        // Both agreements start checked; these tags must exist before the listeners below or
        // validateInputs cast them.
        viewBinding.containerFirst.tag = true
        viewBinding.containerSecond.tag = true
        viewBinding.containerFirst.setOnClickListener {
            toggleCheckBox(viewBinding.containerFirst, viewBinding.imageStart, viewBinding.textSecond)
        }
        viewBinding.containerSecond.setOnClickListener {
            toggleCheckBox(viewBinding.containerSecond, viewBinding.imageEnd, viewBinding.textThird)
        }

        setupTermsText()
    }


    /**
     * The binding is inflated first because setupViews and setupToolbar both use it.
     */
    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FormInputBinding.inflate(inflater!!, container, false)

        ViewUtils.setStatusBarColor(activity!!.window, resources.getColor(R.color.cardHighlightColor))

        setupViews()
        setupToolbar()

        return viewBinding.root
    }

    /**
     * Starts the shake animation on each non-null view and vibrates once for 300 ms. From API 26 a
     * one-shot effect at amplitude 10, on a 1 to 255 scale, is used. Before that, the pattern
     * waits 0 ms, vibrates 300 ms, then has two zero-length steps, and -1 means it does not
     * repeat.
     */
    fun shakeViews(vararg view: View?) {
        val vib = activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val shake = AnimationUtils.loadAnimation(activity!!, R.anim.verified_shake_button)

        view.forEach { it?.startAnimation(shake) }
        val shakePattern = longArrayOf(0, 300, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //deprecated in API 26
            vib.vibrate(VibrationEffect.createOneShot(300, 10))
        } else {
            @Suppress("DEPRECATION")
            vib.vibrate(shakePattern, -1)
        }
    }


    /**
     * When the fragment is hidden, the keyboard is closed with the submit label as the reference
     * view.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (!visible) {
            ViewUtils.hideKeyboard(viewBinding.labelSecond)
        }
    }

    /**
     * The email, identity and source go in the arguments, so a re-created fragment keeps them; the
     * success goes to the parent fragment, which a re-created fragment has too.
     */
    companion object Factory {
        fun create(
            email: String, identity: String, source: String,
        ): SignUpFragment {
            // The values are set before the instance is returned, so they are in the arguments
            // before the fragment is attached.
            return SignUpFragment().apply {
                this.email = email
                this.identity = identity
                this.source = source
            }
        }
    }

    /**
     * Builds the agreement sentence with two tappable links, each opening the web view activity.
     * The span offsets count the appended text: the opening sentence is 52 characters, the
     * 16-character terms label covers 52 to 68, " and " adds 5, and the 14-character policy label
     * covers 73 to 87. Changing any of these strings means recounting every offset after it.
     */
    private fun setupTermsText() {
        val spanAgreement: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(activity, BaseWebViewActivity::class.java)
                intent.putExtra("URL_H5", "https://www.app.example/truckloads/truckloads-terms")
                startActivity(intent)
            }

            // Left empty so the default link styling is not applied; the underline and colour
            // spans set below give the look.
            override fun updateDrawState(ds: TextPaint) {
                // nothing
            }
        }
        val spanPolicy: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(context, BaseWebViewActivity::class.java)
                intent.putExtra("URL_H5", "https://www.app.example/privacy-policy")
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                // nothing
            }
        }

        val sb = SpannableStringBuilder()
        sb.append("By clicking \"Create Your Account,\" you agree to the ")
        sb.append("Truckloads Terms")
        // Inclusive-exclusive spans cover exactly the label, so text appended after it does not
        // take on the style.
        sb.setSpan(UnderlineSpan(), 52, 68, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        sb.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.textColorSecondary)),
            52,
            68,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        sb.setSpan(spanAgreement, 52, 68, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        sb.append(" and ")

        sb.append("Privacy Policy")
        sb.setSpan(UnderlineSpan(), 73, 87, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        sb.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.textColorSecondary)),
            73,
            87,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        sb.setSpan(spanPolicy, 73, 87, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        sb.append(".")

        viewBinding.textFirst.text = sb
        // Without LinkMovementMethod, taps would not reach the ClickableSpans.
        viewBinding.textFirst.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The back icon is tinted with the primary icon colour through SRC_ATOP, which keeps its shape
     * and replaces its colour.
     */
    private fun setupToolbar() {
        val toolbar = viewBinding.toolbar
        val upArrow = ContextCompat.getDrawable(context!!, R.drawable.ic_back)!!
        upArrow.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context!!, R.color.iconColorPrimary),
            PorterDuff.Mode.SRC_ATOP
        )
        toolbar.navigationIcon = upArrow

        // Inside a TerminalActivity the activity handles back itself; anywhere else the fragment's
        // own navigateBack runs.
        toolbar.setNavigationOnClickListener {
            if( activity is TerminalActivity){
                activity?.onBackPressed()
            } else {
                navigateBack()
            }
        }
    }
}
