/*
 * Keeps one working PostTruck in truck and redraws every widget from it through bindTruck, while
 * currentTruck folds the typed deadhead and rate into a copy before each change. Choosing
 * equipment, returning from the pickup or recurring page, and posting therefore all start from
 * what the user typed. The pickup and recurring pages are opened with Navigator.startForResult and
 * answer through handleResult by request code. Posting branches on login and on the user's
 * post-truck agreement, and submit's reply is broadcast as PostTruckRequest; the one pending
 * request lives in disposable and is disposed with the view.
 */
package app.weldarix

import android.app.Activity
import app.alerts.AlertsTabListener
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import analytics.AnalyticsTracker2
import app.auth.LoginFragment2
import app.base.BaseFragment
import app.eventbus.EventBus
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.navigation.Navigator
import app.prefs.AppPrefs
import app.session.UserSession
import app.util.AppDialogs
import app.util.ToastHelper
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.geo.LocationAddress
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.view.post_truck.TruckLocation
import com.dralerex.truckloads.view.post_truck.PostTruck
import io.reactivex.disposables.Disposable
import pickup.PickupLocationFragment

/**
 * Posts a new truck or edits a posted one: equipment, pickup with deadhead, destination,
 * availability and desired rate. A new post starts from the given truck, or from the user's home
 * search. A successful post is announced with [PostTruckRequest], which the posted-trucks list
 * inserts.
 */
class PostTruckFormFragment : BaseFragment(), AlertsTabListener {

    /** Posted on the EventBus with a truck that was just posted or saved for later. */
    class PostTruckRequest(val postTruck: PostTruck, val hasExpired: Boolean? = null)

    /**
     * The working truck, replaced only by copies; with no argument it is built by toPostTruck,
     * which always gives id 0.
     */
    private lateinit var truck: PostTruck
    private lateinit var source: String
    /**
     * Holds at most one pending request, since submit disposes the previous one before subscribing
     * again.
     */
    private var disposable: Disposable? = null

    private lateinit var equipmentText: TextView
    private lateinit var pickupText: TextView
    private lateinit var deadheadInput: EditText
    private lateinit var dropoffText: TextView
    private lateinit var datesText: TextView
    private lateinit var rateInput: EditText

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater!!.inflate(R.layout.fragment_weldarix_post, container, false)

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        // Passed on to the recurring page and the privacy dialog; empty when the argument is
        // missing.
        source = arguments?.getString(ARG_SOURCE).orEmpty()
        // A form that comes back from a page it opened keeps its truck.
        if (!::truck.isInitialized) truck = arguments?.getParcelable(ARG_POST_TRUCK)
            ?: PostTruckFilters.toPostTruck(AppPrefs.loadHomeFilter())
        // Asserts the view is present and smart-casts it for the lookups below.
        view!!
        // Only a positive id reads as a posted truck, so a new or home-filter truck (id 0) gets
        // "Post a truck".
        view.findViewById<TextView>(R.id.post_truck_title).text = if (truck.id > 0) "Edit truck" else "Post a truck"
        equipmentText = view.findViewById(R.id.post_truck_equipment)
        pickupText = view.findViewById(R.id.post_truck_pickup)
        deadheadInput = view.findViewById(R.id.post_truck_deadhead)
        dropoffText = view.findViewById(R.id.post_truck_dropoff)
        datesText = view.findViewById(R.id.post_truck_dates)
        rateInput = view.findViewById(R.id.post_truck_rate)

        equipmentText.setOnClickListener { chooseEquipment() }
        pickupText.setOnClickListener {
            // The picked place comes back in handleResult under REQUEST_PICKUP, as a
            // LocationAddress under "ADDRESS".
            Navigator.startForResult(this, PickupLocationFragment().apply { arguments = Bundle() }, REQUEST_PICKUP)
        }
        datesText.setOnClickListener {
            // The page gets currentTruck(), so unsaved input travels with it; only the recurring
            // of its reply is kept.
            Navigator.startForResult(this, PostTruckRecurringFragment.newInstance(currentTruck(), source), REQUEST_RECURRING)
        }
        view.findViewById<TextView>(R.id.post_truck_submit).setOnClickListener { onPostClicked() }
        bindTruck()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    private fun bindTruck() {
        equipmentText.text = Equipment.byServiceKey(truck.equipment)?.description
        pickupText.text = truck.pickup?.address
        // A missing deadhead leaves the field blank, and currentTruck then keeps the pickup's own
        // value.
        deadheadInput.setText(truck.pickup?.deadhead?.toString().orEmpty())
        dropoffText.text = when {
            // States win over a dropoff address, as in PostTruckFilters.toFilter.
            !truck.statesList.isNullOrEmpty() -> truck.statesList!!.joinToString(", ")
            truck.drop_off != null -> truck.drop_off!!.address
            else -> null
        }
        // The words of the posted list (PostTruckFragment): "Daily", "Every Mon, Wed", "Every 1, 15", "<from> - <to>".
        datesText.text = truck.recurring?.let { recurring ->
            when (recurring.type) {
                "every_day" -> "Daily"
                "fix_date" -> recurring.dates?.getOrNull(0) + " - " + recurring.dates?.getOrNull(1)
                else -> "Every " + recurring.dates?.joinToString { if (recurring.type == "every_week") RecurringDateFragment.Weekday.fromValue(it)?.shortName ?: "" else it }.orEmpty()
            }
        }
        // A null or zero rate shows a blank field; 1500.0 shows "1500.0".
        rateInput.setText(truck.desiredRate?.takeIf { it > 0.0 }?.toString().orEmpty())
    }

