/*
 * Runs a sign-up screen. It collects first name, last name, phone, email and password, checks them
 * locally, and hands the five strings to the caller's next callback only when every check passes
 * and both consent boxes are ticked. Google Sign-In results arrive through onActivityResult and go
 * to checkAccountAndLogin. That method asks the backend about the account and then posts a token
 * event, opens SignUpFragment or offers reactivation. Server sign-up failures come back as
 * SignupJob.SignupResult events on the EventBus, which the fragment subscribes to between onCreate
 * and onDestroy. Field checks run when Next is pressed; after that first press they run again
 * whenever a field gains focus.
 */
package app.pickup.location

import app.navigation.Navigator
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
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
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.material.textfield.TextInputLayout
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.Token
import com.dralerex.truckloads.view.webview.BaseWebViewActivity
import app.auth.SignUpFragment
import app.binding.FragmentRegisterBinding
import app.facility.ErrorMessageMapper
import app.facility.TruckloadsApi
import app.job.SignupJob
import app.job.TokenJob
import app.prefs.AppPrefs
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.AppUtils
import app.util.AppLogger
import app.util.DeviceInfo2
import app.util.EmailValidator
import app.util.PhoneUtils
import app.util.ToastHelper
import analytics.AnalyticsTracker2
import io.reactivex.rxkotlin.subscribeBy
import app.eventbus.EventBus
import app.text.PhoneFormatWatcher
import app.common.TextInputError
import app.extensions.navigate
import app.common.TextInputHelper
import app.base.BaseFragment
import app.ui.onboarding.ShownStatus

/**
 * The callbacks, prefill and flags are plain fields set by newInstance, not arguments. setupViews
 * and setupToolbar rely on viewBinding, so they can only run after inflation in
 * onCreateContentView.
 */
class RegisterFragment : BaseFragment() {

    /**
     * Assigned in onCreateContentView; any earlier access throws, because the property is
     * lateinit.
     */
    private lateinit var viewBinding: FragmentRegisterBinding

    /**
     * Receives first name, last name, phone, email and password, in that order, once
     * validateInputs finds no errors.
     */
    private var nextListener: ((String, String, String, String, String) -> Unit)? = null
    private var backListener: (() -> Unit)? = null
    /**
     * Invoked after the guest-mode dialog confirms, right after RegisterSuccessEvent is posted.
     */
    private var skipListener: (() -> Unit)? = null
    /**
     * If set, it receives every activity result after the Google check, through
     * forwardActivityResult.
     */
    private var facebookCallbackManager: CallbackManager? = null
    /**
     * Matched against requestCode in handleGoogleSignInResult, so only results carrying this code
     * are read as Google sign-in.
     */
    private val googleSignInRequestCode = 2019
    /**
     * Never null. newInstance turns a null prefill into "", and setupViews writes it into the
     * phone field only when it is not empty.
     */
    private var prefillValue: String = ""
    /**
     * Starts false and becomes true on the first Next press, so fields are not marked red on focus
     * before the user has tried to submit.
     */
    private var showErrorsOnFocus = false
    private var reactive = false

