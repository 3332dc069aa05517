/*
 * Collects an email address, checks it locally and asks the backend to send a password reset. The
 * same screen serves both the forgot-password and the reset-password flow, depending on its
 * arguments. onViewCreated reads the arguments built by createArguments to prefill the field and
 * choose the label text, and it routes taps and text changes through companion helpers to
 * submitEmail and resetForm. submitEmail either shows an inline error (red background, shake,
 * vibration and a disabled submit control) or clears the error state and calls
 * requestPasswordReset, which shows loading and navigates back on code 200. The fragment stays
 * registered with EventBus from onAttach to onDetach.
 */
package app.auth

import com.dralerex.truckloads.R
import android.content.Context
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
import androidx.fragment.app.Fragment
import app.binding.ToolbarFormBinding
import app.facility.TruckloadsApi
import app.ui.ViewUtils
import app.util.EmailValidator
import app.util.ToastHelper
import com.dralerex.truckloads.analytics.ScreenSource
import analytics.AnalyticsTracker2
import io.reactivex.rxkotlin.subscribeBy
import app.eventbus.EventBus
import app.navigation.Navigator

/**
 * A reusable fragment for resetting password and forgot password.
 */
class ForgotPasswordFragment : Fragment() {

    /**
     * The bundle keys "email" and "is_reset" written here must match the ones read in
     * onViewCreated, and the static handlers forward listener events to the instance.
     */
    companion object {
        /**
         * A null email is stored as null and later leaves the input empty, because
         * TextView.setText treats null as empty text.
         */
        @JvmStatic
        fun createArguments(email: String?, isReset: Boolean): Bundle {
            val args = Bundle()
            args.putString("email", email)
            args.putBoolean("is_reset", isReset)
            return args
        }

        /**
         * Hands the toolbar navigation tap to the host activity's back handling; if the fragment
         * is detached, activity is null and nothing happens.
         */
        @JvmStatic
        private fun onBackClicked(fragment: ForgotPasswordFragment, view: View) {
            fragment.activity?.onBackPressed()
        }

        @JvmStatic
        private fun onSubmitClicked(fragment: ForgotPasswordFragment, view: View) {
            fragment.submitEmail()
        }

        /**
         * Runs after every edit of the input, so a shown error clears as soon as the user types.
         */
        @JvmStatic
        private fun onEmailTextChanged(fragment: ForgotPasswordFragment) {
            fragment.resetForm()
        }
    }

    /**
     * Assigned in onCreateView; reading it earlier throws, and every use here comes from listeners
     * or lifecycle calls from onViewCreated onward.
     */
    private lateinit var binding: ToolbarFormBinding

    private fun submitEmail() {
        val email = binding.input.text.toString().trim()
        // The empty check comes first, so blank input shows the add-your-email message rather than
        // the format error.
        if (email.isEmpty()) {
            showError(getString(R.string.add_your_email))
            return
        }

        if (!EmailValidator.isValid(email)) {
            showError(getString(R.string.welcome_register_email_error_format))
            return
        }

        // Clears any earlier error and re-enables the submit control before the request starts.
        resetForm()
        ViewUtils.hideActivityKeyboard(activity)
        requestPasswordReset(email)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration spans attach to detach and must stay paired with the unregister call in
        // onDetach.
        EventBus.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            ToolbarFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard that onViewCreated opened whenever the screen is paused.
        ViewUtils.hideActivityKeyboard(activity)
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker2.getInstance().setCurrentScreen(ScreenSource.ForgotPassword)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments or a missing key fall back to the forgot-password variant.
        val isReset = arguments?.getBoolean("is_reset") ?: false
        if (isReset) {
            binding.errorLabel.text = "Reset Password"
        }

        binding.toolbar.setNavigationOnClickListener { ForgotPasswordFragment.onBackClicked(this, it) }
        ViewUtils.setStatusBarColor(
            activity!!.window,
            resources.getColor(R.color.app_white)
        )
        // The counter view acts as the submit control here.
        binding.counter.setOnClickListener { ForgotPasswordFragment.onSubmitClicked(this, it) }
        // Prefilling happens before the TextWatcher is added, so setting the initial text does not
        // trigger resetForm.
        binding.input.setText(arguments?.getString("email"))
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                ForgotPasswordFragment.onEmailTextChanged(this@ForgotPasswordFragment)
            }
        })
        ViewUtils.showKeyboard(activity, binding.input)
    }

    /**
     * Undoes showError: clears the message, restores the blue background and re-enables
     * submitting.
     */
    private fun resetForm() {
        binding.hint.text = null
        binding.input.setBackgroundResource(R.drawable.blue_b_ground)
        binding.counter.isEnabled = true
    }

    /**
     * Loading is hidden in both callbacks. Only a response with code 200 counts as success and
     * closes the screen through back navigation; any other code or an error shows the generic
     * toast.
     */
    private fun requestPasswordReset(email: String) {
        Navigator.showLoading(this)
        TruckloadsApi.resetPassword(email).subscribeBy(onError = {
            Navigator.hideLoading(this)
            ToastHelper.showToastText(context!!, getString(R.string.error_toast_unknown))
        }, onNext = {
            Navigator.hideLoading(this)
            if (it.code == 200) {
                val message = getString(R.string.forgot_password_success)
                ToastHelper.showDelayedToast(message, 200L)
                activity!!.onBackPressed()
            } else {
                ToastHelper.showToastText(context!!, getString(R.string.error_toast_unknown))
            }
        })
    }

    /**
     * The submit control stays disabled until the text changes and resetForm runs, so the same
     * invalid input cannot be submitted again.
     */
    private fun showError(message: String) {
        binding.hint.text = message
        binding.input.setBackgroundResource(R.drawable.red_b_ground)
        binding.counter.isEnabled = false

        val vibrator = activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val shake = AnimationUtils.loadAnimation(activity!!, R.anim.shake)
        binding.input.startAnimation(shake)
        // On API 26 and higher, VibrationEffect plays a single 300 ms pulse at amplitude 10 on the
        // 1 to 255 scale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val effect = VibrationEffect.createOneShot(300, 10)
            vibrator.vibrate(effect)
        } else {
            // Older devices use the pattern form: 0 ms delay, 300 ms on, then zero-length entries;
            // -1 plays it once without repeating.
            val vibratePattern = longArrayOf(0, 300, 0, 0)
            vibrator.vibrate(vibratePattern, -1)
        }
    }

}