    /** The truck with what the user typed. */
    private fun currentTruck(): PostTruck {
        // Blank or non-numeric text such as "abc" gives null, keeping the pickup's stored
        // deadhead; with no pickup the typed deadhead is dropped.
        val deadhead = deadheadInput.text.toString().toIntOrNull()
        val pickup = if (deadhead != null) truck.pickup?.copy(deadhead = deadhead) else truck.pickup
        // A blank or unreadable rate field sets desiredRate to null, so clearing the field clears
        // the rate.
        return truck.copy(pickup = pickup, desiredRate = rateInput.text.toString().toDoubleOrNull())
    }

    private fun chooseEquipment() {
        // The same filtered list is indexed by which, so the dialog rows and the chosen key stay
        // aligned.
        val equipments = Equipment.ALL.filter { it.isValidEquipment() }
        AlertDialog.Builder(requireContext())
            .setTitle("Equipment")
            .setItems(equipments.map { it.description }.toTypedArray()) { _, which ->
                truck = currentTruck().copy(equipment = equipments[which].serviceKey)
                bindTruck()
            }
            .show()
    }

    override fun handleResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean {
        if (requestCode == REQUEST_RECURRING && resultCode == Activity.RESULT_OK) {
            // An OK result without a truck still counts as handled and leaves the form unchanged.
            val updated = data?.getParcelable<PostTruck>(ARG_POST_TRUCK) ?: return true
            truck = currentTruck().copy(recurring = updated.recurring)
            bindTruck()
            return true
        }
        if (requestCode == REQUEST_PICKUP && resultCode == Activity.RESULT_OK) {
            val place = data?.getParcelable<LocationAddress>("ADDRESS") ?: return true
            // The new place replaces the whole pickup, so the deadhead is taken from the field; a
            // blank field leaves it null.
            truck = currentTruck().copy(pickup = TruckLocation(place.latitude, place.longitude, place.address, deadheadInput.text.toString().toIntOrNull(), place.state))
            bindTruck()
            return true
        }
        // Other request codes and results that are not OK are reported as not handled here.
        return false
    }

    private fun onPostClicked() {
        val post = currentTruck()
        // Equipment and pickup are the only fields required before posting.
        if (post.equipment.isNullOrEmpty() || post.pickup == null) {
            ToastHelper.showToastText(requireContext(), "Choose the equipment and the pickup location")
            return
        }
        AnalyticsTracker2.getInstance().trackPostTruckPageAction(if (post.id > 0) "update" else "post")
        when {
            !UserSession.isLoggedIn() -> {
                // Guests keep the truck on the device; it is posted once they log in.
                val saved = PostTruckHistory.saveTruck(post)
                EventBus.post(PostTruckRequest(saved))
                LoginFragment2.launch(requireContext(), "login_post_truck")
                navigateBack()
            }
            // With the agreement flag set the truck goes out at once; otherwise the dialog must be
            // accepted, which first records the flag, and a refusal does nothing.
            UserSession.getCurrentUser()?.tlPostTruckAgree == true -> submit(post)
            else -> AppDialogs.showPostTruckUserPrivacyDialog(childFragmentManager, source) { agree: Boolean ->
                if (agree) {
                    UserSession.updateMemberFlag(true)
                    submit(post)
                }
            }
        }
    }

    private fun submit(post: PostTruck) {
        // Loading stays shown until either callback hides it.
        Navigator.showLoading(this)
        // A truck from the server is updated; anything else is created.
        val request = if (post.id > 0) TruckloadsApi.updatePostTruck(post) else TruckloadsApi.createPostTruck(post.copy(id = 0))
        // An earlier request still running is dropped, so its reply cannot post a second event.
        disposable?.dispose()
        disposable = request.subscribe({ response ->
            Navigator.hideLoading(this)
            // Success needs both a 200 code and data; any other reply shows the server message, or
            // an empty toast when it has none.
            if (response.code == 200 && response.data != null) {
                // A local truck that got posted is no longer kept on the device.
                if (post.localType == "failed") PostTruckHistory.removeTruck(post)
                EventBus.post(PostTruckRequest(response.data!!))
                ToastHelper.showToastText(requireContext(), "Truck Posted Successfully")
                navigateBack()
            } else {
                ToastHelper.showToastText(requireContext(), response.message.orEmpty())
            }
        }, { throwable ->
            Navigator.hideLoading(this)
            // Network and other failures are turned into a message by ErrorMessages.
            ToastHelper.showToastText(requireContext(), ErrorMessages.messageFor(throwable))
        })
    }

    companion object {
        private const val ARG_POST_TRUCK = "post_truck"
        private const val ARG_SOURCE = "source"
        /**
         * These codes tell the two result pages apart in handleResult.
         */
        private const val REQUEST_RECURRING = 101
        private const val REQUEST_PICKUP = 102

        /**
         * A null truck is allowed; the form then starts from the home filter.
         */
        fun newInstance(postTruck: PostTruck?, source: String): PostTruckFormFragment =
            PostTruckFormFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable(ARG_POST_TRUCK, postTruck)
                    putString(ARG_SOURCE, source)
                }
            }
    }
}
