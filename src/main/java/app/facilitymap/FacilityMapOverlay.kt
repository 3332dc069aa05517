/*
 * Draws a facility's fence polygon and its truck entrance and exit markers on a GoogleMap, and
 * keeps what it added so clear() can remove it. showFacility calls clear() first, so one instance
 * shows one facility at a time. It then parses the fence and the in/out coordinates with
 * LatLngParser. Marker icons come from inflating a layout in createMarkerView and rendering it
 * offscreen to a bitmap in captureViewBitmap. Shapes are stored per FacilityData in the polygons
 * and markers maps.
 */
package app.facilitymap

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.FacilityData
import app.ui.ViewUtils
import app.core.AppContextHolder

class FacilityMapOverlay {
    /**
     * Both markers are also held in the markers list. showFacility sets them and clear() resets
     * them.
     */
    private var entranceMarker: Marker? = null
    private var exitMarker: Marker? = null
    private val polygons = HashMap<FacilityData, Polygon>()
    private val markers = HashMap<FacilityData, MutableList<Marker>>()

    // Renders the view offscreen at the given size and copies its drawing cache into a bitmap
    private fun captureViewBitmap(view: View?, width: Int, height: Int): Bitmap? {
        var returnedBitmap: Bitmap? = null
        view?.also {
            it.clearFocus()
            it.isPressed = false

            // The drawing-cache flag, background colour and alpha are saved here and restored
            // after the capture, so the view is left as it was. A null view skips all of this and
            // returns null.
            val willNotCache = it.willNotCacheDrawing()
            it.setWillNotCacheDrawing(false)

            val color = it.drawingCacheBackgroundColor
            it.drawingCacheBackgroundColor = 0

            val initialAlpha = view.alpha
            view.alpha = 1f

            // A cache built with a non-zero background colour is dropped, so the next build uses
            // the transparent background set above.
            if (color != 0) {
                it.destroyDrawingCache()
            }
            // EXACTLY specs force the given pixel size whatever the layout params say. This
            // matters because the view was inflated without a parent.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(height,  View.MeasureSpec.EXACTLY)
            it.measure(widthSpec, heightSpec)
            it.layout(0, 0, width, height)
            it.buildDrawingCache()
            val cacheBmp = it.drawingCache
            returnedBitmap = Bitmap.createBitmap(cacheBmp)
            it.alpha = initialAlpha
            it.destroyDrawingCache()
            it.setWillNotCacheDrawing(willNotCache)
            it.drawingCacheBackgroundColor = color
        }

        return returnedBitmap
    }

    fun clear() {
        // Polygons and markers are removed from the map before the maps are emptied. The entrance
        // and exit markers are among the listed markers, so they leave the map here, and below
        // only their fields are reset.
        for (entry in polygons.entries) {
            entry.value.remove()
        }
        polygons.clear()
        for (entry in markers.entries) {
            for (marker in entry.value) {
                marker.remove()
            }
            entry.value.clear()
        }
        markers.clear()
        if (exitMarker != null) {
            exitMarker = null
        }
        if (entranceMarker != null) {
            entranceMarker = null
        }
    }

