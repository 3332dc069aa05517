/*
 * Sends a verification code to the signed-in user's email and hands off to the code-entry screen.
 * The task finishes once the session reports the email as verified. The address is read once when
 * the view is built and is reused for both the request and the next screen.
 */
package app.setup.tasks

import android.os.Bundle
import android.view.View
import app.facility.TruckloadsApi
import app.fragment.ext.fragmentViewBinding
import app.pickup.location.EmailVerificationFragment
import app.rx.subscribeByCallbacks
import app.session.UserSession
import app.navigation.Navigator
import extensions.setDebouncedClick
import app.util.ToastHelper
import com.dralerex.truckloads.R
import app.binding.FragmentTaskEmailBinding

class VerifyEmailFragment : BaseFragment(R.layout.fragment_task_email) {

    private val binding by fragmentViewBinding(FragmentTaskEmailBinding::bind)
    private var succeeded = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(::onBackClick)

        // With no current user this yields an empty address, which is still shown and sent.
        val email = UserSession.getCurrentUser()?.email.orEmpty()

        binding.emailText.setText(email)
        // The event is logged on every tap, whatever the outcome of the request.
        binding.verify.setDebouncedClick {
            sendVerificationEmail(email)
            logEvent("verify_email_verify")
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (!visible) return

        // Checked each time the page becomes visible, so coming back with the email verified
        // completes this task.
        if (UserSession.isEmailVerified()) {
            succeeded = true
            complete()
            ToastHelper.showToastResource(requireContext(), R.string.completed)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!succeeded) logEvent("verify_email_back")
    }

    private fun onBackClick(v: View) {
        complete()
    }

    private fun sendVerificationEmail(email: String) {
        Navigator.showLoading(this)
        TruckloadsApi.sendEmailCode(email)
            .subscribeByCallbacks(
                onError = {
                    Navigator.hideLoading(this)
                    ToastHelper.showToastText(requireContext(), "Error occurred")
                },
                onSuccess = {
                    Navigator.hideLoading(this)
                    if (it.data) {
                        // Only a true data flag moves on. With false, loading is hidden and the
                        // user stays here with no message.
                        ToastHelper.showToastText(requireActivity(), it.message)
                        // The callback given to the code screen calls complete on this fragment,
                        // which leaves for the task list.
                        Navigator.navigate(this, EmailVerificationFragment.newInstance(email, "account_setup", {
                            complete()
                        }))
                    }
                }
            )
    }
}
