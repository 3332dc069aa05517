/*
 * Address search screen for choosing a drop-off city or ZIP. It shows a list of recent drop-off
 * addresses, which hides whenever search predictions appear and returns when they are empty.
 * Choosing a recent entry writes the address into the arguments bundle, records it as a recent
 * drop-off and closes the fragment with RESULT_OK and that bundle as the result.
 */
package app.filter.home

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.session.RecentAddressType
import app.session.RecentSearches
import app.util.CollectionUtils
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.geocoding.AutoCompletePrediction
import com.dralerex.truckloads.view.home.RecentLocationsLayout

class CityZipPickerFragment : AddressSearchFragment() {

    private var recentEnabled = false
    private lateinit var recentLocations: RecentLocationsLayout

    /**
     * With a null address the bundle is left as it was, but the fragment still closes with
     * RESULT_OK and returns the existing arguments.
     */
    private fun finishWithAddress(address: LocationAddress?, fromRecent: Boolean) {
        address?.let {
            val arguments = arguments!!
            // The address already stored under addressArgKey moves to oldAddressArgKey before
            // being overwritten, so the caller receives both the previous and the new choice.
            arguments.putParcelable(oldAddressArgKey, arguments.getParcelable(addressArgKey))
            arguments.putParcelable(addressArgKey, address)
            arguments.putBoolean("FROM_RECENT", fromRecent)
            RecentSearches.addAddress(it, RecentAddressType.DROPOFF)
        }
        resultCode = Activity.RESULT_OK
        resultData = arguments
        close()
    }

    override fun onPredictionsLoaded(predictionList: List<AutoCompletePrediction>?) {
        super.onPredictionsLoaded(predictionList)
        // The recent list is visible only when predictions are null or empty, for example after
        // the query is cleared.
        if (!CollectionUtils.isEmpty(predictionList)) {
            recentLocations.visibility = View.GONE
        } else {
            recentLocations.visibility = View.VISIBLE
        }
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater!!.inflate(R.layout.fragment_address_picker, container, false)
        initViews(view)
        // The title is assigned after initViews has run on the inflated layout.
        titleRes = R.string.filter_state_zip_dropoff
        return view
    }

    override fun initViews(view: View) {
        super.initViews(view)
        recentLocations = view.findViewById(R.id.recent_locations_layout)
        recentLocations.showRecentLocations(RecentSearches.getDropoffAddresses())
        recentLocations.onRecentItemClickListener = (
            RecentLocationsLayout.OnRecentItemClickListener { location: LocationAddress ->
                finishWithAddress(
                    location,
                    true
                )
            }
        )
    }

    override fun isPendingSelection(): Boolean {
        // recentEnabled starts false and is not changed in this class, so this returns false
        // unless a subclass or reflection alters it.
        return recentEnabled
    }
}
