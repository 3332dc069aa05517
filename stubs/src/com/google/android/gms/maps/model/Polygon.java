// Stand-in for com.google.android.gms.maps.model.Polygon (play-services-maps, whose runtime can't run here).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** An area kept on the map stand-in until removed. */
public final class Polygon {

    private final List<Object> shapes;
    private final List<LatLng> points;

    public Polygon(List<Object> shapes, PolygonOptions options) {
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
