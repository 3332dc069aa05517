// Stand-in for com.google.android.gms.maps.model.Circle (play-services-maps, whose runtime can't run here).
package com.google.android.gms.maps.model;

/** A circle kept on the map stand-in until removed. */
public final class Circle {

    private final LatLng center;
    private final double radius;

    public Circle(CircleOptions options) {
        center = options.center;
        radius = options.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }
}
