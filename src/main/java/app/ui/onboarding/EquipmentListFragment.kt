/*
 * Onboarding step that asks for the trailer type. setupList fills the list with five Equipment
 * values, and both a row tap and a dialog result arriving through onResult end in selectEquipment.
 * That method stores the choice as the only equipment in the saved home filter, records the
 * tutorial-exit analytics, then calls the listener given to create.
 */
package app.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import equipment.EquipmentFragment
import app.binding.ConstraintListToolbarBinding
import app.prefs.AppPrefs
import app.ui.ViewUtils
import analytics.AnalyticsTracker2
import events.AnalyticsEvent
import app.base.BaseFragment
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.shipment.Equipment
import app.alerts.AlertsTabListener

class EquipmentListFragment : BaseFragment(), AlertsTabListener {
  private lateinit var viewBinding: ConstraintListToolbarBinding

  /**
   * Sent with the completion event when the choice comes from the dialog result.
   */
  private var screenName = "equipment type"
  /**
   * Only create sets this; when it is null, a selection is still saved but nothing further is
   * called.
   */
  private var nextListener: (() -> Unit)? = null

  companion object EquipmentListFragmentFactory {
    fun create(nextListener: () -> Unit): EquipmentListFragment {
      return EquipmentListFragment().apply {
        this.nextListener = nextListener
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    viewBinding = ConstraintListToolbarBinding.inflate(inflater, container, false)

    AnalyticsTracker2.getInstance().trackChooseTrailerView()

    setupList(viewBinding.cartListView)

    viewBinding.textView.setOnClickListener { view ->
      EquipmentFragment.newInstance("").show(childFragmentManager, "EquipmentListDialog")
      AnalyticsTracker2.getInstance().properties.searchTutorialExit.otherEquipment = true
    }

    ViewUtils.setStatusBarColor(activity!!.window, resources.getColor(R.color.primaryDark))

    AnalyticsTracker2.getInstance().properties.searchTutorialExit.tutorialScreen = "4 choose trailer type"

    return viewBinding.root
  }

  override fun onResult(requestCode: Int, resultCode: Int, data: Bundle): Boolean {
    if (requestCode == R.id.request_select_equipment) {
      // Turns the equipment name stored under ARG_EQUIPMENT back into an Equipment value.
      selectEquipment(Equipment.valueOf(data.getString("ARG_EQUIPMENT")))

      AnalyticsTracker2.getInstance().trackNewOnboarding("complete", screenName)
      AnalyticsTracker2.getInstance().properties.searchTutorialExit.otherEquipment = true
      return true
    }
    return false
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  private fun setupList(listView: ListView) {
    val equipmentAdapter = EquipmentAdapter(requireContext())
    // List order sets the click index: i = 0 is Flatbed, i = 2 is Van, i = 4 is PowerOnly.
    equipmentAdapter.setData(listOf(
        Equipment.Flatbed, Equipment.Stepdeck, Equipment.Van, Equipment.Reefer, Equipment.PowerOnly
    ))
    listView.adapter = equipmentAdapter

    listView.setOnItemClickListener { adapterView, view, i, l ->
      equipmentAdapter.getItem(i)?.let {
        AnalyticsTracker2.getInstance().trackResultChooseTrailer(it.serviceKey)
        selectEquipment(it)
      } ?: selectEquipment(Equipment.Van)
    }
  }

  private fun selectEquipment(equipment: Equipment) {
    // A one-element list replaces whatever equipment the filter held before.
    val equipmentList = listOf(equipment)

    // Load, change and save in this order, so the filter's other settings are written back as they
    // were loaded.
    val filter = AppPrefs.loadHomeFilter()
    filter.equipmentList = equipmentList
    AppPrefs.setHomeFilter(filter)

    AnalyticsTracker2.getInstance().properties.searchTutorialExit.equipment = equipmentList
    AnalyticsTracker2.getInstance().trackSearchTutorialExit(AnalyticsEvent.Success)

    // Called last, after the filter is saved and the exit event is tracked.
    nextListener?.invoke()
  }
}
