/*
 * Presents a bottom-anchored equipment picker that slides up into view and hands the chosen
 * Equipment to a listener. create attaches the listener before the dialog is shown. onCreateView
 * inflates the four-row layout, clears the window background, starts the animation and binds each
 * row, and onStart pins the window to the bottom. Picking a row invokes the listener with Van,
 * Flatbed or Reefer and then dismisses, while the cancel row only dismisses.
 */
package app.dialog5

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import app.binding.FourTextRowBinding
import dialogs.BaseDialogFragment
import com.dralerex.truckloads.model.shipment.Equipment

class EquipmentDialog : BaseDialogFragment() {
  /**
   * Set in onCreateView. startSlideInAnimation and setupClickListeners both read it, so calling
   * either of them earlier throws.
   */
  private lateinit var viewBinding: FourTextRowBinding
  private var equipmentListener:((Equipment) -> Unit)? = null

  private fun setupClickListeners() {
    // Rows map to values as follows: footerView is Van, valueView is Flatbed, detailView is
    // Reefer, and labelView cancels without notifying the listener.
    viewBinding.footerView.setOnClickListener(this::onVanClick)
    viewBinding.valueView.setOnClickListener(this::onFlatbedClick)
    viewBinding.detailView.setOnClickListener(this::onReeferClick)
    viewBinding.labelView.setOnClickListener(this::onCancelClick)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
    viewBinding = FourTextRowBinding.inflate(inflater, container, false)

    // Make the window background transparent
    val window = dialog!!.window
    window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    startSlideInAnimation()
    setupClickListeners()
    return viewBinding.root
  }

  private fun onVanClick(view: View?) {
    // A null listener is skipped, but the dialog still closes.
    equipmentListener?.invoke(Equipment.Van)

    dismiss()
  }

  private fun onFlatbedClick(view: View?) {
    equipmentListener?.invoke(Equipment.Flatbed)

    dismiss()
  }

  private fun onReeferClick(view: View?) {
    equipmentListener?.invoke(Equipment.Reefer)

    dismiss()
  }

  private fun onCancelClick(view: View) {
    dismiss()
  }

  fun startSlideInAnimation() {
    // Create the slide-in animation
    val slideIn = TranslateAnimation(
      Animation.RELATIVE_TO_SELF, 0.0f,  // fromXDelta
      Animation.RELATIVE_TO_SELF, 0.0f,  // toXDelta
      Animation.RELATIVE_TO_SELF, 1.0f,  // fromYDelta, starts one view height below
      Animation.RELATIVE_TO_SELF, 0.0f   // toYDelta, ends at its own position
    )

    // Set animation duration and keep the final position
    slideIn.duration = 250 // milliseconds
    slideIn.fillAfter = true

    slideIn.isFillEnabled = true

    // For a root that is 400 px tall, the view starts 400 px lower and rises to its laid-out place
    // over 250 ms.
    viewBinding.root.startAnimation(slideIn)
  }

  fun setOnEquipmentSelectedListener(listener: ((Equipment) -> Unit)?) {
    equipmentListener = listener
  }

  override fun onStart() {
    super.onStart()

    // Position the dialog at the bottom of the screen
    val window: Window = dialog!!.window!!
    val layoutParams: WindowManager.LayoutParams = window.attributes
    // Gravity is applied in onStart, once the dialog's window is available, so the sliding view
    // ends up resting against the bottom edge of the screen.
    layoutParams.gravity = Gravity.BOTTOM // Position at the bottom
    window.attributes = layoutParams
  }

  override fun onResume() {
    super.onResume()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  companion object Factory {
    fun create(equipmentListener: ((Equipment) -> Unit)): EquipmentDialog {
      return EquipmentDialog().let {
        it.setOnEquipmentSelectedListener(equipmentListener)

        it
      }
    }
  }
}
