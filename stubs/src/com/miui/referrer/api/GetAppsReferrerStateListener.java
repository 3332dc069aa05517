/*
 * Stand-in for the listener type of Xiaomi's GetApps install-referrer library, which AppsFlyer names but which is not
 * served. AppsFlyer looks for that library's client class and skips the Xiaomi referrer when it is absent, as here;
 * the JVM still loads this listener type when it verifies AppsFlyer's code, so only the type itself is given.
 */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {

    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
