/*
 * Builds the settings screen, where each row opens a related screen or system page, and the screen
 * shows on/off labels for notifications and location, a switch for receiving load offers, and
 * logout and delete-account actions. onContentViewCreated wires the listeners and registers a
 * receiver for location-mode broadcasts. onVisibilityChanged reloads the switch and labels from
 * UserSession each time the screen becomes visible. The receiveOffers field mirrors the switch and
 * is checked before any server update, so switch changes made by code do not send requests. Both
 * confirmed logout and a completed account deletion end in logoutUser.
 */
package app.profile2

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.graphics.Rect
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import analytics.AnalyticsTracker2
import app.auth.ForgotPasswordFragment
import app.base.BaseFragment
import app.binding.SettingsScreenBinding
import app.broker.dialog.ActionMenuPopup
import dialogs.AlertDialogFragment
import app.eventbus.EventBus
import extensions.setDebouncedClick
import extensions.setVisible
import app.util.toast
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.format.LocationUtils
import app.user.UserEvents
import app.session.InstallationManager
import app.session.TokenManager
import app.session.UserSession
import app.ui.ViewUtils
import app.util.AppDialogs
import app.util.AppLogger
import app.util.AppUtils
import app.util.NotificationHelper
import app.util.PrefUtils
import app.util.ToastHelper
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.dralerex.truckloads.R
import com.dralerex.truckloads.application.TruckloadsApplication
import com.dralerex.truckloads.model.user.User
import com.dralerex.truckloads.view.common.TerminalActivity
import com.dralerex.truckloads.view.webview.BaseWebViewActivity
import kotlin.math.min

/**
 * The confirmation dialog shown by AppDialogs reports its button presses back through
 * onDialogButtonClick, because this fragment is passed as the listener.
 */
class SettingsFragment : BaseFragment(), AlertDialogFragment.ButtonClickListener {
    private lateinit var viewBinding: SettingsScreenBinding
    /**
     * This holds the last switch value that was accepted or loaded. onReceiveOffersChanged
     * compares against it, so only a real difference triggers updateShowContactInfo.
     */
    private var receiveOffers: Boolean = false
    /**
     * This counts consecutive toolbar taps, each less than 500 ms apart, and is reset by
     * onVersionTapped.
     */
    private var tapCount: Int = 0
    private var lastTapTime: Long = 0
    /**
     * This code tags the logout confirmation dialog, so onDialogButtonClick can tell it apart from
     * other dialogs.
     */
    private val logoutRequestCode = 1

