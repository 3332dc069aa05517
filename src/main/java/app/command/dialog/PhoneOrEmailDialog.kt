/*
 * Bottom-sheet dialog that offers to call or email a contact, copy it, or cancel. It works from
 * the type and contact that create stores in its arguments. Type 1 sets up the phone variant and
 * type 2 the email variant. onViewCreated reads both values once and wires all three buttons, each
 * of which dismisses the dialog.
 */
package app.command.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import app.dialog2.ContentDialogFragment
import app.dialog2.setBottomSheetStyle
import app.fragment.ext.fragmentViewBinding
import app.util.EmailValidator
import app.util.PhoneUtils
import app.util.ToastHelper
import extensions.setDebouncedClick
import com.dralerex.truckloads.R
import app.binding.DialogDriverDetailPhoneOrEmailBinding

class PhoneOrEmailDialog : ContentDialogFragment(R.layout.dialog_driver_detail_phone_or_email) {
  override fun releaseBindings() {
    // Drops cached views so nothing keeps the destroyed view hierarchy alive.
    viewCache.clear()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Runs after super so the view is already torn down when the cache is cleared.
    releaseBindings()
  }
  private val viewBinding by fragmentViewBinding(DialogDriverDetailPhoneOrEmailBinding::bind)

  companion object Factory {
    // The type is 1 for a phone number and 2 for an email address; onViewCreated switches on these
    // values.
    fun create(type: Int, contact: String): PhoneOrEmailDialog {
      return PhoneOrEmailDialog().apply {
        arguments = Bundle().apply {
          putInt("type", type)
          putString("contact", contact)
        }
      }
    }
  }

  fun copyToClipboard(text: String?) {
    // Stops here when the dialog is detached, because requireContext below would throw.
    if (context == null) return
    try {
      val clipboard =
        requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
      // The clip carries an empty label; only the contact text matters.
      val clip = ClipData.newPlainText("", text)
      clipboard.setPrimaryClip(clip)
      ToastHelper.showToastResource(requireContext(), R.string.toast_copied)
    } catch (e: Exception) {
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setBottomSheetStyle()
    val bundle = arguments
    bundle?.also {
      // Plain contact text for any type other than 1 or 2, which also keeps the layout's default
      // icon and copy label.
      viewBinding.dialogCall.setText(bundle.getString("contact"))
      // A missing type falls back to the phone variant.
      val type = bundle.getInt("type", 1)
      when (type) {
        1 -> {
          val drawable = resources.getDrawable(R.drawable.icon_phone_dial)
          // setCompoundDrawablesRelative uses the drawable's own bounds, so without setBounds the
          // icon would have zero size.
          drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
          viewBinding.dialogCall.setCompoundDrawablesRelative(drawable, null, null, null)
          viewBinding.dialogCall.setText("Call " + bundle.getString("contact"))
          viewBinding.dialogCopy.setText("Copy Phone Number")
        }

        2 -> {
          val drawable = resources.getDrawable(R.drawable.icon_email_app)
          drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
          viewBinding.dialogCall.setCompoundDrawablesRelative(drawable, null, null, null)
          viewBinding.dialogCall.setText("Send to " + bundle.getString("contact"))
          viewBinding.dialogCopy.setText("Copy Email")
        }
      }

      // For types other than 1 and 2 the call button only dismisses.
      viewBinding.dialogCall.setDebouncedClick {
        when (type) {
          1 -> PhoneUtils.dialNumber(requireActivity(), bundle.getString("contact"))
          2 -> EmailValidator.sendEmail(requireContext(), bundle.getString("contact"))
        }
        // Dismisses after handing off to the dialer or mail app, so the sheet is gone when the
        // user returns.
        dismiss()
      }
      viewBinding.dialogCopy.setDebouncedClick {
        copyToClipboard(bundle.getString("contact"))
        dismiss()
      }
      viewBinding.cancle.setDebouncedClick {
        dismiss()
      }
    }
  }
}
