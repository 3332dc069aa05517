// Stand-in for the Appodeal ads SDK (com.appodeal.ads.NativeCallbacks), which the registry does not serve.
package com.appodeal.ads;

/** Native ad events. */
public interface NativeCallbacks {
    void onNativeLoaded();

    void onNativeFailedToLoad();

    void onNativeShown(NativeAd nativeAd);

    void onNativeShowFailed(NativeAd nativeAd);

    void onNativeClicked(NativeAd nativeAd);

    void onNativeExpired();
}
