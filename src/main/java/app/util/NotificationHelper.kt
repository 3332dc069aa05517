/*
 * Checks and manages system notification state for the "tl_tracking_channel" channel. The check
 * and cancelAll use the app context held by AppContextHolder, while opening settings uses the
 * caller's context.
 */
package app.util

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.core.AppContextHolder

object NotificationHelper {

    fun areTrackingNotificationsEnabled(): Boolean {
        val manager = NotificationManagerCompat.from(AppContextHolder.getContext())
        if (!manager.areNotificationsEnabled()) {
            return false
        }
        val channel = manager.getNotificationChannelCompat("tl_tracking_channel")
        // A channel that has not been created yet counts as default importance, so tracking reads
        // as enabled whenever app-wide notifications are on.
        val importance = channel?.importance ?: android.app.NotificationManager.IMPORTANCE_DEFAULT
        return importance > android.app.NotificationManager.IMPORTANCE_NONE
    }

    fun cancelAllNotifications() {
        val manager = AppContextHolder.getContext()
            .getSystemService(android.content.Context.NOTIFICATION_SERVICE)
            as NotificationManager
        manager.cancelAll()
    }

    fun openNotificationSettings(context: Context) {
        val manager = NotificationManagerCompat.from(context)
        val channel = manager.getNotificationChannelCompat("tl_tracking_channel")
        // App-wide settings are checked first, because channel settings cannot help while all
        // notifications are off. Channel settings open only when the channel exists and is
        // blocked; any other case falls back to app settings.
        when {
            !manager.areNotificationsEnabled() -> AppUtils.openNotificationSettings(context)
            channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE ->
                AppUtils.openChannelNotificationSettings(context, "tl_tracking_channel")
            else -> AppUtils.openNotificationSettings(context)
        }
    }
}
