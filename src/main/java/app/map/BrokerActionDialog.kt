/*
 * Bottom dialog that lets a user save, unsave or hide the broker of one shipment. newInstance
 * stores the shipment in the arguments, and onCreateView reads it back, derives brokerId, slides
 * the view up and wires the buttons, so arguments must exist before the view is created. Save
 * toggles between SAVE and REMOVE from the shipment's isSaveBroker flag, while hide first asks for
 * confirmation. Both need a logged-in session and otherwise show a login prompt. Every action goes
 * through submitBrokerAction, which posts a BrokerActionEvent on success; onEventMainThread closes
 * the dialog when that event arrives.
 */
package app.map

import analytics.AnalyticsTracker2
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.facility.TruckloadsApi
import app.session.UserSession
import app.util.AppDialogs
import app.util.ToastHelper
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.shipment.Shipment
import dialogs.BaseDialogFragment
import app.eventbus.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class BrokerActionDialog : BaseDialogFragment() {

    /**
     * The label, not the enum name, is what BrokerRequest sends as the operate value.
     */
    enum class BrokerAction(val label:String){
        SAVE("save"),
        REMOVE("remove"),
        HIDE("hide"),
        UNHIDE("unhide")
    }

    private lateinit var shipment: Shipment
    /**
     * Set in onCreateView from shipment.broker; stays 0 when the shipment has no broker.
     */
    private var brokerId: Long = 0

    /**
     * The one in-flight action request. A new action disposes it, and onDestroyView disposes it so
     * no callback runs after the view is gone.
     */
    private var subscription: Disposable? = null
    private lateinit var tvSave: TextView

    private lateinit var tvHide: TextView

    private lateinit var tvCancel: TextView

    /**
     * Only the positive button sends HIDE; cancel closes just this alert and leaves the action
     * dialog open.
     */
    private fun showHideConfirmDialog(){
        val alertDialog = AlertDialog.Builder(activity!!).apply {
            setTitle("Are you sure?")
            setMessage("Hiding this company will block all their loads from your results. To manage your companies, go to Setting > My Companies.")
        }
            .setPositiveButton(android.R.string.yes) { dialog:DialogInterface, which -> onHideConfirmed(dialog, which)}
            .setNegativeButton(android.R.string.cancel) { dialog:DialogInterface, which -> onCancelConfirm(dialog, which)}
            .create()
        alertDialog.show()
    }

    private fun onHideConfirmed(dialog: DialogInterface, button: Int) {
        submitBrokerAction(BrokerAction.HIDE)
        dialog.dismiss()
    }

    private fun onCancelConfirm(dialog: DialogInterface, button: Int) {
        dialog.dismiss()
    }

    /**
     * Tracks a cancel event with the shipment id and broker company, then closes without sending
     * any request.
     */
    private fun onCancelClick(view: View) {
        AnalyticsTracker2.getInstance().trackSaveAndHideBrokerById(shipment.id,"cancel", shipment.broker?.company)
        dialog!!.dismiss()
    }

    private fun onSaveClick(view: View) {
        // A logged-out user gets the login prompt, and the dialog closes without a request.
        if (!UserSession.isLoggedIn()) {
            showLoginPrompt()
            dialog!!.dismiss()
        } else {
            val isSaved = shipment.isSaveBroker
            // isSaveBroker == 1 means the broker is already saved, so the click sends REMOVE; null
            // or any other value sends SAVE.
            val action =
                if (isSaved != null && isSaved == 1) {
                    BrokerAction.REMOVE
                }
                else {
                    BrokerAction.SAVE
                }

            updateSaveState(action)

            // The flag is read again for the analytics label. This method does not change the
            // shipment, so a value other than 1 tracks "save" and 1 tracks "unsave", matching the
            // action just sent.
            val isSaved_ = shipment.isSaveBroker
            val analytic = AnalyticsTracker2.getInstance()
            if(isSaved_ == null || isSaved_ != 1) {
                analytic.trackSaveAndHideBrokerById(shipment.id,"save", shipment.broker?.company)
            }else {
                analytic.trackSaveAndHideBrokerById(shipment.id,"unsave", shipment.broker?.company)
            }
        }
    }


    private fun onHideClick(view: View) {
        if (!UserSession.isLoggedIn()) {
            showLoginPrompt()
            dialog!!.dismiss()
        } else {
            // The request waits for the confirmation alert, but the "hide" analytics event is
            // tracked as soon as the alert opens, whether or not the user confirms.
            showHideConfirmDialog()
            val analytic = AnalyticsTracker2.getInstance()
            analytic.trackSaveAndHideBrokerById(shipment.id,"hide", shipment.broker?.company)
        }
    }

    private fun showLoginPrompt() {
        val activity = requireActivity()
        AppDialogs.showSignupForMoreFeaturesDialog(
            activity, null,
            "Log in to save/hide", "Login for a fully customized feed. " +
                    "Save/hide loads and brokers", "login_save_hide_broker")

    }

    private fun updateSaveState(action: BrokerAction) {
        submitBrokerAction(action)
    }

    private fun submitBrokerAction(action: BrokerAction) {
        // Company is null when the shipment has no broker, and brokerId is then 0.
        val request = BrokerRequest(brokerId, shipment.broker?.company, action.label)

        // Disposing any earlier request means only the latest action's result is handled.
        subscription?.dispose()
        // The call runs on the io scheduler, and results come back on the main thread, where
        // toasts and the bus post are done.
        subscription = TruckloadsApi.sendBrokerAction(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response ->
                if (response.code == 200) {
                    // A 200 code posts an event carrying the action; any other code shows the
                    // server message as a short toast.
                    val event = BrokerActionEvent(action)
                    EventBus.post(event)
                } else {
                    ToastHelper.showToastWithDuration(context!!, "" + response.message, Toast.LENGTH_SHORT)
                }
            }, Consumer { throwable ->
                throwable.printStackTrace()
                // Network or parse errors are printed and shown as a toast only while the fragment
                // still has a context.
                context?.let { ToastHelper.showToastWithDuration(it, "" + throwable.message, Toast.LENGTH_SHORT) }
            })
    }

    /**
     * Must run after shipment is set, because the save button's text comes from its flag: 1 shows
     * the unsave text, anything else shows the save text.
     */
    fun bindViews(rootView: View) {
        tvSave = rootView.findViewById(R.id.tv_save)
        tvHide = rootView.findViewById(R.id.tv_hide)
        tvCancel = rootView.findViewById(R.id.tv_cancel)

        tvCancel.setOnClickListener { view -> onCancelClick(view) }

        val isSaved = shipment.isSaveBroker
        if (isSaved == null || isSaved != 1) {
            tvSave.text = resources.getString(R.string.load_save)
        } else {
            tvSave.text = resources.getString(R.string.load_unsave)
        }
        tvSave.setOnClickListener { view -> onSaveClick(view) }

        tvHide.setOnClickListener { view -> onHideClick(view) }
    }

    companion object Factory {
        /**
         * The shipment travels as a parcelable under "shipment", so it survives fragment
         * re-creation and is read back in onCreateView.
         */
        fun newInstance(shipment: Shipment): BrokerActionDialog {
            val args = Bundle()
            args.putParcelable("shipment", shipment)
            val dialog = BrokerActionDialog()
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title is removed and the window background made transparent, so only the inflated
        // layout shows.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val rootView = inflater.inflate(R.layout.dialog_broker_action, container, false)

        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Throws if the dialog was built without newInstance, since this argument is required.
        shipment = arguments!!.getParcelable<Shipment>("shipment")!!
        brokerId = shipment.broker?.id ?: 0
        SlideUpAnimator.animateSlideUp(rootView)
        bindViews(rootView)

        return rootView
    }

    override fun onStart() {
        super.onStart()

        // Window attributes are set here, after the dialog window exists, to stretch it to full
        // width and pin it to the bottom.
        val window = dialog!!.window

        val params = window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.gravity = Gravity.BOTTOM
        window.attributes = params
    }

    override fun onDestroyView() {
        subscription?.dispose()
        subscription = null
        super.onDestroyView()
    }

    /**
     * Any delivered BrokerActionEvent closes the dialog; this is how a successful save, remove or
     * hide ends it.
     */
    fun onEventMainThread(event: BrokerActionEvent) {
        dialog!!.dismiss()
    }

}
