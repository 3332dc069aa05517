// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (play-services-maps, whose runtime can't run here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** The camera moves the code makes. A bounds move centres on the bounds at the zoom that fits them. */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(current -> new CameraPosition(target, current.zoom));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(current -> new CameraPosition(target, zoom));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(current -> new CameraPosition(current.target, zoom));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(current -> position);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(current -> {
            double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                    bounds.northeast.longitude - bounds.southwest.longitude);
            // Padding and view size are ignored, so a 45° span gives zoom log2(8) = 3, whereas the
            // library fits the bounds inside the laid-out view.
            float zoom = span <= 0 ? GoogleMap.MAX_ZOOM : (float) Math.min(GoogleMap.MAX_ZOOM, Math.log(360 / span) / Math.log(2));
            return new CameraPosition(bounds.getCenter(), zoom);
        });
    }
}
