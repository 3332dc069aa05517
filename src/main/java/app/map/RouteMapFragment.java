/*
 * Draws up to three routes on a Google map, with dot markers at the route ends and angled label
 * markers at route midpoints. showTriHaulRoute keeps the given routes in fields, then
 * drawConnector places end and junction dots and frames the camera, then redrawRoutes draws each
 * route as two stacked polylines and labels the first two at their midpoints. Every map change is
 * queued with getMapAsync, so it runs only once the map is ready. The two nested callbacks set the
 * map's gestures and controls: one locked, one interactive.
 */
package app.map;

import com.dralerex.truckloads.R;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import shipment.map.CameraHelper;
import app.core.AppContextHolder;
import app.format.LocationUtils;
import app.ui.ViewUtils;

/**
 * A map fragment whose public methods queue drawing work on its map; the only state it keeps is
 * the last non-empty routes, so redrawRoutes can draw them again.
 */
public class RouteMapFragment extends SupportMapFragment {

    /**
     * Last non-empty route per slot; a later null or empty argument leaves the previous list in
     * place.
     */
    private List<LatLng> firstRoute, secondRoute, thirdRoute;
    /**
     * These run when the fragment is constructed, so AppContextHolder must already hold a context
     * by then; each pair is a narrow colour and the colour of the wider line under it.
     */
    int firstColor = ContextCompat.getColor(AppContextHolder.getContext(), R.color.Blue),
            firstColorAlt = ContextCompat.getColor(AppContextHolder.getContext(), R.color.Grey),
            secondColor = ContextCompat.getColor(AppContextHolder.getContext(), R.color.Green),
            secondColorAlt = ContextCompat.getColor(AppContextHolder.getContext(), R.color.HighContrast),
            thirdColor = ContextCompat.getColor(AppContextHolder.getContext(), R.color.Pink),
            thirdColorAlt = ContextCompat.getColor(AppContextHolder.getContext(), R.color.Purple);

    /**
     * Widths in dp: outerWidthDp goes to the narrow dimLine and innerWidthDp to the wider
     * lightLine, so the light colour shows as a 1dp rim on each side.
     */
    int outerWidthDp = 3, innerWidthDp = 5;

