/*
 * Phone verification screen in which label3 requests an SMS code and label1 submits the phone
 * number together with the code typed into nameInput. A timestamp saved in preferences when a code
 * is sent drives startCountdown, which locks label3 for the resend interval. The lock survives
 * leaving and reopening the screen because it is rebuilt from that stored time. All requests and
 * the countdown go into disposables, which onDestroy disposes. A successful verification posts a
 * Verified event, sets verified so no back event is logged, and leaves the screen.
 */
package app.setup.tasks

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.eventbus.EventBus
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.fragment.ext.fragmentViewBinding
import app.profile2.PhoneVerification
import app.session.UserSession
import app.text.PhoneFormatWatcher
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.PhoneUtils
import app.util.PrefUtils
import app.util.removeNonDigits
import app.util.ToastHelper
import com.dralerex.truckloads.R
import app.binding.ToolbarFormBinding2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

class VerifyPhoneFragment : BaseFragment(R.layout.fragment_task_phone) {

    private val binding by fragmentViewBinding(ToolbarFormBinding2::bind)

    private val disposables = CompositeDisposable()
    private var countdownDisposable: Disposable? = null
    private var verified = false
    private var blocked = false

    fun isBlocked(): Boolean {
        return blocked
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(this::onBackClick)

        binding.phoneText.addTextChangedListener(PhoneFormatWatcher(binding.phoneText))
        // Prefills the current user's number with the country code prefix added if missing, and
        // the field is left empty when there is no user or number. The format watcher is attached
        // before this call, so the prefill is formatted. The watcher below is attached after it,
        // so the prefill does not trigger it, and startCountdown is called directly at the end
        // instead.
        binding.phoneText.setText(
            UserSession.getCurrentUser()?.phone?.number?.let {
                if (it.startsWith(PhoneUtils.countryCode)) {
                    it
                } else {
                    PhoneUtils.countryCode + it
                }
            }
        )
        binding.phoneText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Editing the number re-runs startCountdown, which either leaves a running lock
                // alone or re-enables label3 once the number is complete.
                startCountdown()
                updateSubmitState()
            }
        })

        binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Undoes the error color and message set after code 60003, so a fresh code no
                // longer looks invalid.
                binding.nameInput.setTextColor(0xFF141A42.toInt())
                binding.nameInput.error = null
                updateSubmitState()
            }
        })

        binding.label3.setOnClickListener(this::onGetSmsClick)
        binding.label1.setOnClickListener(this::onContinueClick)

        startCountdown()
    }

    // Keeps the SMS button locked until the resend interval since the last sent code has passed
    private fun startCountdown() {
        val lastSendUtcMinute = PrefUtils.getLong2("lastSendInvitationCodeTime", 0L)
        // Remaining seconds are the interval minus the seconds elapsed since the stored send time,
        // with abs counting a future timestamp as elapsed too. With an interval of 60 and a send
        // 15 s ago this gives 45. The default of 0 gives a large negative value, so there is no
        // lock.
        val countdown = PhoneVerification.getResendIntervalSeconds() - Math.abs(
            System.currentTimeMillis() - lastSendUtcMinute
        ) / 1000
        if (countdown > 0) {
            // True when no countdown exists yet or the previous one is disposed, so typing while a
            // countdown runs does not start a second timer.
            if (countdownDisposable?.isDisposed != false) {
                binding.label3.isEnabled = false
                // With countdown 45, the timer emits 0 to 45 through take(46), which map turns
                // into 45 down to 0, showing "45s" through "0s". It then completes, restoring "Get
                // SMS" and enabling the button.
                val disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(countdown + 1)
                    .map { countdown - it }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onComplete = {
                        binding.label3.isEnabled = true
                        binding.label3.text = "Get SMS"
                    }, onNext = { second ->
                        binding.label3.text = "${second}s"
                    })
                countdownDisposable = disposable
                disposables.add(disposable);
            }
        } else {
            // Without a lock, SMS can be requested only when the formatted phone text is exactly
            // 17 characters long.
            binding.label3.isEnabled = binding.phoneText.text?.length == 17
        }
    }

    private fun sendVerificationCode() {
        // Disabled before the request so repeated taps cannot send again while it is pending.
        // Every outcome calls startCountdown to set the button state again, but only success
        // stores a new timestamp that locks it.
        binding.label3.isEnabled = false
        val phoneNumber = normalizePhone(binding.phoneText.text.toString())
        val disposable = TruckloadsApi.sendSmsCode(phoneNumber)
            .subscribe({ statusMessage ->
                if (statusMessage.code == 200) {
                    ToastHelper.showToastText(context!!, "Code has been sent")
                    PrefUtils.putLong2(
                        "lastSendInvitationCodeTime",
                        System.currentTimeMillis()
                    )
                    startCountdown()
                } else {
                    ToastHelper.showToastWithDuration(
                        context!!,
                        statusMessage.message ?: "",
                        1
                    )
                    startCountdown()
                }
            }, { error ->
                ToastHelper.showToastText(context!!, ErrorMessages.messageFor(error))
                startCountdown()
            })
        disposables.add(disposable)
    }

    private fun submitVerification() {
        // Every result path, whether success or error, hides this dialog before doing anything
        // else.
        AppDialogs.showProgressDialog(this)
        val phoneNumber = normalizePhone(binding.phoneText.text.toString())
        val disposable =
            TruckloadsApi.verifyPhone(phoneNumber, binding.nameInput.text.toString())
                .subscribe({ statusMessage ->
                    AppDialogs.hideProgressDialog3(this)
                    if (statusMessage.code == 200) {
                        ToastHelper.showToastText(context!!, "Verify successfully")
                        // The event carries the normalized number, the same value sent to the
                        // server.
                        EventBus.post(PhoneVerification.Verified(phoneNumber))
                        // Tells onDestroy not to log the back event.
                        verified = true
                        navigateBack()
                        ToastHelper.showToastResource(requireContext(), R.string.saved)
                    } else if (statusMessage.code == 60003) {
                        // 60003: the entered verification code is invalid
                        binding.nameInput.setTextColor(0xFFE34A35.toInt())
                        binding.nameInput.error = "Invalid verification code"
                    } else {
                        // Any other status code only shows the server message, or an empty one if
                        // it is null.
                        ToastHelper.showToastWithDuration(
                            context!!,
                            statusMessage.message ?: "",
                            1
                        )
                    }
                }, { error ->
                    AppDialogs.hideProgressDialog3(this)
                    ToastHelper.showToastText(context!!, ErrorMessages.messageFor(error))
                })
        disposables.add(disposable)
    }

    private fun normalizePhone(inputPhone: String): String {
        var phone = inputPhone
        // The country code prefix is dropped before removeNonDigits, so its digits are not sent as
        // part of the number.
        if (phone.startsWith(PhoneUtils.countryCode)) {
            phone = phone.removePrefix(PhoneUtils.countryCode)
        }
        phone = phone.removeNonDigits()
        return phone
    }

    private fun onGetSmsClick(v: View) {
        sendVerificationCode()
        logEvent("verify_phone_get_sms")
    }

    private fun onContinueClick(v: View) {
        submitVerification()
        logEvent("verify_phone_continue")
    }

    private fun updateSubmitState() {
        // Elvis binds tighter than equality, so a null code counts as length 0. Continue is
        // enabled only with a 6-character code and a 17-character phone text.
        binding.label1.isEnabled = binding.nameInput.text?.length ?: 0 == 6 && binding.phoneText.text?.length == 17
    }

    private fun onBackClick(v: View) {
        navigateBack()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (!visible) {
            ViewUtils.hideActivityKeyboard(activity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending requests and the countdown so their callbacks no longer update this
        // screen's views.
        disposables.dispose()
        if (!verified) {
            logEvent("verify_phone_back")
        }
    }
}
