/*
 * Shows the booking dialogs from an activity: a plain prompt, a booking action dialog, and a
 * sign-up prompt before booking. The last two are shown through a transaction that adds them to
 * the back stack under their tag, so Back pops them. The prompt is shown straight on the fragment
 * manager.
 */
package app.booking

import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

import dialogs.BaseDialogFragment

import app.guide.GuideDialog

import com.dralerex.truckloads.booking.BookingAnalyticsParams
import com.dralerex.truckloads.model.realm.Booking
import com.dralerex.truckloads.model.shipment.Shipment

import app.session.UserSession

import analytics.AnalyticsHelper

import app.booking.dialog.BookingPromptDialog
import app.booking.dialog.BookingActionDialog
import app.booking.dialog.LoginPromptDialog

class BookingNavigator {
  fun showPrompt(
      context: FragmentActivity,
      title: String,
      message: String?,
      positiveButton: String?,
      listener: DialogInterface.OnClickListener
  ) {
    val dialog: BookingPromptDialog = BookingPromptDialog.newInstance(title, message, positiveButton)
    dialog.show(context.getSupportFragmentManager(), "BookingPromptDialog")
    // The click listener is attached only after show has been called on this dialog instance.
    dialog.setClickListener(listener)
  }

  fun showRejectDialog(
      activity: FragmentActivity,
      booking: Booking
  ) {
    val dialog: BaseDialogFragment = BookingActionDialog.newInstance(booking)
    val ft: FragmentTransaction = activity.getSupportFragmentManager().beginTransaction()
    ft.addToBackStack("BookingRejectDialog")
    dialog.show(ft, "BookingRejectDialog")
  }

  fun showSignupToBook(
      context: FragmentActivity,
      shipment: Shipment,
      params: BookingAnalyticsParams
  ) {
    val dialog: LoginPromptDialog = LoginPromptDialog()
    // The guide listener is wired only when the host activity implements
    // GuideDialog.GuideListener.
    if (context is GuideDialog.GuideListener) dialog.setListener(context as GuideDialog.GuideListener)

    val arguments = Bundle()
    // The shipment and analytics params travel as Parcelables in the fragment arguments under
    // these keys.
    arguments.putParcelable("shipment", shipment)
    arguments.putParcelable("booking_analytics_params", params)
    dialog.setArguments(arguments)

    val ft: FragmentTransaction = context.getSupportFragmentManager().beginTransaction()
    ft.addToBackStack("SignupToBookDialog")
    dialog.show(ft, "SignupToBookDialog")

    // The dialog is shown to every caller, but the sign-up analytics event is tracked only for
    // users who are not logged in.
    if (!UserSession.isLoggedIn()) {
      AnalyticsHelper.trackSignUpToBook(shipment, params)
    }
  }
}
