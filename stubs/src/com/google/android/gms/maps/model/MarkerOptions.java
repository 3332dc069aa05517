// Stand-in for com.google.android.gms.maps.model.MarkerOptions (play-services-maps, whose runtime can't run here).
package com.google.android.gms.maps.model;

/** What a marker added with GoogleMap.addMarker starts with. */
public final class MarkerOptions {

    LatLng position;
    String title;
    float zIndex;
    BitmapDescriptor icon;
    float anchorU = 0.5f;
    float anchorV = 1f;
    boolean draggable;

    public MarkerOptions position(LatLng position) {
        // A null position is stored here without any check, whereas the Maps library's
        // MarkerOptions.position rejects null with an IllegalArgumentException.
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
