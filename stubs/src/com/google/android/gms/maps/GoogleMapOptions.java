// Stand-in for com.google.android.gms.maps.GoogleMapOptions (play-services-maps, whose runtime can't run here).
package com.google.android.gms.maps;

/** Options a SupportMapFragment starts its map with. */
public final class GoogleMapOptions {

    Boolean compassEnabled;

    public GoogleMapOptions compassEnabled(boolean enabled) {
        compassEnabled = enabled;
        return this;
    }
}