    fun showFacility(googleMap: GoogleMap, facilityData: FacilityData, activate: Boolean, exitOnly: Boolean = false) {
        val context = AppContextHolder.getContext()

        this.clear()

        val options = PolygonOptions().strokeColor(-0xffa117).fillColor(0x19005EE9)
        options.strokeWidth(ViewUtils.dpToPx(context, 1f).toFloat())
        // With no fence points no polygon is added, but markers can still be drawn.
        val fences = LatLngParser.parse(facilityData.extensionInfo?.fence)
        if (fences.isNotEmpty()) {
            for (fenceData in fences) {
                options.add(LatLng(fenceData.lat, fenceData.lng))
            }
            val facilityPolygon = googleMap.addPolygon(options)
            polygons[facilityData] = facilityPolygon

        }
        val categoryMarkers = ArrayList<Marker>()
        val isSameLatLng = facilityData.extensionInfo?.inAndOutAtSameLocation ?: false
        // Both the in and the out string must be non-empty. If either is null or empty, no marker
        // is drawn and the facility is stored with an empty list.
        if ((facilityData.extensionInfo?.inLatlng?.isNotEmpty() != true || facilityData.extensionInfo?.outLatlng?.isNotEmpty() != true)) {
            markers[facilityData] = categoryMarkers
            return
        }
        val entrance = LatLngParser.parse(facilityData.extensionInfo?.inLatlng)
        val exit = LatLngParser.parse(facilityData.extensionInfo?.outLatlng)
        // Which markers appear: exitOnly true gives only the exit marker; exitOnly false with a
        // shared location gives only the entrance; otherwise both appear. Only the first parsed
        // point of each list is used, and an empty parse skips that marker.
        if (!exitOnly) {
            val facilityMarkerView = createMarkerView(false, false)
            if (entrance.size > 0) {
                val loc = LatLng(entrance[0].lat, entrance[0].lng)
                val markerOptions = MarkerOptions().position(loc)
                // The icon is 84 by 30 dp. Anchor 0.18, 0.5 puts the map point about 15 dp from
                // the left edge (84 × 0.18 ≈ 15.1) at half height. zIndex -1 draws the entrance
                // above the exit marker at -2.
                val marker = googleMap.addMarker(markerOptions.icon(BitmapDescriptorFactory.fromBitmap(captureViewBitmap(facilityMarkerView, ViewUtils.dpToPx(context, 84f), ViewUtils.dpToPx(context, 30f)))).zIndex(-1.0f).anchor(0.18f, 0.5f))
                // A tag is set only when activate is true, so the two markers can then be told
                // apart by tag.
                if (activate) {
                    marker.tag = "Entrance"
                }
                entranceMarker = marker
                categoryMarkers.add(marker)
            }
        }

        if (!exitOnly && isSameLatLng) {
            // in and out share one location, the entrance marker stands for both
        } else {
            val facilityMarkerView = createMarkerView(false, true)
            if (exit.size > 0) {
                val imageView = facilityMarkerView.findViewById<ImageView>(R.id.iconImage)
                imageView.setImageDrawable(context.getDrawable(R.drawable.ic_exit_pin_white))
                val tv = facilityMarkerView.findViewById<TextView>(R.id.titleTextS)
                tv.text = "Exit"
                val loc = LatLng(exit[0].lat, exit[0].lng)
                val markerOptions = MarkerOptions().position(loc)
                val marker = googleMap.addMarker(markerOptions.icon(BitmapDescriptorFactory.fromBitmap(captureViewBitmap(facilityMarkerView, ViewUtils.dpToPx(context, 84f), ViewUtils.dpToPx(context, 30f)))).zIndex(-2.0f).anchor(0.18f, 0.5f))
                if (activate) {
                    marker.tag = "Exit"
                }
                exitMarker = marker
                categoryMarkers.add(marker)
            }
        }

        markers[facilityData] = categoryMarkers
    }

    /**
     * isBig picks which of the two icon views is visible. The titleTextS label is always shown and
     * titleText is hidden, though both get the text. isExit chooses the exit or the entrance icon
     * and label. The layout is inflated with a null parent because the view is only measured and
     * drawn offscreen.
     */
    fun createMarkerView(isBig: Boolean, isExit: Boolean): View {
        val context: Context = AppContextHolder.getContext()
        val markerView = LayoutInflater.from(context).inflate(R.layout.marker_layout, null)
        val titleSmall = markerView.findViewById<TextView>(R.id.titleText)
        val title = markerView.findViewById<TextView>(R.id.titleTextS)
        if (isBig) {
            val icon = markerView.findViewById<ImageView>(R.id.iconImageS)
            icon.visibility = View.VISIBLE
            val iconS = markerView.findViewById<ImageView>(R.id.iconImage)
            iconS.visibility = View.GONE
        } else {
            val icon = markerView.findViewById<ImageView>(R.id.iconImageS)
            icon.visibility = View.GONE
            val iconS = markerView.findViewById<ImageView>(R.id.iconImage)
            iconS.visibility = View.VISIBLE
        }
        title.visibility = View.VISIBLE
        titleSmall.visibility = View.GONE
        title.setTextColor(context.resources.getColor(R.color.ToolbarBorderColor))
        // The shadow has a 5 dp radius, is offset 2 dp right and 3 dp down, and is black.
        title.setShadowLayer(ViewUtils.dpToPx(context, 5f).toFloat(), ViewUtils.dpToPx(context, 2f).toFloat(), ViewUtils.dpToPx(context, 3f).toFloat(), context.resources.getColor(R.color.black))

        if (isExit) {
            markerView.findViewById<ImageView>(R.id.iconImage).setImageResource(R.drawable.ic_exit_pin_white)
            markerView.findViewById<ImageView>(R.id.iconImageS).setImageResource(R.drawable.ic_exit_pin_white)
            title.text = "Exit"
            titleSmall.text = "Exit"
        } else {
            markerView.findViewById<ImageView>(R.id.iconImage).setImageResource(R.drawable.ic_entrance_pin_white)
            markerView.findViewById<ImageView>(R.id.iconImageS).setImageResource(R.drawable.ic_entrance_pin_white)
            title.text = "Truck Entrance"
            titleSmall.text = "Truck Entrance"
        }

        return markerView
    }
}
