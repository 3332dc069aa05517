/*
 * Shows one facility on a satellite map. Launcher.launch stores the FacilityData in the arguments
 * under "facility", and onViewCreated reads it back and passes it to onViewReady. onViewReady
 * fills the title texts, adds a SupportMapFragment as a child and asks for the map asynchronously.
 * When the map is ready, setupMap centres it and adds a pin and the FacilityMapOverlay shapes.
 * Only then does it wire the buttons that recentre, zoom or start route navigation, so those taps
 * do nothing until the map callback has run.
 */
package app.facilitymap

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import analytics.AnalyticsHelper
import app.binding.ToolbarLayoutBinding
import app.ui.ViewUtils
import app.util.DraleRexNavigator
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.FacilityData
import com.dralerex.truckloads.view.common.TerminalActivity
import popup.DockInfoPopup

class FacilityDetailFragment2 : Fragment() {

    private lateinit var viewBinding: ToolbarLayoutBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = ToolbarLayoutBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument and one of another type both give null. Either way the host activity
        // closes, since nothing below can run without the facility.
        val facility = arguments?.getSerializable("facility") as? FacilityData
        if (facility == null) {
            activity?.finish()
            return
        }

        onViewReady(facility)
    }

    private fun onViewReady(data: FacilityData) {
        viewBinding.toolbar.setNavigationOnClickListener { onNavigateBack(it) }

        ViewUtils.setStatusBarColor(activity!!.window, resources.getColor(R.color.black))

        // The subtitle view shows the facility title and the title view shows the address.
        // showAddressPopup later reads the address back from titleText.
        viewBinding.subtitleText.text = data.title
        viewBinding.titleText.text = data.address

        // The compass is off. The map fragment is a child of this fragment and is placed into
        // mapFrame.
        val mapFragment = SupportMapFragment.newInstance(GoogleMapOptions().compassEnabled(false))

        childFragmentManager.beginTransaction()
            .add(R.id.mapFrame, mapFragment)
            .commit()

        val facilityHandler = FacilityMapOverlay()
        // The callback runs once the GoogleMap is ready. Every map-dependent listener is set
        // inside setupMap, so none is attached before a map exists.
        mapFragment.getMapAsync {
            setupMap(data, facilityHandler, it)
        }

        viewBinding.titleText.setOnLongClickListener {
            showAddressPopup(it)
        }

    }

    private fun setupMap(data: FacilityData, facilityHandler: FacilityMapOverlay, map: GoogleMap) {
        map.mapType = GoogleMap.MAP_TYPE_SATELLITE
        map.uiSettings.isMapToolbarEnabled = false

        val location = LatLng(data.lat, data.lng)
        // Starts at zoom 16. The recentre tap in moveToFacility keeps whatever zoom the user has
        // reached.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16f))
        addFacilityMarker(map, data)
        // activate is false, so the entrance and exit markers get no tags.
        facilityHandler.showFacility(map, data, false)

        // The four views act as: backButton recentres, logoImage zooms in, iconImage zooms out,
        // closeButton starts route navigation.
        viewBinding.backButton.setOnClickListener {
            moveToFacility(map, data, it)
        }
        viewBinding.logoImage.setOnClickListener {
            zoomIn(map, it)
        }
        viewBinding.iconImage.setOnClickListener {
            zoomOut(map, it)
        }
        viewBinding.closeButton.setOnClickListener {
            onOpenAppClick(data, it)
        }
    }

    private fun addFacilityMarker(map: GoogleMap, facilityData: FacilityData) {
        val markerOptions = MarkerOptions()
        markerOptions.draggable(false)

        val position = LatLng(facilityData.lat, facilityData.lng)
        markerOptions.position(position)

        // Only the exact value "intelligenceAddress" gets the place pin. Any other value,
        // including null, gets the facility pin.
        if (facilityData.addressType == "intelligenceAddress") {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_place))
        } else {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_facility))
        }

        map.addMarker(markerOptions)
    }

    private fun onNavigateBack(it: View) {
        activity?.finish()
    }

    private fun moveToFacility(map: GoogleMap, facility: FacilityData, button: View) {
        val location = LatLng(facility.lat, facility.lng)
        // newLatLng pans the camera without changing the zoom.
        map.animateCamera(CameraUpdateFactory.newLatLng(location))
    }

    private fun zoomIn(map: GoogleMap, button: View) {
        // Steps one level from the current zoom, so 16 becomes 17 here and 15 in zoomOut.
        val zoom = map.cameraPosition.zoom
        map.animateCamera(CameraUpdateFactory.zoomTo(zoom + 1))
    }

    private fun zoomOut(map: GoogleMap, button: View) {
        val zoom = map.cameraPosition.zoom
        map.animateCamera(CameraUpdateFactory.zoomTo(zoom - 1))
    }

    private fun onOpenAppClick(facilityData: FacilityData, button: View) {
        val context = requireContext()
        // The navigator's boolean result only chooses the analytics label: "open tp" when it
        // returns true, otherwise "download".
        if (DraleRexNavigator.startRouteNavigation(context, facilityData.lat, facilityData.lng)) {
            AnalyticsHelper.trackNavigateInDock("open tp")
        } else {
            AnalyticsHelper.trackNavigateInDock("download")
        }
    }

    private fun showAddressPopup(it: View): Boolean {
        val context: Context? = getContext()
        val address = viewBinding.titleText.text.toString()
        val infoPopup = DockInfoPopup(context, null, address)
        // showAsDropDown places the popup below titleText, and these offsets shift it 20 dp right
        // and 65 dp up. Returning true consumes the long click.
        val x = ViewUtils.dpToPx(context!!, 20f)
        val y = ViewUtils.dpToPx(context, -65f)
        infoPopup.showAsDropDown(viewBinding.titleText, x, y)
        return true
    }

    companion object Launcher {
        fun launch(context: Context, facility: FacilityData) {
            val bundle = Bundle().apply {
                // This key must match the one onViewCreated reads, or the screen closes at once.
                putSerializable("facility", facility)
            }
            TerminalActivity.start(context, FacilityDetailFragment2::class.java, bundle)
        }
    }
}
