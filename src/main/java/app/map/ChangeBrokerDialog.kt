/*
 * A confirmation dialog, pinned to the bottom of the screen, that asks the user to remove or
 * unhide a broker. newInstance packs the broker id, name and action into the arguments bundle, and
 * onCreateView reads them back before setupViews labels the confirm button for that action.
 * Tapping confirm hands the stored values to onRemoveClickListener and then dismisses the dialog.
 * Tapping cancel only dismisses it. onStart makes the window full width each time the dialog
 * starts.
 */
package app.map

import analytics.AnalyticsTracker2
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.dralerex.truckloads.R
import dialogs.BaseDialogFragment

class ChangeBrokerDialog : BaseDialogFragment() {
    /**
     * These defaults last only until onCreateView overwrites them from the arguments bundle.
     */
    private var brokerId: Long = -1
    private var brokerName: String? = null
    private var brokerType: BrokerActionDialog.BrokerAction = BrokerActionDialog.BrokerAction.REMOVE

    /** region Views  */
    private lateinit var tvOperate: TextView
    private lateinit var tvCancel: TextView
    /**
     * This is lateinit and public, so the caller must assign it before the user taps confirm.
     * Otherwise onRemoveClicked throws UninitializedPropertyAccessException.
     */
    lateinit var onRemoveClickListener: OnRemoveClickListener

    /** endregion  */
    /** region Fragment life cycle  */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The title is removed here, before the returned view becomes the dialog's content.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.fragment_dialog_change_broker_dialog, container, false)
        // A transparent window background lets only the inflated layout's own shape show.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Arguments exist only when the dialog is built through newInstance; a directly
        // constructed dialog throws here.
        val bundle = arguments!!
        brokerId = bundle.getLong(BROKER_ID)
        brokerName = bundle.getString(BROKER_NAME)
        // A missing action makes getSerializable return null, and the cast to a non-null type then
        // throws.
        brokerType = bundle.getSerializable(BROKER_TYPE) as BrokerActionDialog.BrokerAction

        // The slide-up animation starts on the freshly inflated view before its children are
        // wired.
        SlideUpAnimator.animateSlideUp(view)
        setupViews(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        // The window is widened to full width and anchored at the bottom, which gives a
        // bottom-sheet look.
        val layoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.gravity = Gravity.BOTTOM
        window.setAttributes(layoutParams)
    }

    /** endregion  */ /** region View init and setup  */
    private fun setupViews(parent: View) {
        tvOperate = parent.findViewById(R.id.tv_activity_change_carrier_dialog_remove)
        tvOperate.setOnClickListener { view: View -> onRemoveClicked(view) }
        tvCancel = parent.findViewById(R.id.tv_dialog_cancel)
        tvCancel.setOnClickListener { view: View -> onCancelClicked(view) }

        // Identity comparison works here because each enum constant is a single instance.
        if (brokerType === BrokerActionDialog.BrokerAction.REMOVE) {
            tvOperate.text = resources.getText(R.string.action_remove)
            // Analytics depends on the action's label string rather than the constant. A label of
            // "remove" reports a favorite-broker event and "unhide" reports a hidden-broker event,
            // both with "remove" as the action.
            if ("remove" == brokerType.label) {
                AnalyticsTracker2.getInstance()
                        .trackFavoriteBrokersInSettings(brokerName, "remove")
            }
            if ("unhide" == brokerType.label) {
                AnalyticsTracker2.getInstance()
                        .trackHiddenBrokersInSettings(brokerName, "remove")
            }
        } else if (brokerType === BrokerActionDialog.BrokerAction.UNHIDE) {
            // For any other action the button keeps the text set in the layout.
            tvOperate.text = resources.getText(R.string.action_unhide)
        }

    }

    private fun onRemoveClicked(view: View) {
        // The listener receives the action the dialog was opened with, so one callback serves both
        // remove and unhide.
        onRemoveClickListener.onRemove(brokerId, brokerName, brokerType)
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnRemoveClickListener {
        fun onRemove(brokerId: Long, brokerName: String?, action: BrokerActionDialog.BrokerAction)
    }

    companion object Factory {

        /**
         * These keys are private, so newInstance is the only way to fill the arguments that
         * onCreateView reads.
         */
        private const val BROKER_ID = "brokerId"
        private const val BROKER_NAME = "brokerName"
        private const val BROKER_TYPE = "brokerType"

        fun newInstance(
                brokerId: Long,
                brokerName: String?,
                brokerType: BrokerActionDialog.BrokerAction
        ): ChangeBrokerDialog {
            val bundle = Bundle()
            bundle.putLong(BROKER_ID, brokerId)
            bundle.putString(BROKER_NAME, brokerName)
            bundle.putSerializable(BROKER_TYPE, brokerType)
            val dialog = ChangeBrokerDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
