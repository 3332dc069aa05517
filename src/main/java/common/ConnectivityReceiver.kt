package common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import app.eventbus.EventBus
import app.result.NetworkEvent

/**
 * Registered by ApplicationHelper while the app is in the foreground; when a network comes back
 * it posts a NetworkEvent so screens waiting on the network can go on.
 */
class ConnectivityReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        if (activeNetwork != null && activeNetwork.isConnected) {
            EventBus.post(NetworkEvent())
        }
    }
}
