package app.push

import android.content.Intent

import app.prefs.AppPrefs
import app.session.InstallationManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Receives the FCM messages and hands their payload (data, title, content, ext_data) to
 * PushReceiver as intent extras; a new token is stored and sent with the installation.
 */
class PushMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val intent = Intent()
        for ((key, value) in message.data) {
            intent.putExtra(key, value)
        }
        // A notification message carries title and body outside the data.
        message.notification?.let {
            if (!intent.hasExtra("title")) intent.putExtra("title", it.title)
            if (!intent.hasExtra("content")) intent.putExtra("content", it.body)
        }
        PushReceiver.instance.onReceive(this, intent)
    }

    override fun onNewToken(token: String) {
        AppPrefs.setNewDeviceToken(token)
        InstallationManager.pushToken(token)
    }
}
