/*
 * Runs the post-truck tab, whose root is a PostTruckFragment with source "TLTab". It routes deep
 * links by URI host. "addNewWeldaRix" pops to the root and pushes a PostTruckFormFragment filled
 * from the link's equipment and its pick and drop location query keys, with source
 * "TLLoadMatching". "createWeldaRixByDeletedLoad" pops to the root and pushes the form with the
 * alert filter and the link's source parameter. Other hosts, and intents without data, do nothing.
 */
package app.drawer

import android.content.Intent
import android.view.View

import com.dralerex.truckloads.model.filter.FilterUtils
import com.dralerex.truckloads.view.post_truck.PostTruck

import app.weldarix.PostTruckFilters
import app.weldarix.PostTruckFormFragment

class PostTruckTabFragment : BaseTabFragment() {
    private val viewCache = mutableMapOf<Int, View?>()

    override fun loadContent() {
        super.loadContent()

        val fragment = app.weldarix.PostTruckFragment.newInstance("TLTab")
        addFragment(fragment)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { intent ->
            intent.data?.let { uri ->

                if (intent.data?.host == "weldaRix") {
                    // "weldaRix" only returns the tab to its root screen.
                    TabBackStackHelper(activity!!).popToRoot(this)
                } else if (intent.data?.host == "addNewWeldaRix") {
                    TabBackStackHelper(activity!!).popToRoot(this)

                    // Equipment parsed from the URI is turned into a service key for the form by
                    // PostTruckFilters.equipmentServiceKey.
                    val equipmentItems = FilterUtils.parseEquipmentFromDeepLink(uri)

                    // A parsed location missing either latitude or longitude is dropped to null.
                    // The form then gets no point rather than a partial one.
                    val pickLocation =
                        FilterUtils.parseTruckLocation(uri, "pickAddress", "pickLat", "pickLng", "pickDeadHead")?.let {
                           if (it.latitude == null || it.longitude == null) null else it
                        }
                    // This holds the location read from the drop query keys, and it fills
                    // drop_off.
                    val deadheadLocation =
                        FilterUtils.parseTruckLocation(uri, "dropAddress", "dropLat", "dropLng", "dropDeadHead")?.let {
                            if (it.latitude == null || it.longitude == null) null else it
                        }

                    val filter = PostTruck(
                        equipment = PostTruckFilters.equipmentServiceKey(equipmentItems),
                        pickup = pickLocation,
                        drop_off = deadheadLocation
                    )
                    val fragment = PostTruckFormFragment.newInstance(filter, "TLLoadMatching")
                    addFragment(fragment)
                } else if (intent.data?.host == "createWeldaRixByDeletedLoad") {
                    TabBackStackHelper(activity!!).popToRoot(this)
                    val sourceParam = uri.getQueryParameter("source")
                    val filter = PostTruckFilters.getAlertPostTruck()
                    // The string template turns a missing source query parameter into the text
                    // "null".
                    val source = "$sourceParam"
                    val fragment = PostTruckFormFragment.newInstance(filter, source)
                    addFragment(fragment)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

}
