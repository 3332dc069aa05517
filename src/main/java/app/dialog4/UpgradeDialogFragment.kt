/*
 * Presents a non-cancelable upgrade prompt as an AlertDialog wrapped around the dialog_upgrade
 * layout, with an optional title and content taken from the fragment arguments. newInstance puts
 * the strings in a Bundle and keeps the callback in a field on the instance. onCreateDialog
 * inflates and binds the view, onStart sets the window background, and onResume fixes the window
 * width. The upgrade button runs the callback and then dismisses, while cancel only dismisses.
 */
package app.dialog4

import com.dralerex.truckloads.R
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import dialogs.BaseDialogFragment

class UpgradeDialogFragment : BaseDialogFragment() {

  lateinit var titleTV: TextView
  lateinit var contentTV: TextView
  lateinit var cancelButton: TextView
  lateinit var upgradeButton: TextView

  var upgradeListener: (() -> Unit)? = null

  fun bindViews(view: View) {
    titleTV = view.findViewById(R.id.dialog_title)
    contentTV = view.findViewById(R.id.dialog_content)
    cancelButton = view.findViewById(R.id.dialog_cancel)
    upgradeButton = view.findViewById(R.id.dialog_OK)
    // dialog_upgrade also holds UpgradeDialog's estimated-price views, which this dialog does not show.
    view.findViewById<View>(R.id.upgrade_est_price).visibility = View.GONE

    // A missing or empty string keeps the layout's own text, so newInstance(null, "Pay now")
    // replaces only the content and keeps the default title.
    arguments?.let {
      if (!it.getString("content").isNullOrEmpty()) {
        contentTV.text = it.getString("content")
      }
      if (!it.getString("title").isNullOrEmpty()) {
        titleTV.text = it.getString("title")
      }
    }

    cancelButton.setOnClickListener { onCancelClicked(it) }
    upgradeButton.setOnClickListener { onUpgradeClicked(it) }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val activity = activity!!
    val builder = AlertDialog.Builder(activity)
    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_upgrade, null)
    builder.setView(view)
    val alert = builder.create()
    // With cancelable off, back presses and taps outside do not close the dialog, which leaves the
    // two buttons as the only way out.
    isCancelable = false
    bindViews(view)
    return alert
  }

  override fun onResume() {
    super.onResume()
    val maxWidth = resources.getDimensionPixelSize(R.dimen.dialog_width_upgrade)
    // This runs on every resume, setting the width to dialog_width_upgrade pixels and letting the
    // height wrap the content.
    dialog!!.window!!.setLayout(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
  }

  override fun onStart() {
    super.onStart()
    dialog!!.window!!.setBackgroundDrawableResource(R.drawable.app_dialog_background)

  }


  private fun onCancelClicked(view: View) {
    this.dismiss()
  }

  private fun onUpgradeClicked(view: View) {
    upgradeListener?.invoke()
    this.dismiss()
  }

  companion object {
    fun newInstance(title: String?, content: String?, upgradeListener: () -> Unit): UpgradeDialogFragment {
      val bundle = Bundle()
      val frag = UpgradeDialogFragment()
      bundle.putString("title", title)
      bundle.putString("content", content)
      frag.arguments = bundle
      frag.upgradeListener =  upgradeListener
      return frag
    }
  }
}
