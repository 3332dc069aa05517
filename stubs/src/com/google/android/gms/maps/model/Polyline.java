// Stand-in for com.google.android.gms.maps.model.Polyline (play-services-maps, whose runtime can't run here).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A line kept on the map stand-in until removed. */
public final class Polyline {

    private final List<Object> shapes;
    private final List<LatLng> points;

    public Polyline(List<Object> shapes, PolylineOptions options) {
        this.shapes = shapes;
        points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        shapes.remove(this);
    }
}