    private fun setupViews() {
        // The skip button shows unless the tutorial state is exactly ALREADY_SHOWN. The check uses
        // identity comparison on the status value.
        if (AppPrefs.getTutorialState() === ShownStatus.ALREADY_SHOWN) {
            viewBinding.skipButton.visibility = View.GONE
        } else {
            viewBinding.skipButton.visibility = View.VISIBLE
        }
        // Each listed layout gets a text watcher that colors its label and a focus listener that
        // routes to onFocusChanged.
        attachFocusValidators(
            viewBinding.emailInput,
            viewBinding.layoutRegisterFirstName,
            viewBinding.layoutRegisterLastName,
            viewBinding.layoutRegisterPhoneNumber,
            viewBinding.layoutRegisterPassword,
        )

        viewBinding.nextButton.setOnClickListener(::onNextClick)
        // The country code is written before PhoneFormatWatcher is attached, so the formatter does
        // not see this first text. Any later text, including the prefill below, passes through it.
        viewBinding.layoutRegisterPhoneNumber.editText?.setText("" + PhoneUtils.countryCode)
        val et = viewBinding.layoutRegisterPhoneNumber.editText
        // Inside run, this is the phone EditText, which the watcher is built around.
        et?.run {
            viewBinding.layoutRegisterPhoneNumber.editText?.addTextChangedListener(PhoneFormatWatcher(this))
        }
        // The prefill replaces the country code entirely rather than being appended to it.
        if (prefillValue.isNotEmpty()) {
            viewBinding.layoutRegisterPhoneNumber.editText?.setText(prefillValue)
        }
        viewBinding.skipButton.setOnClickListener(::onLoginPromptClick)

        // The tag holds each consent box's checked state as a Boolean. Both start checked.
        // togglePrivacyCheckBox flips the tag, and validateInputs casts it with as Boolean.
        viewBinding.privacyPolicyCheckBox1.tag = true
        viewBinding.privacyPolicyCheckBox2.tag = true
        viewBinding.privacyPolicyCheckBox1.setOnClickListener(::onPrivacyCheckBox1Click)
        viewBinding.privacyPolicyCheckBox2.setOnClickListener(::onPrivacyCheckBox2Click)
        setupTermsText()

        // Focus and keyboard go to the first-name field when the view is built.
        ViewUtils.showKeyboard(activity, viewBinding.layoutRegisterFirstName.editText)
    }

    private fun onNextClick(view: View) {
        ViewUtils.hideKeyboard(viewBinding.nextButton)
        // Validation runs before the flag is set. On the first press, errors come only from
        // validateInputs; later focus changes can then call showFieldErrors.
        validateInputs()
        showErrorsOnFocus = true
    }

    private fun onLoginPromptClick(view: View) {
        ViewUtils.hideKeyboard(viewBinding.skipButton)
        // Records the guest-mode prompt by passing this fixed suffix to AppUtils.appendScreen.
        AppUtils.appendScreen(",prompt_guest_mode")
        // Nothing happens unless the dialog's callback runs. When it does, the success event is
        // posted first and the skip callback is invoked second.
        AppDialogs.showOnboardingGuestDialog(parentFragmentManager) {
            EventBus.post(RegisterSuccessEvent())
            skipListener?.invoke()
        }
    }

