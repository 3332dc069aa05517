// Stand-in for com.google.android.gms.maps.model.PolygonOptions (play-services-maps, whose runtime can't run here).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** The outline and colours of an area added with GoogleMap.addPolygon. */
public final class PolygonOptions {

    final List<LatLng> points = new ArrayList<>();
    int strokeColor = 0xff000000;
    int fillColor;
    float strokeWidth = 10f;

    public PolygonOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }
}
