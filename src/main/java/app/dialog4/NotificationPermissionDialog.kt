/*
 * Shows a notification prompt from the app_notification_dialog layout, where the user either
 * dismisses it or is sent to the system notification settings for this app. onCreateView inflates
 * the layout and hands it to bindViews, which wires both buttons. Close calls the optional
 * listener's cancel and then dismisses. Enable tries to open settings, dismisses, and then calls
 * onConfirm, so the dialog is already gone when the listener hears back.
 */
package app.dialog4

import com.dralerex.truckloads.R
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import dialogs.BaseDialogFragment

class NotificationPermissionDialog : BaseDialogFragment() {

  interface PushDialogListener {
    fun onConfirm()
    fun cancel()
  }

  lateinit var okBtn: Button
  lateinit var disablePushText: TextView
  lateinit var close: Button

  var listener: PushDialogListener? = null

  companion object

  private fun bindViews(view: View) {
    okBtn = view.findViewById(R.id.yes)
    disablePushText = view.findViewById(R.id.disable_push_tv)
    close = view.findViewById(R.id.close)
    close.setOnClickListener { onCloseClicked(it) }
    okBtn.setOnClickListener { onEnablePushClicked(it) }
  }

  private fun onCloseClicked(view: View) {
    listener?.cancel()
    dialog!!.dismiss()
  }

  private fun onEnablePushClicked(view: View) {
    val intent = Intent()
    val activity = activity!!
      // From Android O the public settings action and package extra are used; older versions get
      // the same action string with the app_package and app_uid extras.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
      } else {
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("app_package", activity.packageName)
        intent.putExtra("app_uid", activity.applicationInfo.uid)
      }

    // If no activity handles the intent, the exception is swallowed, so the dialog still dismisses
    // and onConfirm still fires.
    try {
      activity.startActivity(intent)
    }
    catch (ex: ActivityNotFoundException) {
      // Ignored: no activity handles the settings intent
    }
    dialog!!.dismiss()
    listener?.onConfirm()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.app_notification_dialog, container, false)
    bindViews(view)
    return view
  }
}
