/*
 * Draws a route on an embedded Google map as a row of markers and a two-tone polyline. showRoute
 * and showPolyline only queue the drawing through getMapAsync, so it runs once the map is ready.
 * The companion helpers read colours and widths from the fragment instance passed as owner.
 * Drawing a route clears the whole map, so a polyline drawn before it is removed too.
 * MapSetupCallback is a separate callback that turns the map into a static view: no gestures, no
 * controls, and marker taps are swallowed.
 */
package app.command.load

import com.dralerex.truckloads.R
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import app.core.AppContextHolder
import app.format.LocationUtils
import shipment.map.CameraHelper
import app.ui.ClusterIconFactory
import app.ui.ViewUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

/**
 * Фрагмент для отображения карты с маршрутом и полилиниями.
 *
 * Этот фрагмент расширяет [SupportMapFragment] и управляет отображением маршрутов и полилиний на
 * Google Map. Кэширует представления и работает с различными цветами и шириной линий.
 */

class CommandMapFragment : SupportMapFragment() {


    companion object {
        fun getTag(): String {
            return TAG
        }

        private const val TAG = "COMMAND_MAP_TAG"


        /**
         * The anchor (0.5, 1) puts the bottom-centre of the icon on the coordinate, so pin-shaped
         * icons point at the spot.
         */
        private fun addMarker(map: GoogleMap, lng: LatLng, descriptor: BitmapDescriptor) {
            map.addMarker(
                MarkerOptions()
                    .position(lng)
                    .anchor(0.5f, 1f)
                    .icon(descriptor)
            )
        }

        /**
         * Picks an icon from the point's index in the original list. Index 0 gets the pickup icon
         * and the last index gets the delivery icon; any other index gets a numbered bitmap with
         * that index. For four points that gives pickup, 1, 2, delivery. A single point counts as
         * pickup, because the first branch wins.
         */
        private fun markerIcon(
            owner: CommandMapFragment,
            list: List<LatLng?>?,
            i: Int
        ): BitmapDescriptor {
            val context = owner.requireContext()
            val iconFactory = ClusterIconFactory(context)
            return when (i) {
                0 -> {
                    val drawable = R.drawable.ic_command_map_pickup
                    BitmapDescriptorFactory.fromResource(drawable)
                }
                (list?.size ?: 0) - 1 -> {
                    val drawable = R.drawable.ic_command_map_delivery
                    BitmapDescriptorFactory.fromResource(drawable)
                }
                else -> BitmapDescriptorFactory.fromBitmap(iconFactory.makeNumberIcon(i))
            }
        }


        private fun drawRoute(
            list: List<LatLng?>?,
            owner: CommandMapFragment,
            map: GoogleMap
        ) {
            // Removes every marker and polyline already on the map, including lines drawn by
            // drawPolylines.
            map.clear()

            val listLng = arrayListOf<LatLng>()
            // Null points are skipped for both markers and the camera, but they still use up an
            // index, so numbering follows list positions.
            list?.forEachIndexed { i, lng ->
                if (lng != null) {
                    addMarker(map, lng, markerIcon(owner, list, i))
                    listLng.add(lng)
                }
            }

            CameraHelper.zoomToPoints(owner.activity, map, listLng, 25, false)

            // Holds the display metrics, which are used to turn dp values into pixels.
            val density = AppContextHolder.getResources().displayMetrics

            // Padding is 10dp on the sides, 4dp at the top and 60dp at the bottom. On a screen
            // with density 2.0 that is 20, 8 and 120 pixels.
            val sides = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, density)
                .toInt()
            val top = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, density)
                .toInt()
            val bottom = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, density)
                .toInt()

            map.setPadding(sides, top, sides, bottom)
        }


        private fun drawPolylines(
            owner: CommandMapFragment,
            points: Iterable<LatLng>?,
            map: GoogleMap?
        ) {
            // проверяем карту на null
            if (map == null) return

            // The main line is 3dp wide, is drawn at z-index 2 and sits over the outline.
            val primary = PolylineOptions().apply {
                clickable(false)
                color(owner.primaryColor)
                width(ViewUtils.dpToPx(AppContextHolder.getContext(), owner.primaryWidth).toFloat())
                addAll(points)
            }

            // The outline uses the same points at 5dp and z-index 1. About 1dp of it shows on each
            // side of the main line.
            val secondary = PolylineOptions().apply {
                clickable(false)
                color(owner.secondaryColor)
                width(ViewUtils.dpToPx(AppContextHolder.getContext(), owner.secondaryWidth).toFloat())
                addAll(points)
            }

            primary.zIndex(2F)
            secondary.zIndex(1F)

            map.addPolyline(secondary)
            map.addPolyline(primary)
        }

    }


    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Colours are read from the application context when the fragment is constructed, not from a
     * theme.
     */
    private var primaryColor = ContextCompat.getColor(AppContextHolder.getContext(), R.color.mdt_car_color_polyline)
    private var secondaryColor = ContextCompat.getColor(AppContextHolder.getContext(), R.color.mdt_car_color_polyline_outline)
    private var primaryWidth = 3f
    private var secondaryWidth = 5f

    fun clearViewCache() {
        viewCache.clear()
    }
    /**
     * Отображает маршрут на карте, основываясь на предоставленных точках маршрута.
     *
     * @param list Список точек маршрута
     */
    fun showRoute(list: List<LatLng?>?) {
        val owner = this

        // The map does the drawing later, on its ready callback, not inside this call.
        getMapAsync { map -> drawRoute(list, owner, map) }
    }

    fun showPolyline(iterable: Iterable<LatLng>?) {
        val owner = this
        getMapAsync { map -> drawPolylines(owner, iterable, map) }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }

    /**
     * Callback для настройки карты после ее инициализации.
     *
     * Этот класс реализует интерфейс [OnMapReadyCallback] и выполняет настройку карты, такую как
     * отключение жестов и элементов управления, а также определение обработчика маркеров.
     */
    class MapSetupCallback : OnMapReadyCallback {

        /**
         * Turns off all gestures, the compass, the zoom buttons and the my-location button. The
         * my-location dot is still shown when coarse location permission is granted.
         */
        override fun onMapReady(map: GoogleMap) {
            map.uiSettings.apply {
                // блокируем все жесты
                setAllGesturesEnabled(false)

                // блокируем компас
                isCompassEnabled = false

                // блокируем кнопки приближения
                isZoomControlsEnabled = false

                isMyLocationButtonEnabled = false

                if (LocationUtils.hasCoarsePermission()) {
                    map.isMyLocationEnabled = true
                }
            }

            map.setOnMarkerClickListener { marker -> onMarkerClick(marker) }
        }

        /**
         * Returning true marks the click as handled, so the map neither centres on the marker nor
         * opens its info window.
         */
        private fun onMarkerClick(marker: Marker): Boolean {
            return true
        }
    }

}
