/*
 * Bottom-sheet dialog that fetches the truck list, lets the user pick one truck, and hands the
 * confirmed pick to the parent fragment through Parent. onViewCreated starts fetchTruckList. On
 * success it stores the list in the arguments bundle and builds the adapter in showData, or it
 * shows the empty layout. Each row pick goes to onStatusSelected, which updates selectedTruck and
 * either redraws at once or first loads the truck's ELD location. Both requests are added to
 * disposables, which onDestroyView clears.
 */
package app.command.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.dialog2.ContentDialogFragment
import app.dialog2.setBottomSheetStyle
import app.fleet.TruckloadRepository
import app.fragment.ext.fragmentViewBinding
import app.fragment.ext.putBundleValue
import extensions.setDebouncedClick
import extensions.setVisible
import com.dralerex.truckloads.R
import app.binding.FragmentCommandSelectTruckSingleBinding
import com.dralerex.truckloads.model.command.CommandTruckInfo
import com.dralerex.truckloads.view.command.adapter.TruckSelectAdapter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SelectCommandDormeNia() : ContentDialogFragment(R.layout.fragment_command_select_truck_single) {

  override fun releaseBindings() {
    viewCache.clear()
  }

  override fun onDestroyView() {
    // Cleared before the view is destroyed, so pending request callbacks cannot touch viewBinding
    // after it is released.
    disposables.clear()
    super.onDestroyView()
    releaseBindings()
  }
  private val viewBinding by fragmentViewBinding(FragmentCommandSelectTruckSingleBinding::bind)

  /**
   * Lazy, so the cast runs only on the first confirm. If the parent fragment does not implement
   * Parent, that click throws ClassCastException.
   */
  private val parentProvider: Parent by lazy { parentFragment as Parent }
  /**
   * Backed by the arguments bundle under the key "list". It must be written before it is read,
   * because getValue casts the entry to a non-null list and throws when it is missing.
   */
  private var list: List<CommandTruckInfo> by ArgumentListDelegate(this)
  private var selectedTruck: CommandTruckInfo? = null

  private var truckAdapter: TruckSelectAdapter? = null

  private val disposables = CompositeDisposable()

  constructor(truck: CommandTruckInfo?):this() {
    // The preselection lives only in this field, not in arguments, so a fragment recreated through
    // the no-argument constructor starts with none.
    selectedTruck = truck
  }

  interface Parent {
    fun onTruckConfirmed(truck: CommandTruckInfo)
  }

  private fun fetchTruckList() {
    TruckloadRepository.getTrucks().subscribeBy(onError = {
      it.printStackTrace()
    }) {
      // Responses with any other code, and errors, leave the views as they were.
      if (it.code == 200) {
        val data = it.data
        if (data.isNullOrEmpty()) {
          showEmptyState()
        } else {
          // Assigned before showData, because showData builds the adapter from list.
          list = data
          showData()
        }
      }
    }.addTo(disposables)
  }

  private fun onStatusSelected(truck: CommandTruckInfo) {
    selectedTruck = truck
    viewBinding.confirm.isEnabled = selectedTruck != null
    // Without an ELD id the list redraws at once to show the new pick. Otherwise the redraw waits
    // until loadEldLocation gets a response.
    if (truck.eldTruckId == null) {
      viewBinding.dataList.adapter?.notifyDataSetChanged()
    } else {
      loadEldLocation(selectedTruck?.eldTruckId.toString())
    }
  }

  private fun showData() {
    viewBinding.emptyLayout.setVisible(false)
    with(viewBinding.dataList) {
      layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
      // A new adapter is built on each call; it takes the current selection as its starting state
      // and reports picks to onStatusSelected.
      truckAdapter = TruckSelectAdapter(list, selectedTruck, ::onStatusSelected)
      adapter = truckAdapter
      // Change animations are off so the full refreshes after each pick do not cross-fade every
      // row.
      itemAnimator?.let { (it as SimpleItemAnimator).supportsChangeAnimations = false }
      viewBinding.dataList.setVisible(true)
      viewBinding.confirmLayout.setVisible(true)
    }
  }


  private fun showEmptyState() {
    viewBinding.dataList.setVisible(false)
    viewBinding.confirmLayout.setVisible(false)
    viewBinding.emptyLayout.setVisible(true)
  }

  private fun loadEldLocation(eldId: String) {
    TruckloadRepository.getTruckByEldId(eldId).subscribeBy(onError = {
      it.printStackTrace()
    }) {
      if (it.code == 200) {
        // A null location is shown as the no-ELD-location string. Only a 200 response updates and
        // redraws the list.
        truckAdapter?.setLocationInfo(it.location ?: getString(R.string.truck_without_eld_location))
        truckAdapter?.notifyDataSetChanged()
      }
    }.addTo(disposables)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setBottomSheetStyle()
    viewBinding.close.setDebouncedClick {
      dismissAllowingStateLoss()
    }
    // Only the starting state depends on truckId; any later pick enables confirm.
    viewBinding.confirm.isEnabled = selectedTruck?.truckId != null
    fetchTruckList()
    viewBinding.confirm.setDebouncedClick {
      // With no selection the confirm click does nothing. Otherwise the sheet is dismissed first,
      // then the parent receives the truck.
      selectedTruck?.let {
        dismissAllowingStateLoss()
        parentProvider.onTruckConfirmed(it)
      }
    }
  }

  // Keeps the truck list in the fragment's arguments bundle
  private class ArgumentListDelegate(private val fragment: Fragment) :
    ReadWriteProperty<Any, List<CommandTruckInfo>> {
    private fun ensureArguments(): Bundle {
      // Creates and attaches an empty bundle when the fragment has no arguments yet, so setValue
      // always has somewhere to write.
      return fragment.arguments ?: Bundle().also { fragment.arguments = it }
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): List<CommandTruckInfo> {
      return fragment.arguments?.get(property.name) as List<CommandTruckInfo>
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: List<CommandTruckInfo>) {
      // Stored under the property name, the same key getValue reads back.
      ensureArguments().putBundleValue(property.name, value)
    }
  }
}
