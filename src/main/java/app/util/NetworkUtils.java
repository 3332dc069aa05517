/*
 * Answers connectivity questions from the ConnectivityManager's active network. It uses the
 * context from AppContextHolder unless a context is passed in. The Wi-Fi and mobile checks require
 * a connected active network of that type.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.AppContextHolder;

public class NetworkUtils {
    /**
     * Check if there is any connectivity to a Wifi network
     */
    public static boolean isWifiConnected() {
        NetworkInfo networkInfo = getActiveNetworkInfo2(AppContextHolder.getContext());
        return (networkInfo != null
                && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Check if there is any connectivity to a mobile network
     */
    public static boolean isMobileConnected() {
        NetworkInfo networkInfo = getActiveNetworkInfo2(AppContextHolder.getContext());
        return (networkInfo != null
                && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Get the network info
     */
    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        // The service is looked up again on every call and nothing is cached, so each result
        // reflects the moment of the call.
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailableIn(AppContextHolder.getContext());
    }

    public static boolean isNetworkAvailableIn(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo2(context);
        // Availability here means only that an active network exists. Its connected state is not
        // checked, unlike in the Wi-Fi and mobile checks.
        if (activeNetworkInfo == null) {
            return false;
        }
        return true;
    }
}
