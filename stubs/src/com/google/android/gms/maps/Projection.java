// Stand-in for com.google.android.gms.maps.Projection (play-services-maps, whose runtime can't run here).
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/** Web Mercator screen positions: the camera target sits at the centre of the map's view, 256 px per world at zoom 0. */
public final class Projection {

    private final View view;
    private final CameraPosition camera;

    Projection(View view, CameraPosition camera) {
        this.view = view;
        this.camera = camera;
    }

    public Point toScreenLocation(LatLng location) {
        double scale = 256 * Math.pow(2, camera.zoom);
        double x = (x(location) - x(camera.target)) * scale;
        double y = (y(location) - y(camera.target)) * scale;
        return new Point((int) Math.round(view.getWidth() / 2.0 + x), (int) Math.round(view.getHeight() / 2.0 + y));
    }

    private static double x(LatLng point) {
        return point.longitude / 360 + 0.5;
    }

    private static double y(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