    /**
     * Both launchers are registered as field initializers so they exist before the fragment
     * starts, as the Activity Result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            handlePermissionResult(permissions)
        }

    private val deleteAccountLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleDeleteAccountResult(result)
        }

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater must not be null here, or this line throws. The binding is kept because
        // most methods below read or write its views.
        viewBinding = SettingsScreenBinding.inflate(inflater!!, container, false)
        return viewBinding.root
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        with(viewBinding) {
            toolbar.setNavigationOnClickListener(this@SettingsFragment::onNavigateBack)
            toolbar.setOnClickListener(this@SettingsFragment::onVersionTapped)
            allTriango.setOnClickListener(this@SettingsFragment::showTooltip)
            allbtn.setOnCheckedChangeListener(this@SettingsFragment::onReceiveOffersChanged)
            itemReference.setOnClickListener(this@SettingsFragment::openNotificationSettings)
            paRfrence.setOnClickListener(this@SettingsFragment::onLocationClicked)
            refName.setOnClickListener(this@SettingsFragment::openResetPassword)
            // The profile row is shown only when UserSession has a current user.
            linLayout.setVisible(UserSession.getCurrentUser() != null)
            linLayout.setOnClickListener(this@SettingsFragment::openProfileScreen)
            roadType.setOnClickListener(this@SettingsFragment::openTermsOfService)
            txtLast.setOnClickListener(this@SettingsFragment::onLogoutClicked)
        }
        // The receiver lets the location label follow changes made in system settings while this
        // screen is open. It is unregistered in onDestroy.
        requireContext().registerReceiver(
            locationModeReceiver,
            IntentFilter(LocationManager.MODE_CHANGED_ACTION)
        )

        // The delete link gets its underline and click handler only when the feature is enabled
        // and the user is logged in. Otherwise it stays without a handler and is hidden below.
        val shouldVisible =
            AppUtils.isDeleteAccountEnabled() && UserSession.isLoggedIn()
        if (shouldVisible) {
            viewBinding.statusText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
            viewBinding.statusText.setDebouncedClick {
                AnalyticsTracker2.getInstance()
                    .trackSettingPageAction("delete account")
                val intent = Intent(requireContext(), BaseWebViewActivity::class.java)
                // buildTokenUrl replaces any query on the configured URL with the token and
                // version parameters.
                val url = buildTokenUrl(AppUtils.getDeleteAccountUrl())
                intent.putExtra("URL_H5", url)
                deleteAccountLauncher.launch(intent)
            }
        }
        viewBinding.statusText.setVisible(shouldVisible)
        viewBinding.img.setVisible(shouldVisible)
        viewBinding.itemText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
        // If no app can handle the view intent, the exception is caught and its stack trace
        // printed, and the user sees nothing.
        viewBinding.itemText.setDebouncedClick {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions")
                    )
                )
            } catch (activityNotFoundException: ActivityNotFoundException) {
                activityNotFoundException.printStackTrace()
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            val loggedIn = UserSession.isLoggedIn()
            if (loggedIn) {
                // The switch defaults to on when there is no user or no flags. Because
                // receiveOffers is set first, the listener fired by the next line finds equal
                // values and sends no request, though it can still log an analytics event.
                receiveOffers = UserSession.getCurrentUser()?.flags?.showContactInfo ?: true
                viewBinding.allbtn.isChecked = receiveOffers
                viewBinding.refName.visibility = View.VISIBLE
                viewBinding.txtLast.visibility = View.VISIBLE
            } else {
                viewBinding.refName.visibility = View.GONE
                viewBinding.txtLast.visibility = View.GONE
            }
            // Both labels are refreshed on every show, so changes made in system settings while
            // the screen was hidden are reflected.
            updateNotificationStatus()
            updateLocationStatus()
        }
    }

    private fun onNavigateBack(view: View) {
        close()
    }

    private fun openProfileScreen(view: View) {
        TerminalActivity.start(
            activity!!,
            EmailUpdateFragment::class.java
        )
    }

    // Seven quick taps copy the installation id and show it
    private fun onVersionTapped(view: View) {
        // A tap within 500 ms of the previous one extends the run, and a slower tap restarts it at
        // 1. For example, six taps 400 ms apart followed by a 700 ms pause leave tapCount at 1.
        val now = System.currentTimeMillis()
        if (now - lastTapTime < 500L) {
            tapCount++
        } else {
            tapCount = 1
        }
        lastTapTime = now
        // The count returns to 0 after the seventh tap, so seven more quick taps are needed to
        // trigger again.
        if (tapCount >= 7) {
            tapCount = 0
            val installationId = InstallationManager.getInstallationId() ?: "null"
            AppUtils.copyToClipboard(requireContext(), installationId)
            ToastHelper.showToastText(context!!, installationId)
        }
    }

    private fun showTooltip(view: View) {
        val location = Rect()
        view.getGlobalVisibleRect(location)
        // roomToRight is the distance from the icon's horizontal center to the right screen edge. With a
        // 1080 px screen, left 1000 and width 40, roomToRight = 80 - 20 = 60.
        val roomToRight = (ViewUtils.getScreenWidth() - location.left) - location.width() / 2
        // The width is the smaller of 279 dp and twice the room to the right minus a 3 dp margin,
        // so a popup centred on the icon stays on screen. With roomToRight 60 and 3 dp = 9 px, the
        // width is (60 − 9) × 2 = 102 px.
        val popupWidth = min(
            ViewUtils.dpToPx(view.context, 279f),
            (roomToRight - ViewUtils.dpToPx(view.context, 3f)) * 2
        )
        // This shifts the popup left so its centre lines up with the icon's centre. A width of 102
        // and an icon of 40 give −(51 − 20) = −31.
        val offsetHorizontal = -(popupWidth / 2 - location.width() / 2)
        // The negative offset raises the popup by 8 dp, so it overlaps the bottom of the anchor.
        val offsetVertical = -ViewUtils.dpToPx(view.context, 8f)
        val popup = ActionMenuPopup(view.context)
        popup.setWidth(popupWidth)
        popup.showAsDropDown(view, offsetHorizontal, offsetVertical, Gravity.BOTTOM)
    }

    private fun openTermsOfService(view: View) {
        AnalyticsTracker2.getInstance().trackSettingPageAction("term of service")
        val url = "https://www.company.example/terms"
        // The web view activity reads its address from the URL_H5 extra, the same key the
        // delete-account link uses.
        val intent = Intent(activity, BaseWebViewActivity::class.java).apply {
            putExtra("URL_H5", url)
        }
        startActivity(intent)
    }

    private fun onReceiveOffersChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            AnalyticsTracker2.getInstance().trackSettingPageAction("turn on receive load offer")
        } else {
            AnalyticsTracker2.getInstance().trackSettingPageAction("turn off receive load offer")
        }
        // The analytics event is logged on every change, but a request is sent only when the value
        // differs from the recorded one. receiveOffers is updated before the request, and the
        // callbacks restore it on failure.
        if (receiveOffers != isChecked) {
            receiveOffers = isChecked
            updateShowContactInfo(isChecked)
        }
    }

    private fun openNotificationSettings(view: View) {
        AnalyticsTracker2.getInstance().trackSettingPageAction("notification")
        NotificationHelper.openNotificationSettings(requireContext())
    }

    private fun onLocationClicked(view: View) {
        AnalyticsTracker2.getInstance().trackSettingPageAction("location")
        requestLocationAccess()
    }

    private fun openResetPassword(view: View) {
        AnalyticsTracker2.getInstance().trackSettingPageAction("reset password")
        // The current email is passed, or null when there is no user, together with true.
        val args: Bundle =
                ForgotPasswordFragment.createArguments(UserSession.getCurrentUser()?.email, true)
        TerminalActivity.start(activity!!, ForgotPasswordFragment::class.java, args)
    }

    private fun onLogoutClicked(view: View) {
        AnalyticsTracker2.getInstance().trackSettingPageAction("log out")
        // Nothing happens here beyond showing the dialog. The result arrives in
        // onDialogButtonClick under logoutRequestCode.
        AppDialogs.showAlertDialog(
                logoutRequestCode,
                activity!!,
                this
        )
    }

    private fun buildTokenUrl(url: String): String {
        // Everything from the first "?" onward is dropped before the token and app version are
        // appended. For example, "a/b?x=1" becomes "a/b?token=T&appVersion=V".
        val pathUrl = url.split("?")[0]
        val token = TokenManager.getAccessToken()
        val appVersion = AppUtils.getCurrentVersion()
        return "$pathUrl?token=$token&appVersion=$appVersion"
    }

    private fun handleDeleteAccountResult(result: ActivityResult) {
        // Only RESULT_OK with a true delete_account extra leads to the toast and logout. Every
        // other result, including a missing extra, is ignored.
        if (result.resultCode == Activity.RESULT_OK) {
            val deleteAccount = result.data?.extras?.getBoolean("delete_account") ?: false
            if (deleteAccount) {
                ToastHelper.showToastText(requireContext(), getString(R.string.v2))
                logoutUser()
            }
        }
    }

    private fun updateShowContactInfo(showContactInfo: Boolean) {
        // The progress dialog is hidden in both the success and error callbacks.
        AppDialogs.showProgressDialog(this)
        val newUserFlags = User.UserFlags(showContactInfo = showContactInfo)
        TruckloadsApi.updateUserFlags(newUserFlags).subscribe(
            {
                AppDialogs.hideProgressDialog3(this)
                // Only code 200 is treated as accepted, and in that case the cached user's flag is
                // updated so later visibility refreshes show the new value.
                if (it.code == 200) {
                    val user = UserSession.getCurrentUser()
                    user?.flags?.showContactInfo = showContactInfo
                } else {
                    // Revert the toggle when the server rejects the change
                    receiveOffers = !showContactInfo
                    viewBinding.allbtn.isChecked = receiveOffers
                    // A null server message is shown as an empty toast text.
                    context?.let { ctx -> ToastHelper.showToastText(ctx, it.message ?: "") }
                }
            },
            {
                AppDialogs.hideProgressDialog3(this)
                // On an error the switch is reverted the same way. Since receiveOffers already
                // holds the reverted value, the listener sends no second request.
                receiveOffers = !showContactInfo
                viewBinding.allbtn.isChecked = receiveOffers
                context?.let { ctx -> ToastHelper.showToastText(ctx, ErrorMessages.messageFor(it)) }
            }
        )
    }

    override fun onDialogButtonClick(requestCode: Int, dialog: DialogInterface?, which: Int) {
        // Button presses from other dialogs, and any neutral button, are ignored.
        if (requestCode == logoutRequestCode && which == DialogInterface.BUTTON_POSITIVE) {
            AnalyticsTracker2.getInstance().trackSettingPageAction("log out confirm")
            logoutUser()
        } else if (requestCode == logoutRequestCode && which == DialogInterface.BUTTON_NEGATIVE) {
            AnalyticsTracker2.getInstance().trackSettingPageAction("log out cancel")
        }
    }

    /**
     * This clears the stored verification flag and logs out, then closes the screen only while it
     * is still attached. UserUpdatedEvent is posted after the logout call in every case.
     */
    private fun logoutUser() {
        PrefUtils.putBoolean2("user_email_verified", false)
        TruckloadsApplication.logout()
        if (isAdded) {
            close()
        }
        EventBus.post(UserEvents.UserUpdatedEvent())
    }

