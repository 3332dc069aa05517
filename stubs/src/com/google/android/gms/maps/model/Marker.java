// Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps, whose runtime can't run here).
package com.google.android.gms.maps.model;

import java.util.List;

/** A marker kept on the map stand-in until removed; what it shows can be read back. */
public final class Marker {

    private final List<Object> shapes;
    /**
     * Position and title are fixed once the marker is built, though the library Marker also has
     * setPosition and setTitle.
     */
    private final LatLng position;
    private final String title;
    private String snippet;
    private float zIndex;
    private BitmapDescriptor icon;
    private Object tag;

    public Marker(List<Object> shapes, MarkerOptions options) {
        this.shapes = shapes;
        position = options.position;
        title = options.title;
        zIndex = options.zIndex;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        shapes.remove(this);
    }
}
