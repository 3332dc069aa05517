// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (play-services-maps, whose runtime can't run here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
