// Stand-in for com.google.android.gms.maps.model.CircleOptions (play-services-maps, whose runtime can't run here).
package com.google.android.gms.maps.model;

/** The centre, radius in metres and stroke of a circle added with GoogleMap.addCircle. */
public final class CircleOptions {

    LatLng center;
    double radius;
    int strokeColor = 0xff000000;
    float strokeWidth = 10f;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }
}
