// Stand-in for the Appodeal ads SDK (com.appodeal.ads.NativeAd), which the registry does not serve.
package com.appodeal.ads;

/** A loaded native ad; the sources only pass it around. */
public interface NativeAd {
}