    /**
     * Start the location permission dialog if required
     */
    private fun requestLocationAccess() {
        // There are three branches. Without fine permission, both location permissions are
        // requested. With permission but location off, a settings check starts. With both on, the
        // app's system settings page opens so the user can change them there.
        if (!LocationUtils.hasFinePermission()) {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        } else {
            if (!LocationUtils.isLocationEnabled(requireContext())) {
                requestLocationSettings()
            } else {
                AppUtils.openAppSettings(requireContext())
            }
        }
    }

    private fun handlePermissionResult(map: Map<String, Boolean>) {
        // If fine location is granted but location is off, the settings check follows. If it is
        // denied, a toast is shown. If the key is absent from the map, nothing happens.
        if (map[Manifest.permission.ACCESS_FINE_LOCATION] == true) {
            if (!LocationUtils.isLocationEnabled(requireContext())) {
                requestLocationSettings()
            }
        } else if (map[Manifest.permission.ACCESS_FINE_LOCATION] == false) {
            toast(R.string.kh)
        }
    }

    private fun requestLocationSettings() {
        LocationUtils.checkLocationSettings { response ->
            val status = response.status
            when (status.statusCode) {
                LocationSettingsStatusCodes.SUCCESS -> {
                    // do nothing
                }
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                    try {
                        // This shows the system dialog for enabling location under request code 1.
                        // If showing it throws, the error is logged and the plain location
                        // settings page opens instead.
                        status.startResolutionForResult(requireActivity(), 1)
                    } catch (e: Exception) {
                        AppLogger.logThrowable(e)
                        AppUtils.openLocationSettings(requireContext())
                    }
                }
                else -> {
                    // Any other status code skips the dialog and opens the location settings page
                    // directly.
                    AppUtils.openLocationSettings(requireContext())
                }
            }
        }
    }

    private fun updateLocationStatus() {
        // The label reads "On" only when location is enabled and fine permission is held. Either
        // one missing shows "Off".
        if (!LocationUtils.isLocationEnabled(requireContext()) || !LocationUtils.hasFinePermission()) {
            viewBinding.paRoad.text = "Off"
        } else {
            viewBinding.paRoad.text = "On"
        }
    }

    private fun updateNotificationStatus() {
        // Only the tracking notification state is checked for this label.
        val areTrackingNotificationsEnabled = NotificationHelper.areTrackingNotificationsEnabled()
        if (areTrackingNotificationsEnabled) {
            viewBinding.itemTxt.text = "On"
        } else {
            viewBinding.itemTxt.text = "Off"
        }
    }

    /**
     * On every location-mode broadcast the receiver refreshes only the location label.
     */
    private val locationModeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateLocationStatus()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception from unregistering, for example for a receiver that is not registered, is
        // caught and ignored.
        try {
            requireContext().unregisterReceiver(locationModeReceiver)
        } catch (exception: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
