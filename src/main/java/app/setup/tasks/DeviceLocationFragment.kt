/*
 * Guides the user to grant fine location permission and turn device location on, then finishes the
 * task by itself. Tapping the share text calls requestLocation, which fixes the first missing
 * requirement. Each time the page becomes visible, both are checked again; if both hold, success
 * is recorded, the page closes and a toast shows.
 */
package app.setup.tasks

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.format.LocationUtils
import app.fragment.ext.fragmentViewBinding
import app.navigation.Navigator
import app.util.AppUtils
import app.util.AppLogger
import app.util.ToastHelper
import com.google.android.gms.common.api.CommonStatusCodes
import com.dralerex.truckloads.R
import app.binding.ToolbarTitleBinding2

class DeviceLocationFragment : BaseFragment(R.layout.fragment_task_device_location) {

    private val binding by fragmentViewBinding(ToolbarTitleBinding2::bind)
    /**
     * Set only when the visibility check passes; while it is false, onDestroy logs
     * device_location_back.
     */
    private var succeeded = false

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        onPermissionResult(it)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(::onBackClick)
        binding.thirdText.setOnClickListener(::onShareClick)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Hidden pages return early, so both conditions are checked only when the page becomes
        // visible. succeeded is set before complete so that onDestroy skips the back event.
        if (!visible) return

        if (LocationUtils.isLocationEnabled(requireContext()) && LocationUtils.hasFinePermission()) {
            succeeded = true
            complete()
            ToastHelper.showToastResource(requireContext(), R.string.completed)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!succeeded) logEvent("device_location_back")
    }

    private fun onBackClick(v: View) {
        complete()
    }

    private fun onShareClick(v: View) {
        requestLocation()
        logEvent("device_location_share_now")
    }

    /**
     * Permission is checked before the location switch. When both are already satisfied, the app's
     * settings page opens instead.
     */
    private fun requestLocation() {
        when {
            !LocationUtils.hasFinePermission() -> {
                permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
            }

            !LocationUtils.isLocationEnabled(requireContext()) -> {
                resolveLocationSettings()
            }

            else -> {
                AppUtils.openAppSettings(requireContext())
            }
        }
    }

    /**
     * A map without the fine location key matches neither branch. If permission is granted and
     * location is already on, nothing happens here; the next visibility check completes the task.
     */
    private fun onPermissionResult(it: Map<String, Boolean>) {
        when {
            it[Manifest.permission.ACCESS_FINE_LOCATION] == true -> {
                if (!LocationUtils.isLocationEnabled(requireContext())) {
                    resolveLocationSettings()
                }
            }

            it[Manifest.permission.ACCESS_FINE_LOCATION] == false -> {
                Navigator.showMessage(this, R.string.location_required)
            }
        }
    }

    private fun resolveLocationSettings() {
        LocationUtils.checkLocationSettings {
            val status = it.status
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Location settings are already satisfied
                }

                CommonStatusCodes.RESOLUTION_REQUIRED -> {
                    try {
                        // If launching the dialog throws, the error is logged and the user falls
                        // back to the device location settings screen, the same screen used for
                        // any other status.
                        status.startResolutionForResult(requireActivity(), 1)
                    } catch (ex: Exception) {
                        AppLogger.logThrowable(ex)
                        AppUtils.openLocationSettings(requireContext())
                    }
                }

                else -> {
                    AppUtils.openLocationSettings(requireContext())
                }
            }
        }
    }
}
