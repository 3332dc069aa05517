// Stand-in for the Appodeal ads SDK (com.appodeal.ads.Native), which the registry does not serve.
package com.appodeal.ads;

/** Native ad settings. */
public class Native {

    public enum NativeAdType {
        Auto, NoVideo, Video
    }

    private Native() {
    }
}
