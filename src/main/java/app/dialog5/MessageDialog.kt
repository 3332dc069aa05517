/*
 * Builds a non-cancelable message dialog whose single close text dismisses it. create stores the
 * text before the dialog is shown. onCreateDialog inflates the two-text layout into an AlertDialog
 * and fills it, onStart sets the window background, and onResume fixes its width from a dimension
 * resource.
 */
package app.dialog5

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import app.binding.TwoTextBinding3
import com.dralerex.truckloads.R

class MessageDialog : dialogs.BaseDialogFragment() {
  private var content: String? = null
  lateinit var viewBinding: TwoTextBinding3

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val activity = this.activity!!
    val builder = AlertDialog.Builder(activity)

    viewBinding = TwoTextBinding3.inflate(LayoutInflater.from(activity))
    builder.setView(viewBinding.root)

    val modalDialog = builder.create()
    isCancelable = false

    setupViews()

    return modalDialog
  }

  private fun setupViews() {
    // Content is read only here, so calling setMessageContent after the dialog is built does not
    // change the shown text. A null content keeps the layout's default text.
    content?.let {
      viewBinding.firstText.text = it
    }

    viewBinding.secondText.setOnClickListener(this::onCloseClick)
  }

  fun setMessageContent(content: String?) {
    this.content = content
  }

  override fun onResume() {
    super.onResume()

    val width = resources.getDimensionPixelSize(R.dimen.alert_dialog_width)

    // Height wraps the content, and the width is reapplied on every resume.
    dialog!!.window!!.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
  }

  override fun onStart() {
    super.onStart()

    dialog!!.window!!.setBackgroundDrawableResource(R.drawable.shape_rect)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  private fun onCloseClick(view: View) {
    dismiss()
  }

  companion object Factory {
    fun create(content: String?): MessageDialog {
      return MessageDialog().let {
        it.setMessageContent(content)

        it
      }
    }
  }
}
