// Stand-in for the Appodeal ads SDK (com.appodeal.ads.Appodeal), which the registry does not serve. Plain:
// there is no ad service here, so no ad ever loads; a cache request reports a failed load.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appodeal.ads.utils.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The ads entry point: initialisation, caching requests and the ready native ads (always none). */
public class Appodeal {

    public static final int NATIVE = 512;

    private static final Set<String> disabledNetworks = new HashSet<>();
    private static int initializedTypes;
    private static boolean autoCacheNative = true;
    private static Native.NativeAdType nativeAdType = Native.NativeAdType.Auto;
    private static Log.LogLevel logLevel = Log.LogLevel.none;
    private static NativeCallbacks nativeCallbacks;

    private Appodeal() {
    }

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
        initializedTypes |= adTypes;
        if ((adTypes & NATIVE) != 0 && autoCacheNative) {
            cache(activity, NATIVE, 1);
        }
    }

    public static void setAutoCache(int adTypes, boolean autoCache) {
        if ((adTypes & NATIVE) != 0) {
            autoCacheNative = autoCache;
        }
    }

    public static void setNativeAdType(Native.NativeAdType type) {
        nativeAdType = type;
    }

    public static void setNativeCallbacks(NativeCallbacks callbacks) {
        nativeCallbacks = callbacks;
    }

    /** Asks for ads; with no ad service the native callbacks hear onNativeFailedToLoad on the main thread. */
    public static void cache(Activity activity, int adTypes, int count) {
        if ((adTypes & NATIVE) == 0 || (initializedTypes & NATIVE) == 0) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NativeCallbacks callbacks = nativeCallbacks;
                if (callbacks != null) {
                    callbacks.onNativeFailedToLoad();
                }
            }
        });
    }

    public static void disableNetwork(Context context, String network) {
        disabledNetworks.add(network);
    }

    public static void setLogLevel(Log.LogLevel level) {
        logLevel = level;
    }

    public static List<NativeAd> getNativeAds(int count) {
        return new ArrayList<>();
    }
}
