/*
 * Screen for the notification setup task, in which a tap on labelOne opens the system notification
 * settings and logs the event. Each time the fragment becomes visible again, for example on return
 * from those settings, it checks whether tracking notifications are enabled. If they are, it sets
 * permissionGranted, navigates back and shows the saved toast. onDestroy reads the same flag, so
 * the back event is logged only when enabling was never detected.
 */
package app.setup.tasks

import android.os.Bundle
import android.view.View
import app.fragment.ext.fragmentViewBinding
import app.util.NotificationHelper
import app.util.ToastHelper
import com.dralerex.truckloads.R
import app.binding.ToolbarTitleBinding

class NotificationPermissionFragment : BaseFragment(R.layout.fragment_task_notification) {

    private val binding by fragmentViewBinding(ToolbarTitleBinding::bind)
    private var permissionGranted = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(this::onBackClick)
        binding.labelOne.setOnClickListener { onTurnOnClick() }
    }

    private fun onTurnOnClick() {
        NotificationHelper.openNotificationSettings(requireContext())
        logEvent("push_notifications_turn_on")
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            // Runs on every return to visibility, so the task completes itself without a further
            // tap once notifications are on.
            if (NotificationHelper.areTrackingNotificationsEnabled()) {
                permissionGranted = true
                navigateBack()
                ToastHelper.showToastResource(requireContext(), R.string.saved);
            }
        }
    }

    private fun onBackClick(v: View) {
        navigateBack()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!permissionGranted) {
            logEvent("push_notifications_back")
        }
    }
}
