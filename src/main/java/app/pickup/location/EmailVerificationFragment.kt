/*
 * Shows a screen where the user enters a six-digit code sent to an email address, and checks that
 * code through TruckloadsApi. newInstance stores the address, a source tag and two callbacks in
 * fields. The source decides whether a back toolbar or a skip hint appears. setupViews starts a
 * 30-second countdown that keeps the resend caption disabled, and verify is enabled only while the
 * code input holds text. Verify and resend each show a loading indicator around an API call. A
 * successful check marks the current user's email verified before the verified callback runs, and
 * the countdown subscription is disposed with the view.
 */
package app.pickup.location

import com.dralerex.truckloads.R
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.base.BaseFragment
import app.binding.EmailVerificationBinding
import app.facility.TruckloadsApi
import app.navigation.Navigator
import app.session.UserSession
import app.ui.ViewUtils
import app.util.ToastHelper
import analytics.AnalyticsTracker2
import com.dralerex.truckloads.view.custom.TLEmailVerificationCode
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class EmailVerificationFragment : BaseFragment() {

    companion object {
        private const val RESEND_COUNTDOWN_SECONDS = 30L

        /**
         * nextListener becomes verifiedCallback, which runs after a successful check. nextCallback
         * is optional and runs only from the hint, which is shown for sources other than profile
         * and account_setup.
         */
        fun newInstance(email: String, source:String, nextListener: (() -> Unit), nextCallback: (() -> Unit)? = null): EmailVerificationFragment {
            val fragment = EmailVerificationFragment()
            fragment.email = email
            fragment.source = source
            fragment.verifiedCallback = nextListener
            fragment.nextCallback = nextCallback
            return fragment
        }
    }

    private var verifiedCallback: (() -> Unit)? = null
    private var nextCallback: (() -> Unit)? = null
    private var countdownDisposable: Disposable? = null
    private var email: String = ""
    /**
     * Compared in onCreateContentView against profile and account_setup to choose between toolbar
     * and hint, and passed to the view analytics event.
     */
    private var source: String = "create_account"
    private var backHandled = false

    private lateinit var viewBinding: EmailVerificationBinding

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = EmailVerificationBinding.inflate(inflater!!, container, false)
        setupViews()
        // These two sources get a back arrow and no skip hint. Any other source, including the
        // default create_account, gets the hint wired to nextCallback instead.
        if (source == "profile" || source == "account_setup") {
            setupToolbar()
            viewBinding.hint.let {
                it.visibility = View.GONE
            }
        } else {
            viewBinding.hint.let {
                it.visibility = View.VISIBLE
                it.setOnClickListener { v -> onNextClick(v) }
            }
        }
        return viewBinding.root
    }

    private fun setupViews() {
        AnalyticsTracker2.getInstance().trackEmailVerificationView(source)
        // Starting the countdown here means resend stays disabled for about the first 30 seconds
        // after the screen is built.
        startCountdown()
        setVerifyEnabled(false)
        viewBinding.subtitle.text = email
        viewBinding.title.setOnClickListener { v -> onVerifyClick(v) }
        viewBinding.caption.setOnClickListener { v -> onResendClick(v) }
        viewBinding.verificationCode.run {
            setOnInputListener(object : TLEmailVerificationCode.OnInputListener {
                override fun onInputCleared() {
                    setVerifyEnabled(false)
                }

                // Any change, even a single digit, enables verify, so onVerifyClick must still
                // reject incomplete codes.
                override fun onInputChanged(phoneCode: String) {
                    setVerifyEnabled(true)
                }
            })
            clear()
        }
    }

    private fun setupToolbar() {
        var toolbarDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_back)
        toolbarDrawable!!.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(requireContext(), R.color.secondary_text),
            PorterDuff.Mode.SRC_ATOP
        )
        viewBinding.toolbar.navigationIcon = toolbarDrawable
        viewBinding.toolbar.setNavigationOnClickListener {v -> onBackClick(v) }
    }

    private fun setVerifyEnabled(enabled: Boolean) {
        viewBinding.title.isEnabled = enabled
    }

    private fun showErrorState() {
        viewBinding.label.visibility = View.VISIBLE
    }

    private fun startCountdown() {
        // Disposing the previous subscription first keeps a resend from running two countdowns
        // that would both write the caption.
        countdownDisposable?.dispose()
        // ticks every second; the value is the number of elapsed ticks minus one
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { elapsed -> updateResendButton(RESEND_COUNTDOWN_SECONDS - elapsed - 1) })
    }

    private fun updateResendButton(secondsRemaining: Long) {
        viewBinding.caption.visibility = View.VISIBLE
        // With the 30-second constant, the first tick (elapsed 0) shows 29, elapsed 28 shows 1,
        // and elapsed 29 gives 0, which enables resend. Later ticks give negative values and stay
        // in this enabled branch.
        if (secondsRemaining > 0) {
            viewBinding.caption.text = getString(R.string.res_verification_email_resend_code) + "($secondsRemaining)"
            viewBinding.caption.setTextColor(ContextCompat.getColor(requireContext(), R.color.muted_text))
            viewBinding.caption.isEnabled = false
        } else {
            viewBinding.caption.text = getString(R.string.res_verification_email_resend_code)
            viewBinding.caption.setTextColor(ContextCompat.getColor(requireContext(), R.color.safety_green_text))
            viewBinding.caption.isEnabled = true
        }
    }

    private fun onBackClick(view: View) {
        AnalyticsTracker2.getInstance().trackEmailVerificationResult("back")
        navigateBack()
    }

    private fun onVerifyClick(view: View) {
        ViewUtils.hideKeyboard(viewBinding.title)
        val phoneCode = viewBinding.verificationCode.phoneCode
        // Only exactly six digits reach the API. For example, 12345 or 12a456 returns here without
        // any feedback.
        if (phoneCode.length != 6 || !TextUtils.isDigitsOnly(phoneCode)) {
            return
        }
        verifyCode(phoneCode)
    }

    private fun onResendClick(view: View) {
        AnalyticsTracker2.getInstance().trackEmailVerificationResult("resend_code")
        // The countdown restarts before the request is sent; if sending fails, the countdown is
        // stopped and resend is enabled again.
        startCountdown()
        sendCode(email)
    }

    private fun onNextClick(view: View) {
        nextCallback?.invoke()
    }

    private fun sendCode(email: String) {
        Navigator.showLoading(this)
        // If the request fails, the countdown is stopped and updateResendButton(0) enables resend
        // at once. When a response arrives, the server message is shown as a toast only if data is
        // true.
        TruckloadsApi.sendEmailCode(email).subscribeBy(
                onError = {
                    Navigator.hideLoading(this)
                    countdownDisposable?.dispose()
                    updateResendButton(0)
                    it.printStackTrace()
                },
                onNext = {
                    Navigator.hideLoading(this)
                    if (it.data) {
                        ToastHelper.showToastText(requireActivity(), it.message)
                    }
                }
        )
    }

    private fun verifyCode(code: String) {
        Navigator.showLoading(this)
        // A 200 with message success marks the user verified and calls verifiedCallback. A 200
        // with any other message, or a failed request, shows the error label. A 429 shows the
        // server message as a toast. Any other code only hides the loading indicator.
        TruckloadsApi.checkEmailCode(email, code).subscribeBy(
                onError = {
                    Navigator.hideLoading(this)
                    AnalyticsTracker2.getInstance().trackEmailVerificationResult("incorrect")
                    showErrorState()
                    it.printStackTrace()
                },
                onNext = {
                    Navigator.hideLoading(this)
                    if (it.code == 200) {
                        if (it.message == "success") {
                            AnalyticsTracker2.getInstance().trackEmailVerificationResult("success")
                            // When there is no current user, the flag update is skipped but the
                            // callback below still runs.
                            UserSession.getCurrentUser()?.emailVerified = true
                            verifiedCallback?.invoke()
                        } else {
                            AnalyticsTracker2.getInstance().trackEmailVerificationResult("incorrect")
                            showErrorState()
                        }
                    } else if (it.code == 429) {
                        AnalyticsTracker2.getInstance().trackEmailVerificationResult("incorrect")
                        ToastHelper.showToastText(requireContext(), it.message)
                    }
                }
        )
    }

    override fun onBackPressed(): Boolean {
        // Reports backHandled to the base class. No method in this class assigns it, so it stays
        // false.
        return backHandled
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (!visible) {
            // The keyboard is hidden whenever the fragment stops being visible, not only on
            // navigation from here.
            ViewUtils.hideKeyboard(viewBinding.title)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the interval so that no later tick tries to update the caption after the view is
        // gone.
        countdownDisposable?.dispose()
    }
}
