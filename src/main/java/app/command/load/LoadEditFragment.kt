/*
 * Edits a CommandLoad through child fragments for the pickup, the drop-off and up to nine stops,
 * each placed in its own container view. The constructor stores the original load and an editable
 * copy in the fragment arguments, and onViewCreated builds the children from that copy. On submit,
 * each child's validatedTripInfo is copied into the load and the times are checked for order. In
 * edit mode the load is then saved through LoadViewModel3 and the screen closes once loadResult
 * reports success; otherwise the load is returned as JSON. stopFragments and stopCount must change
 * together, because list indexes are the stop positions.
 */
package app.command.load

import app.navigation.Navigator
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.base.BaseFragment
import app.binding.KeyboardFormBinding
import app.binding.WrapperBinding2
import extensions.setDebouncedClick
import app.fragment.ext.putBundleValue
import app.ui.ViewUtils
import app.loads.copyLoad
import app.loads2.LoadViewModel3
import app.loads2.OperationResult
import app.util.JsonUtils
import app.util.ToastHelper
import app.util.formatMillis
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandLoad
import com.dralerex.truckloads.model.command.CommandLocationInfo
import com.dralerex.truckloads.view.custom.KeyboardLinearLayout
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LoadEditFragment() : BaseFragment() {

  private lateinit var viewBinding: KeyboardFormBinding
  private lateinit var pickUpFragment: AddLoadTripItemFragment
  private lateinit var dropOffFragment: AddLoadTripItemFragment
  private var hasChanges = false
  /**
   * Number of stops currently added. addStop caps it at nine, removeStop lowers it, and
   * setupFragments resets it.
   */
  private var stopCount = 0
  /**
   * Holds the stop fragments in display order. Each fragment's index here is the position its
   * header shows and the position removeStop expects.
   */
  private val stopFragments = ArrayList<AddLoadTripItemFragment>()
  private val viewModel by viewModels<LoadViewModel3>()
  /**
   * All three values live in the fragment arguments. Reading one before it is stored throws,
   * because the missing entry is cast to a non-null type.
   */
  private var oldLoadInfo by OldLoadArgument(this)
  private var loadInfo by LoadArgument(this)
  private var editMode by EditModeArgument(this)

  /**
   * Edits go to the copy, so oldLoadInfo keeps the original until a save succeeds.
   */
  constructor(load: CommandLoad, editMode: Boolean) : this() {
    oldLoadInfo = load
    loadInfo = load.copyLoad(true)
    this.editMode = editMode
  }

  /**
   * With no stops, the pickup header gets position -1 and is marked last. Otherwise each stop gets
   * its index, and only the final one is marked last; with three stops that is 0, 1 and 2, with 2
   * as last.
   */
  private fun refreshStopPositions() {
    if (stopFragments.isEmpty()) {
      pickUpFragment.updateStopHeader(-1, last = true)
    } else {
      val lastPosition = stopFragments.size - 1
      for (stopFragment in stopFragments) {
        val position = stopFragments.indexOf(stopFragment)
        stopFragment.updateStopHeader(position, lastPosition == position)
      }
    }
  }

  /**
   * The loop checks every stop fragment instead of stopping at the first null. loadInfo is
   * overwritten before the dates are checked, so it keeps the new values even when the dates fail.
   */
  private fun submit() {
    var isValid = dropOffFragment.validatedTripInfo != null
    if (pickUpFragment.validatedTripInfo == null) isValid = false
    for (fragment in stopFragments) {
      if (fragment.validatedTripInfo == null) isValid = false
    }
    if (isValid) {
      loadInfo.apply {
        delivery = dropOffFragment.validatedTripInfo
        pickup = pickUpFragment.validatedTripInfo
        dispatchStopPointList = stopFragments.map {
          it.validatedTripInfo ?: CommandLocationInfo()
        }
      }
      isValid = validateDates()
    }
    if (isValid) {
      // Edit mode saves and waits for the view model, while the other mode hands the load back to
      // the caller without saving.
      if (editMode) saveLoad() else returnResult()
    }
  }

  /**
   * A missing time counts as 0. With no stops, a pickup ending at 14:00 and a drop-off starting at
   * 12:00 fails, and the message is shown on the drop-off. Every check runs, so one call can flag
   * several fragments.
   */
  private fun validateDates(): Boolean {
    val pickUpEndTs = loadInfo.pickup?.time?.timeTo ?: 0L
    val dropOffStartTs = loadInfo.delivery?.time?.timeFrom ?: 0L
    val stopTimes = loadInfo.dispatchStopPointList?.map {
      Pair(it.time?.timeFrom ?: 0L, it.time?.timeTo ?: 0L)
    } ?: emptyList()
    var isValid = true

    if (stopTimes.isEmpty()) {
      if (pickUpEndTs > dropOffStartTs) {
        dropOffFragment.showScheduleMessage("Date must be greater")
        ToastHelper.showToastText(requireContext(), "Invalid Date")
        isValid = false
      }
    } else if (stopTimes.size == 1) {
      // With exactly one stop, first() and last() are the same element; the pickup end is
      // compared with the stop's timeFrom and the stop's timeTo with the drop-off start.
      val stopEndTs = stopTimes.first().first
      val stopStartTs = stopTimes.last().second
      // Both single-stop checks can fail together. Each failure also shows a toast with the two
      // compared times as HH:mm.
      if (pickUpEndTs > stopEndTs) {
        ToastHelper.showToastText(
            requireContext(),
            "${pickUpEndTs.formatMillis("HH:mm")} - ${stopEndTs.formatMillis("HH:mm")}"
        )
        stopFragments[0].showScheduleMessage("Date must be greater")
        ToastHelper.showToastText(requireContext(), "Invalid Date")
        isValid = false
      }
      if (stopStartTs > dropOffStartTs) {
        ToastHelper.showToastText(
            requireContext(),
            "${stopStartTs.formatMillis("HH:mm")} - ${dropOffStartTs.formatMillis("HH:mm")}"
        )
        stopFragments[0].showScheduleMessage("Date must be greater")
        ToastHelper.showToastText(requireContext(), "Invalid Date")
        isValid = false
      }
    } else {
      // Pickup end is compared with the first stop's start, the last stop's end with drop-off
      // start, and each stop's start with the previous stop's end. With stop ends/starts
      // (10, 20), (15, 30), the second stop fails because 20 > 15.
      if (pickUpEndTs > stopTimes.first().first) {
        stopFragments[0].showScheduleMessage("Date must be greater")
        ToastHelper.showToastText(requireContext(), "Invalid Date")
        isValid = false
      }
      if (stopTimes.last().second > dropOffStartTs) {
        dropOffFragment.showScheduleMessage("Date must be greater")
        ToastHelper.showToastText(requireContext(), "Invalid Date")
        isValid = false
      }
      for ((index, position) in stopTimes.withIndex()) {
        // Ignore first stop
        if (index == 0) continue
        // The loop index identifies each stop, including stops with identical times.
        val prevPosition = stopTimes[index - 1]
        if (prevPosition.second > position.first) {
          stopFragments[index].showScheduleMessage("Date must be greater")
          ToastHelper.showToastText(requireContext(), "Invalid Date")
          isValid = false
        }
      }
    }

    return isValid
  }

  /**
   * The pickup goes into frame2 and the drop-off into frame1, with 0 for both the container id and
   * the position. Stops are cleared and recounted first, so the rebuilt stops take positions from
   * 0.
   */
  private fun setupFragments() {
    dropOffFragment = if (loadInfo.delivery != null) {
      AddLoadTripItemFragment(StopType.DROP_OFF, 0, 0, loadInfo.delivery!!)
    } else {
      AddLoadTripItemFragment(StopType.DROP_OFF, 0, 0)
    }
    pickUpFragment = if (loadInfo.pickup != null) {
      AddLoadTripItemFragment(StopType.PICK_UP, 0, 0, loadInfo.pickup!!)
    } else {
      AddLoadTripItemFragment(StopType.PICK_UP, 0, 0)
    }
    childFragmentManager.beginTransaction().run {
      add(viewBinding.frame2.id, pickUpFragment)
      add(viewBinding.frame1.id, dropOffFragment)
      commit()
    }
    stopFragments.clear()
    stopCount = 0
    loadInfo.dispatchStopPointList?.forEach {
      addStop(it)
    }
  }

  private fun returnResult() {
    val bundle = Bundle()
    // The caller receives the whole edited load as JSON, with request code 92.
    bundle.putString("KEY_TRIP_INFO", JsonUtils.toJson(loadInfo))
    Navigator.deliverResult(this, 92, Activity.RESULT_OK, bundle)
    navigateBack()
  }

  override fun onVisibilityChanged(visible: Boolean) {
    super.onVisibilityChanged(visible)
    // Stop headers are renumbered each time the fragment becomes visible.
    if (visible) refreshStopPositions()
  }

  /**
   * Each stop gets a new frame with a generated id, which serves as its container. The fragment
   * also receives the current list size as its position. The commit only schedules the
   * transaction, so the frame is added to linear2 before the fragment attaches to it. Stops beyond
   * nine only show a toast.
   */
  fun addStop(info: CommandLocationInfo? = null) {
    if (stopCount < 9) {
      stopCount += 1
      val wrapper = WrapperBinding2.bind(View.inflate(context, R.layout.layout_frame, null))
      val dynamicId = View.generateViewId()
      wrapper.root.id = dynamicId
      val stopFragment = if (info != null) {
        AddLoadTripItemFragment(StopType.STOP, dynamicId, stopFragments.size, info)
      } else {
        AddLoadTripItemFragment(StopType.STOP, dynamicId, stopFragments.size)
      }
      stopFragments.add(stopFragment)
      childFragmentManager.beginTransaction().run {
        add(wrapper.root.id, stopFragment)
        commitAllowingStateLoss()
      }
      viewBinding.linear2.addView(wrapper.root)
    } else {
      ToastHelper.showToastText(requireContext(), "Limit reached")
    }
  }

  /**
   * position must be the stop's current index in stopFragments, or the wrong fragment is removed;
   * an index out of range throws. Removing a stop shifts the later ones down, and
   * refreshStopPositions gives them their new positions.
   */
  fun removeStop(viewId: Int, position: Int) {
    val fragment = stopFragments[position]
    stopFragments.remove(fragment)
    refreshStopPositions()
    // The stop fragment is removed from childFragmentManager along with its view.
    childFragmentManager.beginTransaction().run {
      remove(fragment)
      commitAllowingStateLoss()
    }
    // The container is looked up by viewId in this fragment's view before being removed from
    // linear2.
    viewBinding.linear2.removeView(view?.findViewById<View>(viewId))
    stopCount -= 1
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    viewBinding = KeyboardFormBinding.inflate(inflater, container, false)
    return viewBinding.root
  }

  override fun onDestroyView() {
    // The keyboard is hidden while the view still exists.
    ViewUtils.hideActivityKeyboard(activity)
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewBinding.apply {
      keyboard.setOnKeyboardVisibilityListener(object :
          KeyboardLinearLayout.OnKeyboardVisibilityListener {
        override fun onKeyboardShown(keyboardHeight: Int) {}
        override fun onKeyboardHidden(keyboardHeight: Int) {
          // Clears focus from the focused field whenever the keyboard closes.
          activity?.currentFocus?.clearFocus()
        }
      })
      // Both text buttons run the same submit path.
      text1.setOnClickListener { onPrimaryClick(it) }
      icon.setDebouncedClick { navigateBack() }
      text2.setOnClickListener { onSecondaryClick(it) }
    }
    // Must come after the binding is inflated, since the child containers come from it.
    setupFragments()
    viewModel.apply {
      loadingState.observe(viewLifecycleOwner) {
        if (it) Navigator.showLoading(this@LoadEditFragment) else Navigator.hideLoading(this@LoadEditFragment)
      }
      // After a successful save, the edited load becomes the new original. The caller gets code 92
      // with an empty bundle, unlike returnResult, which includes the load.
      loadResult.observe(viewLifecycleOwner) {
        if (it is OperationResult && it.success) {
          oldLoadInfo = loadInfo
          Navigator.deliverResult(this@LoadEditFragment, 92, Activity.RESULT_OK, Bundle())
          navigateBack()
        }
      }
    }
  }

  /**
   * Returns hasChanges.
   */
  override fun isBackHandled(): Boolean = hasChanges

  private fun saveLoad() {
    // The outcome arrives later through the loadingState and loadResult observers in
    // onViewCreated.
    viewModel.editLoadInfo(loadInfo)
  }

  private fun onPrimaryClick(view: View) {
    submit()
  }

  private fun onSecondaryClick(view: View) {
    submit()
  }

  // Keeps the value in the fragment's arguments under the property name.
  private class OldLoadArgument(private val fragment: Fragment) :
      ReadWriteProperty<Any, CommandLoad> {

    /**
     * The arguments bundle is created only when a value is written. Reads use whatever bundle
     * already exists.
     */
    private fun arguments(): Bundle {
      var arguments = fragment.arguments
      if (arguments == null) {
        arguments = Bundle()
        fragment.arguments = arguments
      }
      return arguments
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): CommandLoad =
        fragment.arguments?.get(property.name) as CommandLoad

    override fun setValue(thisRef: Any, property: KProperty<*>, value: CommandLoad) {
      arguments().putBundleValue(property.name, value)
    }
  }

  /**
   * Works the same way as OldLoadArgument, storing the editable copy.
   */
  private class LoadArgument(private val fragment: Fragment) :
      ReadWriteProperty<Any, CommandLoad> {

    private fun arguments(): Bundle {
      var arguments = fragment.arguments
      if (arguments == null) {
        arguments = Bundle()
        fragment.arguments = arguments
      }
      return arguments
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): CommandLoad =
        fragment.arguments?.get(property.name) as CommandLoad

    override fun setValue(thisRef: Any, property: KProperty<*>, value: CommandLoad) {
      arguments().putBundleValue(property.name, value)
    }
  }

  /**
   * Stores the edit-mode flag under the property name; reading it before it is set throws when
   * null is cast to Boolean.
   */
  private class EditModeArgument(private val fragment: Fragment) :
      ReadWriteProperty<Any, Boolean> {

    private fun arguments(): Bundle {
      var arguments = fragment.arguments
      if (arguments == null) {
        arguments = Bundle()
        fragment.arguments = arguments
      }
      return arguments
    }

    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean =
        fragment.arguments?.get(property.name) as Boolean

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
      arguments().putBundleValue(property.name, value)
    }
  }
}
