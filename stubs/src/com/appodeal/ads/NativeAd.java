// Stand-in for the Appodeal ads SDK (com.appodeal.ads.NativeAd), which the registry does not serve.
package com.appodeal.ads;

/** A loaded native ad; the sources pass it around and destroy it once handed out. */
public interface NativeAd {

    /** Frees the ad's resources once it is no longer shown. */
    void destroy();
}
