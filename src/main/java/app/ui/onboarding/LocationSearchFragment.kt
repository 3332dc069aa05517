/*
 * Onboarding screen for typing a custom location. onCreateView wires an AddressSearchController to
 * the search field, results container, progress bar, error text and clear button, and registers
 * this fragment as its listener. Loaded predictions show or hide the results container. A resolved
 * address pops this fragment off the back stack and passes the address to the hosting
 * OnboardingActivity as Pickup.CustomLocation. The keyboard opens with the view and is hidden on
 * every pause.
 */
package app.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.address.search.AddressSearchController
import app.session.LocationProvider
import app.ui.ViewUtils
import app.util.CollectionUtils
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.filter.Pickup
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.geocoding.AutoCompletePrediction
import com.dralerex.truckloads.view.welcome.OnboardingActivity
import analytics.AnalyticsTracker2
import app.navigation.Navigator

class LocationSearchFragment : Fragment(), AddressSearchController.AddressListener {
  private var resultsContainer: View? = null
  private var searchField: EditText? = null
  private var searchPresenter: AddressSearchController? = null

  init {
    // Needed for onOptionsItemSelected to receive the toolbar's home item.
    setHasOptionsMenu(true)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val rootView = inflater.inflate(R.layout.fragment_location_search, container, false)

    val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
    ViewUtils.setStatusBarColor(activity!!.window, resources.getColor(R.color.primary))

    Navigator.setupToolbar(this, toolbar)
    toolbar.setTitle(R.string.location_search_select_custom_location)

    resultsContainer = rootView.findViewById(R.id.no_results_container)
    searchField = rootView.findViewById(R.id.search_field)
    val buttonTv = rootView.findViewById<TextView>(R.id.button)

    ViewUtils.showKeyboard(activity, searchField)
    buttonTv.setText(R.string.onboarding_mile_range_button)

    // The progress bar is looked up inside the email_alert_result view, not directly in the root.
    searchPresenter = AddressSearchController(
      activity!!,
      resultsContainer!!,
      searchField!!,
      rootView.findViewById<View>(R.id.email_alert_result).findViewById(R.id.progress_bar),
      rootView.findViewById<TextView>(R.id.error_text),
      rootView.findViewById(R.id.clear)
    )
    // Makes this fragment the receiver of the controller's AddressListener callbacks below.
    searchPresenter!!.addressListener = this

    // Results stay hidden until predictions arrive; the inner location container is hidden too,
    // and nothing in this fragment shows it again.
    resultsContainer?.visibility = View.GONE
    resultsContainer?.findViewById<View>(R.id.location_container)?.visibility = View.GONE

    rootView.findViewById<ImageView>(R.id.btn_current_location)
      .setImageResource(R.drawable.ic_notifications_black)

    LocationProvider.getInstance().startLocationUpdates()

    AnalyticsTracker2.getInstance().properties.searchTutorialExit.tutorialScreen = "2.1 set manually"

    return rootView
  }

  override fun onPause() {
    super.onPause()
    ViewUtils.hideKeyboard(searchField)
  }

  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    if (searchPresenter != null) {
      // Runs after onCreateView has built the controller, each time the view is created.
      searchPresenter!!.attach()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }


  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      // Up navigation leaves by popping the back stack rather than finishing the activity.
      fragmentManager!!.popBackStack()
      return true
    }

    return super.onOptionsItemSelected(item)
  }

  override fun onPredictionsLoaded(predictions: List<AutoCompletePrediction>?) {
    // A list that CollectionUtils judges empty hides the container; any other list shows it.
    if (!CollectionUtils.isEmpty(predictions)) {
      resultsContainer?.visibility = View.VISIBLE
    } else {
      resultsContainer?.visibility = View.GONE
    }
  }

  override fun onAddressResolved(address: LocationAddress) {
    // The fragment is popped first, then the address goes to the activity; the cast needs an
    // OnboardingActivity host and throws under any other.
    fragmentManager!!.popBackStack()
    (activity as OnboardingActivity).locationFound(Pickup.CustomLocation, address)
  }

  companion object LocationSearchFragmentFactory
}
