/*
 * Moves or animates a map camera to show a list of points once the map has finished loading.
 */
package shipment.map;

import android.content.Context;
import android.util.TypedValue;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

public class CameraHelper {

    public static void zoomToPoints(Context context, final GoogleMap map, List<LatLng> points,
                            final int boundsPadding, final boolean animate) {
        // A null or empty list leaves the camera untouched.
        if(points != null && points.size() > 0) {
            final CameraUpdate camera;
            if(points.size() == 1) {
                // A single point has no bounds to fit, so the camera centers on it at the fixed
                // zoom level 10.
                camera = CameraUpdateFactory.newLatLngZoom(points.get(0), 10);
            }
            else {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng point : points) {
                    builder.include(point);
                }
                // Padding arrives in dp and is converted to pixels; for example, 16 dp at density
                // 2.0 gives 32 px.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        boundsPadding, context.getResources().getDisplayMetrics());
                camera = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
            }

            // Replaces any load callback already set on the map, and clears itself after one run
            // so the camera moves only once.
            map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    if (animate) {
                        map.animateCamera(camera, 500, null);
                    } else {
                        map.moveCamera(camera);
                    }

                    map.setOnMapLoadedCallback(null);
                }
            });
        }
    }
}