    /**
     * Queues two polylines over the same points, a narrow one in dimColor above a wider one in
     * lightColor; pos chooses the z-index pair.
     */
    public void drawRoute(final int dimColor, final int lightColor, final Iterable<LatLng> locations, final int pos) {

        getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap gm) {
                if (gm != null) {

                    //Initialize the Polyline object for the foreground route
                    PolylineOptions dimLine = new PolylineOptions();
                    dimLine.clickable(false).color(dimColor).width(ViewUtils.INSTANCE.dpToPx(AppContextHolder.getContext(), outerWidthDp)).addAll(locations);

                    //Initialize the Polyline object for the background route
                    PolylineOptions lightLine = new PolylineOptions();
                    lightLine.clickable(false).color(lightColor).width(ViewUtils.INSTANCE.dpToPx(AppContextHolder.getContext(), innerWidthDp)).addAll(locations);

                    // pos 1 gets z 6/5, pos 2 gets 4/3 and any other value 2/1, so route 1 sits
                    // above route 2, which sits above route 3, and within each pair the narrow
                    // line sits above its own wide line.
                    if (pos == 1) {
                        dimLine.zIndex(6);
                        lightLine.zIndex(5);
                    } else if (pos == 2) {
                        dimLine.zIndex(4);
                        lightLine.zIndex(3);
                    } else {
                        dimLine.zIndex(2);
                        lightLine.zIndex(1);
                    }
                    //Add the lines to the map
                    gm.addPolyline(lightLine);
                    gm.addPolyline(dimLine);
                }
            }
        });
    }

    /**
     * Places one angled label at each point, choosing the corner by where p1 lies relative to p2;
     * redrawRoutes passes route midpoints here, and null for either point adds nothing.
     */
    public void drawEndpointMarkers(LatLng p1, LatLng p2, int sameGM) {
        if ((p1 != null) && (p2 != null)) {
            // Equal latitudes or equal longitudes fall to the else branches, so they count as p1
            // being south or west of p2.
            if (p1.latitude > p2.latitude) {
                if (p1.longitude > p2.longitude) {
                    // p1 always gets gColor 1 and p2 gets gColor 2, while sameGM only swaps
                    // gangleM; for example, p1 north-east of p2 with sameGM 1 gives p1 angle 1
                    // with gangleM 1 and p2 angle 4 with gangleM 2.
                    if (sameGM == 1) {
                        addAngledMarker(1, 1, 1, p1);
                        addAngledMarker(2, 2, 4, p2);
                    } else {
                        addAngledMarker(2, 1, 1, p1);
                        addAngledMarker(1, 2, 4, p2);
                    }
                } else {
                    if (sameGM == 1) {
                        addAngledMarker(1, 1, 3, p1);
                        addAngledMarker(2, 2, 2, p2);
                    } else {
                        addAngledMarker(2, 1, 3, p1);
                        addAngledMarker(1, 2, 2, p2);
                    }
                }
            } else {
                if (p1.longitude > p2.longitude) {
                    if (sameGM == 1) {
                        addAngledMarker(1, 1, 4, p1);
                        addAngledMarker(2, 2, 1, p2);
                    } else {
                        addAngledMarker(2, 1, 4, p1);
                        addAngledMarker(1, 2, 1, p2);
                    }
                } else {
                    if (sameGM == 1) {
                        addAngledMarker(1, 1, 2, p1);
                        addAngledMarker(2, 2, 3, p2);
                    } else {
                        addAngledMarker(2, 1, 2, p1);
                        addAngledMarker(1, 2, 3, p2);
                    }
                }
            }
        }
    }

    /**
     * Null or empty routes are skipped, so a slot keeps any route stored by an earlier call.
     */
    public void showTriHaulRoute(List<LatLng> route1, List<LatLng> route2, List<LatLng> route3, int sameGM) {

        if ((route1 != null) && route1.iterator().hasNext()) {
            this.firstRoute = route1;
        }

        if ((route2 != null) && route2.iterator().hasNext()) {
            this.secondRoute = route2;
        }

        if ((route3 != null) && route3.iterator().hasNext()) {
            drawRoute(thirdColor, thirdColorAlt, route3, 3);
            this.thirdRoute = route3;
        }

        // drawConnector comes first because its map callback calls clear; the polylines and labels
        // queued next by redrawRoutes are added after it.
        drawConnector(sameGM);

        redrawRoutes(sameGM);
    }

    /**
     * Needs both the first and second routes to be non-empty, or it draws nothing and does not
     * move the camera.
     */
    public void drawConnector(int sameGM) {
        boolean route1Valid, route2Valid;
        route1Valid = (firstRoute != null) && firstRoute.iterator().hasNext();
        route2Valid = (secondRoute != null) && secondRoute.iterator().hasNext();

        if (route1Valid && route2Valid) {
            // The first and last point of each route: route 1 start and end, then route 2 start
            // and end.
            LatLng p0 = firstRoute.get(0), p1 = firstRoute.get(firstRoute.size() - 1),
                    p2 = secondRoute.get(0), p3 = secondRoute.get(secondRoute.size() - 1);
            drawJunctionMarkers(p0, p1, p2, p3, sameGM);
        }
    }

    /**
     * sameGM 1 draws route 1 in the blue pair and route 2 in the green pair; any other value swaps
     * them. Route 3 always uses the third pair.
     */
    public void redrawRoutes(int sameGM) {

        boolean route1Valid, route2Valid, route3Valid;

        route1Valid = (firstRoute != null) && firstRoute.iterator().hasNext();
        route2Valid = (secondRoute != null) && secondRoute.iterator().hasNext();

        if (route1Valid) {
            if (sameGM == 1) {
                drawRoute(firstColor, firstColorAlt, firstRoute, 1);
            } else {
                drawRoute(secondColor, secondColorAlt, firstRoute, 1);
            }

        }

        if (route2Valid) {
            if (sameGM == 1) {
                drawRoute(secondColor, secondColorAlt, secondRoute, 2);
            } else {
                drawRoute(firstColor, firstColorAlt, secondRoute, 2);
            }
        }

        route3Valid = (thirdRoute != null) && thirdRoute.iterator().hasNext();
        if (route3Valid) {
            drawRoute(thirdColor, thirdColorAlt, thirdRoute, 3);
        }

        if (route1Valid && route2Valid) {
            // Middle element by integer division: a 5-point route gives index 2, and a 4-point
            // route also gives index 2, its upper middle.
            LatLng p1 = firstRoute.get(firstRoute.size() / 2), p2 = secondRoute.get(secondRoute.size() / 2);
            drawEndpointMarkers(p1, p2, sameGM);
        }
    }

    /**
     * angle 1 to 4 picks an icon and the anchor corner that sits on location, so the image lies
     * away from that corner; any other angle adds no marker.
     */
    public void addAngledMarker(final int gangleM, final int gColor, final int angle, final LatLng location) {

        getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap gm) {
                // Anchor (1,1) puts the icon's bottom-right corner on the point, so the image
                // extends up and to the left; the branches below follow the same pattern for the
                // other three corners.
                if (angle == 1) {
                    BitmapDescriptor markerIcon = markerIconBottomRight(gangleM, gColor);
                    gm.addMarker(new MarkerOptions().position(location).anchor((float) 1.0, (float) 1.0).icon(markerIcon));
                } else if (angle == 2) {
                    BitmapDescriptor markerIcon = markerIconTopRight(gangleM, gColor);
                    gm.addMarker(new MarkerOptions().position(location).anchor((float) 1.0, (float) 0.0).icon(markerIcon));
                } else if (angle == 3) {
                    BitmapDescriptor markerIcon = markerIconBottomLeft(gangleM, gColor);
                    gm.addMarker(new MarkerOptions().position(location).anchor((float) 0.0, (float) 1.0).icon(markerIcon));
                } else if (angle == 4) {
                    BitmapDescriptor markerIcon = markerIconTopLeft(gangleM, gColor);
                    gm.addMarker(new MarkerOptions().position(location).anchor((float) 0.0, (float) 0.0).icon(markerIcon));

                }
            }
        });
    }

    /**
     * The first assignment is always replaced: gangleM 1 picks an angled drawable and any other
     * value a b_a drawable, and gColor 1 picks the routey variant, otherwise the routeg one. The
     * other three icon methods differ only in the corner suffix.
     */
    public BitmapDescriptor markerIconBottomLeft(int gangleM, int gColor) {
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker_dropoff);
        if (gangleM == 1) {
            markerIcon = (gColor == 1) ? BitmapDescriptorFactory.fromResource(R.drawable.marker_routey_angled_ll) : BitmapDescriptorFactory.fromResource(R.drawable.marker_routeg_angled_ll);
        } else {
            markerIcon = (gColor == 1) ? BitmapDescriptorFactory.fromResource(R.drawable.marker_routey_b_a_ll) : BitmapDescriptorFactory.fromResource(R.drawable.marker_routeg_b_a_ll);
        }
        return markerIcon;
    }

    public BitmapDescriptor markerIconBottomRight(int gangleM, int gColor) {
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker_dropoff);
        if (gangleM == 1) {
            markerIcon = (gColor == 1) ? BitmapDescriptorFactory.fromResource(R.drawable.marker_routey_angled_lr) : BitmapDescriptorFactory.fromResource(R.drawable.marker_routeg_angled_lr);
        } else {
            markerIcon = (gColor == 1) ? BitmapDescriptorFactory.fromResource(R.drawable.marker_routey_b_a_lr) : BitmapDescriptorFactory.fromResource(R.drawable.marker_routeg_b_a_lr);
        }
        return markerIcon;
    }

    public BitmapDescriptor markerIconTopLeft(int gangleM, int gColor) {
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker_dropoff);
        if (gangleM == 1) {
            markerIcon = (gColor == 1) ? BitmapDescriptorFactory.fromResource(R.drawable.marker_routey_angled_ul) : BitmapDescriptorFactory.fromResource(R.drawable.marker_routeg_angled_ul);
        } else {
            markerIcon = (gColor == 1) ? BitmapDescriptorFactory.fromResource(R.drawable.marker_routey_b_a_ul) : BitmapDescriptorFactory.fromResource(R.drawable.marker_routeg_b_a_ul);
        }
        return markerIcon;
    }

    public BitmapDescriptor markerIconTopRight(int gangleM, int gColor) {
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_marker_dropoff);
        if (gangleM == 1) {
            markerIcon = (gColor == 1) ? BitmapDescriptorFactory.fromResource(R.drawable.marker_routey_angled_ur) : BitmapDescriptorFactory.fromResource(R.drawable.marker_routeg_angled_ur);
        } else {
            markerIcon = (gColor == 1) ? BitmapDescriptorFactory.fromResource(R.drawable.marker_routey_b_a_ur) : BitmapDescriptorFactory.fromResource(R.drawable.marker_routeg_b_a_ur);
        }
        return markerIcon;
    }

    /**
     * Clears the map, adds a pin for each non-null point, then frames the camera on those points.
     */
    public void showEndpoints(final LatLng pickup, final LatLng dropoff) {
        getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap gm) {
                gm.clear();

                List<LatLng> markers = new ArrayList<>();

                if (pickup != null) {
                    // Anchor (0.5,1) sets the pin's bottom centre on the coordinate.
                    gm.addMarker(new MarkerOptions().position(pickup).anchor((float) 0.5, (float) 1.0)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_pickup)));
                    markers.add(pickup);
                }

                if (dropoff != null) {
                    gm.addMarker(new MarkerOptions().position(dropoff).anchor((float) 0.5, (float) 1.0)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_dropoff)));
                    markers.add(dropoff);
                }

                // Only the points that were actually added are framed, so with one endpoint
                // missing the list holds one point and with both missing it is empty.
                CameraHelper.zoomToPoints(getActivity(), gm, markers, 25, false);

                final Resources resources = AppContextHolder.getResources();
                final DisplayMetrics metrics = resources.getDisplayMetrics();

                // dp converted to pixels and truncated by the cast; at density 2.625 this gives 26
                // px left and right, and 10 px top and bottom from 10.5.
                int padLeft = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics));
                int padRight = padLeft;
                int padUp = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics));
                int padDown = padUp;
                gm.setPadding(padLeft, padUp, padRight, padDown);
            }
        });
    }

    /**
     * Draws with the first colour pair and the top z-index pair, and does not clear the map.
     */
    public void drawSingleRoute(Iterable<LatLng> locations) {
        drawRoute(firstColor, firstColorAlt, locations, 1);
    }

    /**
     * Clears the map, then places centred dots at the start of route 1, the end of route 2 and the
     * junction between them, and frames all of them. Any null point skips the whole call.
     */
    public void drawJunctionMarkers(final LatLng r1p1, final LatLng r1p2, final LatLng r2p1, final LatLng r2p2, final int sameGM) {
        if ((r1p1 != null) && (r1p2 != null) && (r2p1 != null) && (r2p2 != null)) {
            getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap gm) {
                    if (gm != null) {
                        gm.clear();
                        List<LatLng> markers = new ArrayList<>();

                        // With sameGM 1, route 1's points use marker_dot_f and route 2's use
                        // marker_dot; otherwise the two icons are swapped.
                        if (sameGM == 1) {
                            gm.addMarker(new MarkerOptions().position(r1p1).anchor((float) 0.5, (float) 0.5)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dot_f)));
                            markers.add(r1p1);

                            gm.addMarker(new MarkerOptions().position(r2p2).anchor((float) 0.5, (float) 0.5)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dot)));
                            markers.add(r2p2);


                            // LatLng.equals compares latitude and longitude exactly, so a junction
                            // shared by both routes gets one dot; a gap of any size gets two.
                            if (r1p2.equals(r2p1)) {
                                gm.addMarker(new MarkerOptions().position(r1p2).anchor((float) 0.5, (float) 0.5)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dot_f)));
                                markers.add(r1p2);

                            } else {
                                gm.addMarker(new MarkerOptions().position(r1p2).anchor((float) 0.5, (float) 0.5)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dot_f)));
                                markers.add(r1p2);
                                gm.addMarker(new MarkerOptions().position(r2p1).anchor((float) 0.5, (float) 0.5)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dot)));
                                markers.add(r2p1);
                            }
                        } else {
                            gm.addMarker(new MarkerOptions().position(r1p1).anchor((float) 0.5, (float) 0.5)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dot)));
                            markers.add(r1p1);

                            gm.addMarker(new MarkerOptions().position(r2p2).anchor((float) 0.5, (float) 0.5)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dot_f)));
                            markers.add(r2p2);


                            if (r1p2.equals(r2p1)) {
                                gm.addMarker(new MarkerOptions().position(r1p2).anchor((float) 0.5, (float) 0.5)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dot)));
                                markers.add(r1p2);

                            } else {
                                gm.addMarker(new MarkerOptions().position(r1p2).anchor((float) 0.5, (float) 0.5)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dot)));
                                markers.add(r1p2);

                                gm.addMarker(new MarkerOptions().position(r2p1).anchor((float) 0.5, (float) 0.5)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dot_f)));
                                markers.add(r2p1);
                            }
                        }

                        CameraHelper.zoomToPoints(getActivity(), gm, markers, 25, false);

                        final Resources resources = AppContextHolder.getResources();
                        final DisplayMetrics metrics = resources.getDisplayMetrics();

                        int padLeft = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics));
                        int padRight = padLeft;
                        int padUp = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics));
                        int padDown = padUp;
                        gm.setPadding(padLeft, padUp, padRight, padDown);
                    }
                }
            });
        }
    }

    /**
     * The listener is set on the map once it is ready, replacing any map click listener set
     * before.
     */
    public void setMapClickListener(final GoogleMap.OnMapClickListener listener) {
        getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap gm) {
                gm.setOnMapClickListener(listener);

            }
        });
    }

    /**
     * Same as above but for marker clicks; LockedMapCallback also sets this listener, so the later
     * call to run wins.
     */
    public void setMarkerClickListener(final GoogleMap.OnMarkerClickListener listener) {
        getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap gm) {
                gm.setOnMarkerClickListener(listener);

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Freezes the map: no gestures, compass, zoom buttons or my-location button.
     */
    public static class LockedMapCallback implements OnMapReadyCallback {
        @Override
        public void onMapReady(GoogleMap gm) {
            if (gm != null) {
                UiSettings settings = gm.getUiSettings();

                settings.setAllGesturesEnabled(false);
                settings.setCompassEnabled(false);
                settings.setZoomControlsEnabled(false);
                settings.setMyLocationButtonEnabled(false);
                // The my-location dot is turned on only when coarse location permission is held,
                // since the map needs location permission to turn that layer on.
                if (LocationUtils.INSTANCE.hasCoarsePermission()) {
                    gm.setMyLocationEnabled(true);
                }

                // Returning true consumes each marker click, so the map does not run its default
                // click handling, such as showing an info window or moving the camera.
                gm.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker m) {
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Lets the user pan and zoom, with on-screen zoom buttons, but keeps the compass and
     * my-location button hidden.
     */
    public static class UnlockedMapCallback implements OnMapReadyCallback {
        @Override
        public void onMapReady(GoogleMap gm) {
            if (gm != null) {
                UiSettings settings = gm.getUiSettings();

                settings.setAllGesturesEnabled(true);
                settings.setCompassEnabled(false);
                settings.setZoomControlsEnabled(true);
                settings.setMyLocationButtonEnabled(false);
                // The my-location layer is switched off only when permission is held; without
                // permission this call is skipped.
                if (LocationUtils.INSTANCE.hasCoarsePermission()) {
                    gm.setMyLocationEnabled(false);
                }
            }
        }
    }
}