    private fun setupTermsText() {
        // An empty updateDrawState stops ClickableSpan from applying its default link color and
        // underline. The UnderlineSpan and ForegroundColorSpan added below supply the look
        // instead.
        val clickableSpanTerms: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens the terms page in BaseWebViewActivity, passing the address under the
                // URL_H5 extra.
                val intent = Intent(activity, BaseWebViewActivity::class.java)
                intent.putExtra(
                    "URL_H5",
                    "https://app.example/terms"
                )
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {}
        }
        val clickableSpanPrivacy: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Same as the terms span, but builds the intent from context instead of activity
                // and passes the privacy page address.
                val intent = Intent(context, BaseWebViewActivity::class.java)
                intent.putExtra(
                    "URL_H5",
                    "https://app.example/privacy-policy"
                )
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {}
        }

        // The sentence is built in pieces. Each label is appended first and then styled, because
        // indexOf can only find text that is already in the builder. indexOf returns the first
        // match, which is right here because each label appears once.
        val spannable = SpannableStringBuilder()
        spannable.append("By clicking \"Create Your Account,\" you agree to the ")
        spannable.append("Truckloads Terms")
        // The terms label starts after the 52-character lead-in, so its three spans cover offsets
        // 52 to 68 (16 characters). INCLUSIVE_EXCLUSIVE means text inserted at 52 would join the
        // span and text at 68 would not.
        spannable.setSpan(
            UnderlineSpan(),
            spannable.indexOf("Truckloads Terms"),
            spannable.indexOf("Truckloads Terms") +
                    "Truckloads Terms".length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main_red
                )
            ),
            spannable.indexOf("Truckloads Terms"),
            spannable.indexOf("Truckloads Terms") +
                    "Truckloads Terms".length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            clickableSpanTerms,
            spannable.indexOf("Truckloads Terms"),
            spannable.indexOf("Truckloads Terms") +
                    "Truckloads Terms".length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // After " and " the privacy label begins at 68 + 5 = 73 and ends at 73 + 14 = 87.
        spannable.append(" and ")
        spannable.append("Privacy Policy")
        spannable.setSpan(
            UnderlineSpan(),
            spannable.indexOf("Privacy Policy"),
            spannable.indexOf("Privacy Policy") +
                    "Privacy Policy".length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main_red
                )
            ),
            spannable.indexOf("Privacy Policy"),
            spannable.indexOf("Privacy Policy") +
                    "Privacy Policy".length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            clickableSpanPrivacy,
            spannable.indexOf("Privacy Policy"),
            spannable.indexOf("Privacy Policy") +
                    "Privacy Policy".length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannable.append(".")

        viewBinding.termsText.text = spannable
        // LinkMovementMethod is what sends taps on the ClickableSpan ranges to their onClick.
        // Without it the spans are drawn but cannot be tapped.
        viewBinding.termsText.movementMethod =
            LinkMovementMethod.getInstance()
    }

    private fun setupToolbar() {
        viewBinding.toolbar.run {
            // The !! throws if the drawable cannot be loaded. The icon is tinted with primary_dark
            // through SRC_ATOP, which replaces the icon's own color while keeping its shape.
            val navIcon = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_back_arrow_gray
            )!!.apply {
                val colorYellow = ContextCompat.getColor(
                    requireContext(),
                    R.color.primary_dark
                )
                colorFilter = PorterDuffColorFilter(colorYellow, PorterDuff.Mode.SRC_ATOP)
            }
            navigationIcon = navIcon
            setNavigationOnClickListener(::onToolbarNavigationClick)
        }
    }

    private fun onToolbarNavigationClick(view: View) {
        // The back arrow acts only when this fragment sits inside OnboardingFragment; in any other
        // parent a tap does nothing.
        if (parentFragment is OnboardingFragment) {
            (parentFragment as OnboardingFragment).navigateBack()
        }
    }

    private fun togglePrivacyCheckBox(
        checkbox: LinearLayout,
        checkmarkIcon: ImageView,
        text: TextView
    ) {
        // Flips the Boolean tag and swaps the box image to match. The label goes back to gray in
        // both directions, which clears the error color validateInputs may have set.
        if (checkbox.tag as Boolean) {
            checkbox.tag = false
            checkmarkIcon.setImageResource(R.drawable.checkbox_box_white_empty)
        } else {
            checkbox.tag = true
            checkmarkIcon.setImageResource(R.drawable.checkbox_box_white)
        }
        text.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray))
    }

    private fun startLoginFlow(email: String?, identity: String, loginWay: String) {
        // Hides the loading shown by checkAccountAndLogin before handing the email, identity and
        // login way to SignUpFragment. A null email becomes "".
        Navigator.hideLoading(this@RegisterFragment)
        navigate(
            SignUpFragment.create(email ?: "", identity, loginWay)
        )
    }

    private fun attachFocusValidators(vararg inputs: TextInputLayout?) {
        // Null layouts are skipped. Fields with no EditText get neither listener, because of the
        // safe calls.
        inputs.forEach { input ->
            if (input != null) {
                input.editText?.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        // Chooses the label text by the layout's view id. An id outside these five
                        // cases leaves the label alone. This runs after every edit of the field,
                        // with or without a prior Next press.
                        when (input.id) {
                            R.id.emailInput -> {
                                TextInputHelper.setLabelColor(
                                    input,
                                    getString(R.string.email_address),
                                    ContextCompat.getColor(requireContext(), R.color.main_red)
                                )
                            }
                            R.id.layoutRegisterPhoneNumber -> {
                                TextInputHelper.setLabelColor(
                                    input,
                                    getString(R.string.phone_number_2),
                                    ContextCompat.getColor(requireContext(), R.color.main_red)
                                )
                            }
                            R.id.layoutRegisterPassword -> {
                                TextInputHelper.setLabelColor(
                                    input,
                                    getString(R.string.enter_your_password),
                                    ContextCompat.getColor(requireContext(), R.color.main_red)
                                )
                            }

                            R.id.layoutRegisterFirstName -> {
                                TextInputHelper.setLabelColor(
                                    input,
                                    getString(R.string.first_name),
                                    ContextCompat.getColor(requireContext(), R.color.main_red)
                                )
                            }
                            R.id.layoutRegisterLastName -> {
                                TextInputHelper.setLabelColor(
                                    input,
                                    getString(R.string.last_name),
                                    ContextCompat.getColor(requireContext(), R.color.main_red)
                                )
                            }
                        }
                    }
                })
                // Replaces any earlier focus listener on the EditText, because a view holds a
                // single OnFocusChangeListener.
                input.editText?.setOnFocusChangeListener { v, hasFocus ->
                    onFocusChanged(v, hasFocus)
                }
            }
        }
    }

    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        // Focus loss never acts. Gaining focus re-runs the checks on all fields, not just the one
        // focused, and only after the first Next press.
        if (hasFocus && showErrorsOnFocus) {
            showFieldErrors()
        }
    }

    private fun validateInputs() {
        // Every failing view is gathered so all errors show at once and shake together under a
        // single vibration. Stopping at the first failure would hide the others.
        val errorElements = ArrayList<View>()
        val firstNameLayout: TextInputLayout = viewBinding.layoutRegisterFirstName
        if (firstNameLayout.editText?.text.isNullOrEmpty()) {
            errorElements.add(firstNameLayout)
            val error = getString(TextInputError.BLANK_INPUT.errorMessage)
            val color = ContextCompat.getColor(requireContext(), R.color.input_input_error_color)
            TextInputHelper.showError(firstNameLayout, error, color)
        }
        val lastNameLayout: TextInputLayout = viewBinding.layoutRegisterLastName
        if (lastNameLayout.editText?.text.isNullOrEmpty()) {
            errorElements.add(lastNameLayout)
            val error = getString(TextInputError.BLANK_INPUT.errorMessage)
            val color = ContextCompat.getColor(requireContext(), R.color.input_input_error_color)
            TextInputHelper.showError(lastNameLayout, error, color)
        }
        val phoneNumberLayout: TextInputLayout = viewBinding.layoutRegisterPhoneNumber
        if (phoneNumberLayout.editText?.text.isNullOrEmpty()) {
            errorElements.add(phoneNumberLayout)
            val error = getString(TextInputError.BLANK_INPUT.errorMessage)
            val color = ContextCompat.getColor(requireContext(), R.color.input_input_error_color)
            TextInputHelper.showError(phoneNumberLayout, error, color)
        } else {
            // The text is already known to be non-empty, so !! cannot fail here. Fewer than 17
            // characters, counting what the format watcher inserts, counts as incomplete.
            if (phoneNumberLayout.editText?.text?.length!! < 17) {
                errorElements.add(phoneNumberLayout)
                val error = getString(TextInputError.PHONE_DIGIT_ERROR.errorMessage)
                val color = ContextCompat.getColor(requireContext(), R.color.input_input_error_color)
                TextInputHelper.showError(phoneNumberLayout, error, color)
            }
        }
        val emailLayout: TextInputLayout = viewBinding.emailInput
        if (emailLayout.editText?.text.isNullOrEmpty()) {
            errorElements.add(emailLayout)
            val error = getString(TextInputError.BLANK_INPUT.errorMessage)
            val color = ContextCompat.getColor(requireContext(), R.color.input_input_error_color)
            TextInputHelper.showError(emailLayout, error, color)
        } else {
            // EmailValidator runs only on non-empty text. Empty text gets the blank-input message
            // instead of the format message.
            if (!EmailValidator.isValid(emailLayout.editText?.text)) {
                errorElements.add(emailLayout)
                val error = getString(TextInputError.EMAIL_FORMAT_ERROR.errorMessage)
                val color = ContextCompat.getColor(requireContext(), R.color.input_input_error_color)
                TextInputHelper.showError(emailLayout, error, color)
            }
        }
        val passwordLayout: TextInputLayout = viewBinding.layoutRegisterPassword
        if (passwordLayout.editText?.text.isNullOrEmpty()) {
            errorElements.add(passwordLayout)
            val error = getString(TextInputError.BLANK_INPUT.errorMessage)
            val color = ContextCompat.getColor(requireContext(), R.color.input_input_error_color)
            TextInputHelper.showError(passwordLayout, error, color)
        } else {
            // Lengths 4 to 16 inclusive pass. For example, a 3-character or a 17-character
            // password both get PASSWORD_DIGIT_ERROR.
            val passwordLength = passwordLayout.editText?.text?.length!!
            if (passwordLength < 4 || passwordLength > 16) {
                errorElements.add(passwordLayout)
                val error = getString(TextInputError.PASSWORD_DIGIT_ERROR.errorMessage)
                val color = ContextCompat.getColor(requireContext(), R.color.input_input_error_color)
                TextInputHelper.showError(passwordLayout, error, color)
            }
        }
        val privacyCheckBox1 = viewBinding.privacyPolicyCheckBox1
        // An unchecked box turns its text red and shows the empty checkbox image. The box itself
        // goes into the shake list with the fields.
        if (!(privacyCheckBox1.tag as Boolean)) {
            errorElements.add(privacyCheckBox1)
            viewBinding.privacyPolicy1.setTextColor(ContextCompat.getColor(requireContext(), R.color.input_input_error_color))
            viewBinding.checkBoxImg1.setImageResource(R.drawable.ic_checkbox_empty)
        }
        val privacyCheckBox2 = viewBinding.privacyPolicyCheckBox2
        if (!(privacyCheckBox2.tag as Boolean)) {
            errorElements.add(privacyCheckBox2)
            viewBinding.privacyPolicy2.setTextColor(ContextCompat.getColor(requireContext(), R.color.input_input_error_color))
            viewBinding.checkBoxImg2.setImageResource(R.drawable.ic_checkbox_empty)
        }

        if (errorElements.isNotEmpty()) {
            vibrateViews(*errorElements.toTypedArray())
        } else {
            // Reached only when errorElements is empty, so every text read here was checked as
            // non-empty. Strings are passed in the order first, last, phone, email, password.
            nextListener?.invoke(viewBinding.layoutRegisterFirstName.editText?.text.toString(), viewBinding.layoutRegisterLastName.editText?.text.toString(),
                viewBinding.layoutRegisterPhoneNumber.editText?.text.toString(), viewBinding.emailInput.editText?.text.toString(), viewBinding.layoutRegisterPassword.editText?.text.toString())
        }
    }

    private fun onSignInResult(requestCode: Int, data: Intent?, resultCode: Int) {
        // The Google check runs first and only acts on its own request code. Every result,
        // whatever its code, is then passed to the Facebook callback manager.
        handleGoogleSignInResult(requestCode, data)
        forwardActivityResult(requestCode, resultCode, data)
    }

    /**
     * Uses the same blank, phone-length and email checks as validateInputs, but shows no error
     * message and does not vibrate or advance. Failing fields get a red label; passing ones get
     * the white underline tint. For the password only the lower bound applies here, so 4 or more
     * characters counts as passing.
     */
    fun showFieldErrors() {
        val firstNameLayout: TextInputLayout = viewBinding.layoutRegisterFirstName
        if (firstNameLayout.editText?.text.isNullOrEmpty()) {
            TextInputHelper.setLabelColor(
                firstNameLayout,
                getString(
                    R.string.first_name
                ),
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main_red
                )
            )
        } else {
            firstNameLayout.editText?.backgroundTintList = AppCompatResources.getColorStateList(
                firstNameLayout.context,
                R.color.input_underline_selector_white
            )
        }
        val lastNameLayout: TextInputLayout = viewBinding.layoutRegisterLastName
        if (lastNameLayout.editText?.text.isNullOrEmpty()) {
            TextInputHelper.setLabelColor(
                lastNameLayout,
                getString(R.string.last_name),
                ContextCompat.getColor(requireContext(), R.color.main_red)
            )
        } else {
            lastNameLayout.editText?.backgroundTintList = AppCompatResources.getColorStateList(
                lastNameLayout.context,
                R.color.input_underline_selector_white
            )
        }
        val phoneNumberLayout: TextInputLayout = viewBinding.layoutRegisterPhoneNumber
        if (phoneNumberLayout.editText?.text.isNullOrEmpty()) {
            TextInputHelper.setLabelColor(
                phoneNumberLayout,
                getString(R.string.phone_number_2),
                ContextCompat.getColor(requireContext(), R.color.main_red)
            )
        } else {
            if (phoneNumberLayout.editText?.text?.length!! < 17) {
                TextInputHelper.setLabelColor(
                    phoneNumberLayout,
                    getString(R.string.phone_number_2),
                    ContextCompat.getColor(requireContext(), R.color.main_red)
                )
            } else {
                phoneNumberLayout.editText?.backgroundTintList =
                    AppCompatResources.getColorStateList(
                        phoneNumberLayout.context,
                        R.color.input_underline_selector_white
                    )
            }
        }
        val emailLayout: TextInputLayout = viewBinding.emailInput
        if (emailLayout.editText?.text.isNullOrEmpty()) {
            TextInputHelper.setLabelColor(
                emailLayout,
                getString(R.string.email_address),
                ContextCompat.getColor(requireContext(), R.color.main_red)
            )
        } else {
            if (!EmailValidator.isValid(emailLayout.editText?.text)) {
                TextInputHelper.setLabelColor(
                    emailLayout,
                    getString(R.string.email_address),
                    ContextCompat.getColor(requireContext(), R.color.main_red)
                )
            } else {
                emailLayout.editText?.backgroundTintList = AppCompatResources.getColorStateList(
                    emailLayout.context,
                    R.color.input_underline_selector_white
                )
            }
        }
        val passwordLayout: TextInputLayout = viewBinding.layoutRegisterPassword
        if (passwordLayout.editText?.text.isNullOrEmpty()) {
            TextInputHelper.setLabelColor(
                passwordLayout,
                getString(R.string.enter_your_password),
                ContextCompat.getColor(requireContext(), R.color.main_red)
            )
        } else {
            val passwordLength = passwordLayout.editText?.text?.length!!
            if (passwordLength < 4) {
                TextInputHelper.setLabelColor(
                    passwordLayout,
                    getString(R.string.enter_your_password),
                    ContextCompat.getColor(requireContext(), R.color.main_red)
                )
            } else {
                passwordLayout.editText?.backgroundTintList = AppCompatResources.getColorStateList(
                    passwordLayout.context,
                    R.color.input_underline_selector_white
                )
            }
        }
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be assigned before setupViews and setupToolbar run, since both read it.
        // The !! throws if the base class passes a null inflater.
        viewBinding = FragmentRegisterBinding.inflate(inflater!!, container, false)
        setupViews()
        setupToolbar()
        return viewBinding.root
    }

    fun vibrateViews(vararg view: View?) {
        // Both !! throw if the fragment is not attached to an activity.
        val vb = activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // One loaded shake animation is started on every non-null target, so they move in step.
        val animationShake = AnimationUtils.loadAnimation(activity!!, R.anim.shake)
        for (target in view) {
            target?.startAnimation(animationShake)
        }
        // On API 26 and up this is a 300 ms one-shot at amplitude 10 on the 1 to 255 scale. Older
        // devices use the pattern instead: no delay, 300 ms on, and repeat index -1, which plays
        // it once.
        val pattern = longArrayOf(0, 300, 0, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vb.vibrate(VibrationEffect.createOneShot(300, 10))
        } else {
            vb.vibrate(pattern, -1)
        }
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
        // Hides the keyboard when the fragment is hidden, so it does not stay open over the next
        // onboarding page.
        if (!isVisibleToUser) {
            ViewUtils.hideKeyboard(viewBinding.nextButton)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The parameter order changes here: onSignInResult takes data before resultCode.
        onSignInResult(requestCode, data, resultCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription lasts from onCreate to onDestroy, so signup results can arrive while
        // the view is being rebuilt. onEventMainThread's try block absorbs failures in that
        // window.
        EventBus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
    }

    /**
     * Successful results are ignored here. Only the first error is read: email_taken is shown
     * inline on the email field with a shake, and every other error becomes a toast through
     * ErrorMessageMapper.
     */
    fun onEventMainThread(event: SignupJob.SignupResult) {
        try {
            if (!event.isSuccessful) {
                val error = event.errors?.get(0)
                if (error?.value == "email_taken") {
                    TextInputHelper.showError(
                        viewBinding.emailInput,
                        getString(
                            TextInputError.EMAIL_ALREADY_IN_USE.errorMessage
                        ),
                        ContextCompat.getColor(requireContext(), R.color.input_input_error_color)
                    )
                    vibrateViews(viewBinding.emailInput)
                } else {
                    ToastHelper.showToastText(requireActivity(), ErrorMessageMapper.getErrorMessage(event))
                }
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    /**
     * The loading indicator shown here is hidden on error, on the result callback, or by
     * startLoginFlow. The request always sends "phone" and the device guid, and isReactive is
     * false unless the reactivation retry sets it.
     */
    fun checkAccountAndLogin(userId: String, accessToken: String, loginWay: String, isReactive: Boolean? = false) {
        Navigator.showLoading(this@RegisterFragment)
        TruckloadsApi.checkAccount(accessToken, loginWay, "phone",
            DeviceInfo2.guid, isReactive ?: false).subscribeBy(
            {
                Navigator.hideLoading(this@RegisterFragment)
                it.printStackTrace()
            },
            {}) {
            Navigator.hideLoading(this@RegisterFragment)
            // A 200 with a token builds a Token and posts it as a TokenJob.TokenResult with
            // resultCode 200. Missing fields default to 0 or "", and the last two fields are 0. A
            // 200 without a token but with an email opens SignUpFragment; with neither, nothing
            // further happens.
            if (it.code != null && it.code == 200) {
                AnalyticsTracker2.getInstance().trackCreateAccountResult(loginWay, "login")
                if (it.data?.token != null) {
                    val token = Token(it.data!!.expiresIn ?: 0L, it.data!!.refreshToken ?: "", it.data!!.token ?: "", 0, 0)
                    val tokenResult = TokenJob.TokenResult(resultCode = 200)
                    tokenResult.token = token
                    EventBus.post(tokenResult)
                    return@subscribeBy
                }
                val email = it.data?.email
                if (email != null) {
                    startLoginFlow(email, it.data!!.identity ?: "", loginWay)
                }
                return@subscribeBy
            } else if (it.code != null && it.code == 410) {
                AppDialogs.showReactivateAccountDialog(parentFragmentManager) {
                    checkAccountAndLogin(userId, accessToken, loginWay, true)
                }
            }
        }
    }

    private fun handleGoogleSignInResult(requestCode: Int, data: Intent?) {
        if (requestCode == googleSignInRequestCode) {
            try {
                // getResult throws ApiException when the sign-in task failed, which sends control
                // to the catch block. The account's id and idToken are then sent with login way
                // "google".
                val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(
                    ApiException::class.java
                )
                checkAccountAndLogin(
                    account?.id.toString(),
                    account?.idToken.toString(),
                    "google"
                )
            } catch (e: ApiException) {
                val code = e.statusCode
                // Cancellation gets its own message; SIGN_IN_FAILED and every other status code
                // show the same failure toast.
                if (GoogleSignInStatusCodes.SIGN_IN_CANCELLED == code) {
                    ToastHelper.showToastText(requireContext(), "Google sign in cancelled")
                } else if (GoogleSignInStatusCodes.SIGN_IN_FAILED == code) {
                    ToastHelper.showToastText(requireContext(), "Google sign in failed")
                } else {
                    ToastHelper.showToastText(requireContext(), "Google sign in failed")
                }
            }
        }
    }

    private fun onPrivacyCheckBox1Click(view: View) {
        // Each consent row toggles its own tag, checkbox image and label.
        togglePrivacyCheckBox(viewBinding.privacyPolicyCheckBox1, viewBinding.checkBoxImg1, viewBinding.privacyPolicy1)
    }

    private fun onPrivacyCheckBox2Click(view: View) {
        togglePrivacyCheckBox(viewBinding.privacyPolicyCheckBox2, viewBinding.checkBoxImg2, viewBinding.privacyPolicy2)
    }

    private fun forwardActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Does nothing while facebookCallbackManager is null.
        facebookCallbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Stores the arguments straight onto the new instance's fields; a null prefillValue
         * becomes "". The callbacks are held only in memory, so they exist only on instances
         * created through this method.
         */
        fun newInstance(
            prefillValue: String?,
            reactive: Boolean,
            nextListener: (first: String, last: String, phone: String, email: String, password: String) -> Unit,
            backListener: () -> Unit,
            skipListener: () -> Unit
        ): RegisterFragment = RegisterFragment().apply {
            this.prefillValue = prefillValue ?: ""
            this.reactive = reactive
            this.nextListener = nextListener
            this.backListener = backListener
            this.skipListener = skipListener
        }
    }

    /**
     * Carries no data. It is posted on the EventBus when the user confirms the guest-mode dialog.
     */
    class RegisterSuccessEvent
}
