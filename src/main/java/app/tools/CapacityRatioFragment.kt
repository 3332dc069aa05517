/*
 * Shows one row per state with its outbound, inbound and intrastate ratios for the current
 * equipment, fetched from TruckloadsApi, and lets the user switch equipment or open a state.
 * onViewCreated binds the views, settles the equipment and calls loadRatios; picking from
 * chooseEquipment sets the field and calls loadRatios again. Each loadRatios disposes the previous
 * subscription before it subscribes, so a reply for an earlier equipment cannot fill the list
 * after a newer pick. Row taps go through the adapter to openState, which checks the membership
 * plan before it navigates.
 */
package app.tools

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.MembershipPlans
import app.base.BaseFragment
import app.facility.ErrorMessages
import app.facility.TruckloadsApi
import app.navigation.Navigator
import app.prefs.AppPrefs
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import com.dralerex.truckloads.jobs.response.CapacityRatioListNewResponse.CapacityRatioData
import com.dralerex.truckloads.model.MemberFeatures
import com.dralerex.truckloads.model.shipment.Equipment
import io.reactivex.disposables.Disposable

/**
 * Load density report: for one equipment, the states with their outbound, inbound and intrastate
 * load-to-truck ratios. A state opens its loads (outbound and intrastate); that needs the plan
 * with the load density report.
 */
class CapacityRatioFragment : BaseFragment() {

    /**
     * Stays null only when the argument, the home filter and Equipment.ALL all give nothing;
     * loadRatios then returns without a request or a message.
     */
    private var equipment: Equipment? = null
    /**
     * The running ratio request. It is replaced by each loadRatios and disposed with the view.
     */
    private var disposable: Disposable? = null
    private lateinit var equipmentText: TextView
    private lateinit var messageText: TextView
    private lateinit var list: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_capacity_ratio, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        equipmentText = view.findViewById(R.id.capacity_ratio_equipment)
        messageText = view.findViewById(R.id.capacity_ratio_message)
        list = view.findViewById(R.id.capacity_ratio_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        // Without an equipment argument the report starts with the home search's equipment; a
        // pick made here is kept when the page comes back.
        if (equipment == null) equipment = Equipment.byServiceKey(arguments?.getString(ARG_EQUIPMENT))
            ?: AppPrefs.loadHomeFilter().equipmentList?.firstOrNull()
            ?: Equipment.ALL.firstOrNull { it.isValidEquipment() }
        equipmentText.setOnClickListener { chooseEquipment() }
        loadRatios()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing drops a reply that is still pending, so its callback never writes to views
        // that are gone.
        disposable?.dispose()
    }

    private fun chooseEquipment() {
        // The dialog's which index points into this filtered list, not into Equipment.ALL, so the
        // filter and the lookup must stay the same list.
        val equipments = Equipment.ALL.filter { it.isValidEquipment() }
        AlertDialog.Builder(requireContext())
            .setTitle("Equipment")
            .setItems(equipments.map { it.description }.toTypedArray()) { _, which ->
                equipment = equipments[which]
                loadRatios()
            }
            .show()
    }

    private fun loadRatios() {
        // The equipment is read once here, so the adapter built in the callback keeps the
        // equipment this request was made for.
        val current = equipment ?: return
        equipmentText.text = current.description
        // Any message from an earlier load is hidden before the new request, so only this
        // request's outcome can show one.
        messageText.visibility = View.GONE
        disposable?.dispose()
        disposable = TruckloadsApi.getCapacityRatio(current.serviceKey).subscribe({ response ->
            if (response.code == 200) {
                list.adapter = StateRatioAdapter(current, response.data)
                if (response.data.isEmpty()) showMessage("No states for this equipment")
            } else {
                // Any other code shows the server's message and leaves the previous adapter and
                // its rows in place.
                showMessage(response.message)
            }
        }, { showMessage(ErrorMessages.messageFor(it)) })
    }

    private fun showMessage(message: String) {
        messageText.text = message
        messageText.visibility = View.VISIBLE
    }

    private fun openState(equipment: Equipment, state: String) {
        // Without the load density feature, the promo screen opens with the feature's name and the
        // plan that includes it.
        if (MembershipPlans.canAccess(MemberFeatures.LOAD_DENSITY_REPORT)) {
            Navigator.navigate(this, CapacityRatioPagerFragment.newInstance(equipment.serviceKey, state))
        } else {
            SubscriptionPromoActivity.launchFromActivity(
                requireActivity(), "load density report",
                MembershipPlans.getMemberLevelName(MemberFeatures.LOAD_DENSITY_REPORT)
            )
        }
    }

    private inner class StateRatioAdapter(private val equipment: Equipment, private val rows: List<CapacityRatioData>) :
        RecyclerView.Adapter<StateRatioAdapter.RatioHolder>() {

        inner class RatioHolder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatioHolder {
            val text = TextView(parent.context)
            /**
             * 16 dp converted to pixels. For example, a density of 2.0 gives 32 px on every side.
             */
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            text.setPadding(padding, padding, padding, padding)
            text.textSize = 15f
            return RatioHolder(text)
        }

        override fun onBindViewHolder(holder: RatioHolder, position: Int) {
            val row = rows[position]
            // A missing ratio is shown as "-" so the three columns stay in order.
            holder.text.text = "${row.state}   out ${row.outBound ?: "-"}   in ${row.inBound ?: "-"}   intrastate ${row.intrastate ?: "-"}"
            holder.text.setOnClickListener { openState(equipment, row.state) }
        }

        override fun getItemCount() = rows.size
    }

    companion object Factory {
        private const val ARG_EQUIPMENT = "equipment"

        /**
         * A null equipment stores a null key under ARG_EQUIPMENT.
         */
        fun create(equipment: Equipment?): CapacityRatioFragment = CapacityRatioFragment().also {
            it.arguments = Bundle().apply { putString(ARG_EQUIPMENT, equipment?.serviceKey) }
        }
    }
}
