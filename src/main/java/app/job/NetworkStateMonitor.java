/*
 * Supplies the job queue with the network status and with change events. The status is 0 when the
 * device is in idle mode without a battery-optimization exemption or has no active network, 2 on
 * Wi-Fi or Ethernet, and 1 on any other network type. The constructor registers two sources: a
 * receiver for idle-mode changes and a callback for networks that have the internet and
 * not-restricted capabilities. Both recompute the status and push it to the listener given through
 * setListener. Events that arrive before a listener is set are dropped.
 */
package app.job;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.PowerManager;

import com.birbit.android.jobqueue.network.NetworkEventProvider;
import com.birbit.android.jobqueue.network.NetworkUtil;

public class NetworkStateMonitor implements NetworkUtil, NetworkEventProvider {
    private NetworkEventProvider.Listener listener;

    public NetworkStateMonitor(Context context) {
        try {
            // Registering against the application context keeps the receiver and the callback from
            // holding on to an activity.
            context = context.getApplicationContext();

            registerIdleReceiver(context);
            registerNetworkCallback2(context);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private static boolean isDeviceIdle(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // An app exempt from battery optimizations is treated as online even while the device is
        // idle.
        return powerManager.isDeviceIdleMode()
                && !powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    private void registerNetworkCallback2(final Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                .build();
        // Only onAvailable is overridden, so losing a network produces no event from this
        // callback.
        cm.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                notifyChanged(context);
            }
        });
    }

    @Override
    public int getNetworkStatus(Context context) {
        if (isDeviceIdle(context)) {
            return 0;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = connectivityManager.getActiveNetworkInfo();

        // With no active network the result is 0, the same value as the idle case.
        if (ni == null) {
            return 0;
        } else if (ni.getType() == ConnectivityManager.TYPE_WIFI
                || ni.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return 2;
        } else {
            return 1;
        }
    }

    void notifyChanged(Context context) {
        // Copies the field, so a concurrent setListener cannot clear it between the null check and
        // the call.
        NetworkEventProvider.Listener l = listener;
        if (l == null) return;

        l.onNetworkChange(getNetworkStatus(context));
    }

    private void registerIdleReceiver(final Context context) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                notifyChanged(c);
            }
        };
        context.registerReceiver(receiver, new IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED));
    }

    @Override
    public void setListener(NetworkEventProvider.Listener listener) {
        this.listener = listener;
    }
}
