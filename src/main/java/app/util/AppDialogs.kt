/*
 * Creates, shows and hides the app's dialogs from one stateless singleton. Callers pass in a
 * FragmentManager, an activity or a fragment, and each dialog is added under a fixed string tag.
 * Many show methods first look up their tag and return if a fragment is already there, so repeated
 * calls do not stack copies. A few dismiss the existing one and show a fresh one, and the rest
 * show without checking. The tags are the only shared state: each hide method finds its dialog by
 * the tag, and in the same manager, that the matching show method used. Listeners go into each
 * dialog when it is created, and results come back only through them.
 */
package app.util

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.bid.BidRequestMcDotDialog
import app.dialogs.BatchDoneDialog
import app.dialogs.BidBottomSheetFragment
import app.dialogs.RateInputDialog
import app.booking.dialog.PriceInputDialog
import app.broker.dialog.ConnectBrokerResultDialog
import app.broker.dialog.GoToDialog
import app.broker.dialog.InviteBrokerDialog
import com.dralerex.truckloads.R
import com.dralerex.truckloads.jobs.response.BrokerInfo
import com.dralerex.truckloads.jobs.response.RateCheckAllResponse
import com.dralerex.truckloads.model.profile.ConnectBrokerResultDialogInfo
import com.dralerex.truckloads.model.shipment.Equipment
import com.dralerex.truckloads.model.shipment.Shipment
import app.dialog.ConfirmationDialog
import app.dialog.EstPriceRateDialog
import app.dialog.PrivacyPolicyDialog
import dialog.PrivacyPolicyNoticeDialog
import app.dialog.ShareContactInfoDialog
import app.dialog.SimpleMessageDialog
import app.dialog.UpgradeDialog
import app.dialog.ValidateEmailDialog
import dialogs.AlertDialogFragment
import dialogs.InfoDialogFragment
import dialogs.LinksDialogFragment
import app.dialog3.DialogKind
import app.guide.GuideDialog
import app.map.LoginPromptDialog
import app.matches.dialog.JoinNetworkDialog
import app.matches.dialog.MatchesLimitDialog
import app.membership.AnnoyingMemberDialog
import app.model.DataResponse
import app.dialogs2.ActionDialog
import app.dialogs2.BlankDialog
import app.dialogs2.DismissDialog
import app.dialogs2.EmailDialog
import app.dialogs2.GuestDialog
import app.dialog5.AgreementDialog
import app.dialog5.EquipmentDialog
import app.dialog5.MessageDialog
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.ItemOptionsDialog
import app.shipment.sheet.ShipmentBottomSheet
import app.shipment.sheet.ShipmentDialog
import signup.SignupForMoreFeaturesDialog
import app.dialog4.NotificationPermissionDialog
import app.dialog4.UpgradeDialogFragment
import welcome.WelcomeLocationDialog
import welcome.WelcomeNotificationDialog
import app.widgets.ProgressDialogFragment

/**
 * Holds no fields. Every method gets the manager it works on as an argument, so the same call can
 * target the activity's manager or a fragment's child manager.
 */
object AppDialogs {

    /**
     * Both responses default to null and are handed to the dialog as given. There is no tag check,
     * so each call adds another "EstPriceRateDialog".
     */
    fun showEstPriceRateDialog(
        activity: FragmentActivity,
        shipment: Shipment,
        rateCheckResponse: RateCheckAllResponse? = null,
        estPriceResponse: DataResponse? = null
    ) {
        // The setters run inside apply, so all three values are on the dialog before show adds it.
        EstPriceRateDialog().apply {
            setShipment(shipment)
            setRateCheckResponse(rateCheckResponse)
            setDataResponse(estPriceResponse)
        }.show(activity.supportFragmentManager, "EstPriceRateDialog")
    }

    /**
     * If a fragment tagged "OnboardingGuestDialog" already exists, the call returns. The
     * okListener of that second call is then dropped, not queued.
     */
    fun showOnboardingGuestDialog(
        supportFragmentManager: FragmentManager,
        okListener: () -> Unit
    ) {
        if (supportFragmentManager.findFragmentByTag("OnboardingGuestDialog") != null) {
            return
        }
        GuestDialog.newInstance(okListener).apply {
            // With isCancelable false, the back key and taps outside do not close the dialog, so
            // it goes away only through its own controls.
            isCancelable = false
        }.show(supportFragmentManager,
            "OnboardingGuestDialog")
    }

    /**
     * requestCode is passed to the fragment unchanged. Nothing checks the "AlertDialogFragment"
     * tag here, so each call adds another dialog.
     */
    fun showAlertDialog(
        requestCode: Int,
        activity: FragmentActivity,
        listener: AlertDialogFragment.ButtonClickListener?
    ) {
        // The buttons (log out, cancel) and message come from fixed resources. The neutral button
        // and the title are null.
        AlertDialogFragment.newInstance(
            requestCode,
            activity.getString(R.string.dialog_not_verified_title),
            activity.getString(R.string.btn_ok),
            null,
            activity.getString(R.string.app_not_verified_message),
            null
        ).apply {
            // The listener may be null and is set after newInstance, before the dialog is shown.
            setListener(listener)
        }.show(activity.supportFragmentManager, "AlertDialogFragment")
    }

    /**
     * Uses the same "MCPConfirmDialog" tag as showMcpConfirmEmailDialog. While either dialog is
     * showing, a call to the other returns without showing anything.
     */
    fun showMcpConfirmDialog(
        manager: FragmentManager,
        okListener: () -> Unit
    ) {
        if (manager.findFragmentByTag("MCPConfirmDialog") != null) {
            return
        }
        ActionDialog.newInstance(okListener).apply {
            isCancelable = false
        }.show(manager,
            "MCPConfirmDialog")
    }

    /**
     * The email and both callbacks go to EmailDialog.newInstance. The dialog is not cancelable, so
     * it closes only through its own controls.
     */
    fun showMcpConfirmEmailDialog(
        manager: FragmentManager,
        email: String,
        okListener: () -> Unit,
        closeListener: () -> Unit
    ) {
        if (manager.findFragmentByTag("MCPConfirmDialog") != null) {
            return
        }
        EmailDialog.newInstance(email, okListener, closeListener).apply {
            isCancelable = false
        }.show(manager,
            "MCPConfirmDialog")
    }

    /**
     * Has no guard: every call adds another LinksDialogFragment under "McDotInfoDialog".
     */
    fun showMcDotInfoDialog(activity: FragmentActivity) {
        LinksDialogFragment().show(activity.supportFragmentManager, "McDotInfoDialog")
    }

    /**
     * title and content may be null and are passed through unchanged. There is no tag check, and
     * the dialog cannot be cancelled by back or outside taps.
     */
    fun showMemberUpgradeDialog(
        activity: FragmentActivity,
        title: String?,
        content: String?,
        upgradeListener: () -> Unit
    ) {
        UpgradeDialogFragment.newInstance(title, content, upgradeListener).apply {
            isCancelable = false
        }.show(activity.supportFragmentManager, "MemberUpgradeDialog")
    }

    /**
     * Unlike most guarded dialogs here, this one is cancelable. Back or an outside tap closes it
     * without calling callListener.
     */
    fun showMyConnectedBrokersResultDialog(
        manager: FragmentManager,
        connectBrokerResultDialogInfo: ConnectBrokerResultDialogInfo,
        callListener: (String) -> Unit
    ) {
        if (manager.findFragmentByTag("MyConnectedBrokersResultDialog") != null) {
            return
        }
        ConnectBrokerResultDialog.newInstance(connectBrokerResultDialogInfo, callListener).apply {
            isCancelable = true
        }.show(manager,
            "MyConnectedBrokersResultDialog")
    }

    /**
     * Replaces rather than skips: any dialog under MatchesLimitDialog.TAG is dismissed first, then
     * a new one is shown with the latest counts. dismissAllowingStateLoss does not throw if the
     * activity's state has already been saved.
     */
    fun showTaggedCreditDialog(activity: FragmentActivity,
                               maxCreditCount: Int,
                               usedCreditCount: Int,
                               currentCredits: Int) {
        val fm = activity.supportFragmentManager
        // A null lookup stays null through the safe call. A fragment under this tag that is not a
        // DialogFragment would make the cast throw ClassCastException.
        val fragment = fm.findFragmentByTag(MatchesLimitDialog.TAG)
        (fragment as DialogFragment?)?.dismissAllowingStateLoss()
        // Both variants are shown under the matches limit tag
        val newFragment = if (AppUtils.isTrafficSwitchOn()) {
            // AppUtils.isTrafficSwitchOn() is read at call time and picks the variant. Both
            // factories take the same three counts in the same order.
            JoinNetworkDialog.newInstance(
                maxCreditCount,
                usedCreditCount,
                currentCredits
            )
        } else {
            // This variant is used when the switch is off. Its arguments are identical to the
            // JoinNetworkDialog branch.
            MatchesLimitDialog.newInstance(
                maxCreditCount,
                usedCreditCount,
                currentCredits
            )
        }
        // activity.supportFragmentManager here is the same manager held in fm above.
        newFragment.apply {
            isCancelable = false
        }.show(activity.supportFragmentManager,
            MatchesLimitDialog.TAG)
    }

    /**
     * Any earlier "PostTruckRateDialog" is dismissed before the new one is shown, so the newest
     * content replaces the old dialog. With nothing under the tag, the safe call skips the
     * dismiss.
     */
    fun showPostTruckRateDialog(activity: FragmentActivity, content: String? = null) {
        var fragment =
            activity.supportFragmentManager.findFragmentByTag("PostTruckRateDialog") as DialogFragment?
        fragment?.dismiss()
        // content defaults to null and is passed to MessageDialog.create unchanged.
        MessageDialog.create(content).apply {
            isCancelable = false
        }.show(
            activity.supportFragmentManager,
            "PostTruckRateDialog"
        )
    }

    /**
     * saveEquipment is handed to EquipmentDialog.create. When it is called, and with which
     * Equipment, is decided by that dialog. An older copy under the same tag is dismissed first.
     */
    fun showPostTruckRateBottomDialog(
        activity: FragmentActivity,
        saveEquipment: (equipment: Equipment) -> Unit
    ) {
        var fragment =
            activity.supportFragmentManager.findFragmentByTag("PostTruckRateBottomDialog") as DialogFragment?
        fragment?.dismiss()
        EquipmentDialog.create(saveEquipment)
            .apply {
                isCancelable = false
            }.show(
            activity.supportFragmentManager,
            "PostTruckRateBottomDialog"
        )
    }

    /**
     * The guard keeps a single instance. The callback receives a Boolean named isHaulerPage, and
     * source is passed through unchanged.
     */
    fun showPostTruckUserPrivacyDialog(
        supportFragmentManager: FragmentManager,
        source: String,
        callListener: (isHaulerPage: Boolean) -> Unit
    ) {
        if (supportFragmentManager.findFragmentByTag("PostTruckUserPrivacyDialog") != null) {
            return
        }
        AgreementDialog.create(source, callListener).apply {
            isCancelable = false
        }.show(supportFragmentManager, "PostTruckUserPrivacyDialog")
    }

    /**
     * Uses a different tag from showPrivacyPolicyUpdateDialog, so the notice and the update dialog
     * can be open at the same time.
     */
    fun showPrivacyPolicyDialog(fm: FragmentManager) {
        if (fm.findFragmentByTag("PrivacyPolicyNoticeDialog") != null) {
            return
        }
        PrivacyPolicyNoticeDialog().apply {
            isCancelable = false
        }.show(fm, "PrivacyPolicyNoticeDialog")
    }

    /**
     * Guarded by its own "PrivacyPolicyUpdateDialog" tag and not cancelable, so it closes only
     * through its own controls.
     */
    fun showPrivacyPolicyUpdateDialog(fm: FragmentManager) {
        if (fm.findFragmentByTag("PrivacyPolicyUpdateDialog") != null) {
            return
        }
        PrivacyPolicyDialog().apply {
            isCancelable = false
        }.show(fm, "PrivacyPolicyUpdateDialog")
    }

    /**
     * Adds to the fragment's childFragmentManager. Only hideProgressDialog3, which searches that
     * same child manager, can find it; hideProgressDialog2 searches the activity's manager
     * instead. There is no tag check, so a second call adds a second progress dialog under the
     * same tag.
     */
    fun showProgressDialog(fragment: Fragment, message: String? = null, cancelable: Boolean = true) {
        ProgressDialogFragment.newInstance(message, cancelable)
            .show(fragment.childFragmentManager, "ProgressDialogFragment")
    }

    /**
     * A null activity makes the call a no-op. Otherwise the dialog goes into the activity's
     * manager, where hideProgressDialog2 looks for it.
     */
    fun showActivityProgressDialog(activity: FragmentActivity?,
                                   message: String? = null,
                                   cancelable: Boolean = true) {
        if (activity == null) {
            return
        }
        ProgressDialogFragment.newInstance(message, cancelable)
            .show(activity.supportFragmentManager, "ProgressDialogFragment")
    }

    /**
     * The tag "QuestrionDetailDeleteDialog" is used with exactly this spelling for both the guard
     * and show. Any other lookup must match it.
     */
    fun showQuestionDetailDeleteDialog(
        fm: FragmentManager,
        questionDetailDeleteListener: () -> Unit
    ) {
        if (fm.findFragmentByTag("QuestrionDetailDeleteDialog") != null) {
            return
        }
        ConfirmDialog.newInstance(questionDetailDeleteListener).apply {
            isCancelable = false
        }.show(fm, "QuestrionDetailDeleteDialog")
    }

    /**
     * The listener is called with an Int. currentItemOperationType goes in as the second argument
     * of newInstance, after the listener.
     */
    fun showQuestionDetailItemOperationDialog(
        fm: FragmentManager,
        currentItemOperationType: Int,
        itemOperationListener: (Int) -> Unit
    ) {
        if (fm.findFragmentByTag("QuestionDetailItemOperationDialog") != null) {
            return
        }
        ItemOptionsDialog.newInstance(
            itemOperationListener,
            currentItemOperationType
        ).apply {
            isCancelable = false
        }.show(fm,"QuestionDetailItemOperationDialog")
    }

    /**
     * Builds a plain platform AlertDialog rather than a DialogFragment. It has no tag and no
     * FragmentManager, so none of the lookups in this object can find or dismiss it.
     */
    fun showMessageAlert(context: Context, message: String, title: String) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(message)
        // The title goes through capitalize() before it is shown; the message is used as given.
        builder.setTitle(title.capitalize())
        // Both button handlers only dismiss the dialog and ignore which, so neither button reports
        // a result to the caller.
        builder.setPositiveButton(android.R.string.ok) { dialog, which ->
            onPositiveClick(dialog, which)
        }
        builder.setNegativeButton("") { dialog, which ->
            onNegativeClick(dialog, which)
        }
        // create and show run back to back. context has to be one that can host a dialog window,
        // such as an Activity.
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Shared by the positive button of showMessageAlert. It only closes the dialog.
     */
    private fun onPositiveClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Used by the negative button of showMessageAlert and does the same as onPositiveClick.
     */
    private fun onNegativeClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * The RateInputDialog is created before the guard, so a call that returns early still runs
     * create and throws the result away. The tag is shared with showBookingBidDialog.
     */
    fun showInputPriceDialog(
        manager: FragmentManager,
        estPrice: Float,
        confirmListener: (String) -> Unit
    ) {
        val dialog = RateInputDialog.create(estPrice, confirmListener)
        if (manager.findFragmentByTag("InputPriceDialog") != null) {
            return
        }
        dialog.show(manager, "InputPriceDialog")
    }

    /**
     * No guard: each call adds another LoginPromptDialog under "ReLoginDialog". The listener is
     * set before show.
     */
    fun showReLoginDialog(activity: FragmentActivity, listener: LoginPromptDialog.Listener) {
        LoginPromptDialog().apply {
            setListener(listener)
        }.show(activity.supportFragmentManager, "ReLoginDialog")
    }

    /**
     * Cancelable, so back or an outside tap closes it without calling yesListener.
     */
    fun showReactivateAccountDialog(
        manager: FragmentManager,
        yesListener: () -> Unit
    ) {
        if (manager.findFragmentByTag("ReactivateAccountDialog") != null) {
            return
        }
        // Fully qualified because the imported name ConfirmDialog refers to
        // app.ui.dialog.ConfirmDialog.
        app.broker.dialog.ConfirmDialog.newInstance(yesListener).apply {
            isCancelable = true
        }.show(manager, "ReactivateAccountDialog")
    }

    /**
     * Closes whatever showTaggedCreditDialog left under MatchesLimitDialog.TAG, whichever variant
     * it was. If nothing is there, it does nothing.
     */
    fun dismissTaggedDialog(activity: FragmentActivity) {
        val fm = activity.supportFragmentManager
        val fragment = fm.findFragmentByTag(MatchesLimitDialog.TAG)
        (fragment as DialogFragment?)?.dismissAllowingStateLoss()
    }

    /**
     * Returns if the tag exists. Otherwise the listener, which may be null, is set in apply and
     * the arguments Bundle in also, both before the dialog is shown.
     */
    fun showSignupForMoreFeaturesDialog(activity: FragmentActivity,
                                        listener: GuideDialog.GuideListener?,
                                        title: String?,
                                        message: String?,
                                        source: String
    ) {
        val fm = activity.supportFragmentManager
        val fragment = fm.findFragmentByTag("SignupForMoreFeaturesDialog")
        if (fragment != null) {
            return
        }
        SignupForMoreFeaturesDialog().apply {
            setListener(listener)
        }.also {
            // The title and message may be null, and the Bundle stores them as null. source is
            // always written.
            val args = Bundle()
            args.putString("dialog_title", title)
            args.putString("dialog_message", message)
            args.putString("source", source)
            it.arguments = args
        }.show(
            activity.supportFragmentManager.beginTransaction().apply {
                // Because of the back stack entry, dismissing the dialog pops that entry, and the
                // back key removes the dialog through the back stack.
                addToBackStack("SignupForMoreFeaturesDialog")
            },
            "SignupForMoreFeaturesDialog"
        )
    }

    /**
     * Searches the fragment's child manager, matching showProgressDialog. If nothing is found, it
     * only logs at debug level.
     */
    fun hideProgressDialog3(fragment: Fragment) {
        val dialogFragment =
            fragment.childFragmentManager.findFragmentByTag("ProgressDialogFragment") as DialogFragment?
        if (dialogFragment != null) {
            // Allowing state loss lets this run after the host's state has been saved without
            // throwing.
            dialogFragment.dismissAllowingStateLoss()
        } else {
            AppLogger.logDebug("hideProgressDialog() dialog is null")
        }
    }

    /**
     * Guarded by "SkipProfileDialog" and not cancelable, so yesListener runs only if the dialog
     * calls it from its own controls.
     */
    fun showSkipProfileDialog(
        manager: FragmentManager,
        yesListener: () -> Unit
    ) {
        if (manager.findFragmentByTag("SkipProfileDialog") != null) {
            return
        }
        BlankDialog.newInstance(yesListener).apply {
            isCancelable = false
        }.show(manager, "SkipProfileDialog")
    }

    /**
     * Searches the activity's manager, matching showActivityProgressDialog. A null activity yields
     * null and falls through to the debug log.
     */
    fun hideProgressDialog2(activity: FragmentActivity?) {
        val dialogFragment =
            if ((activity != null) && (activity.supportFragmentManager != null)) activity.supportFragmentManager.findFragmentByTag(
                "ProgressDialogFragment"
            ) as DialogFragment? else null
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss()
        } else {
            AppLogger.logDebug("hideProgressDialog() fragment is null")
        }
    }

    /**
     * No guard. The listener and message are assigned as properties before show, so they must be
     * set before the fragment is added.
     */
    fun showUpdatePromptingDialog(
        activity: FragmentActivity,
        message: String,
        listener: ConfirmationDialog.Listener
    ) {
        // Every call adds another ConfirmationDialog under "UpdatePromptingDialog".
        val fm = activity.supportFragmentManager
        val dialog = ConfirmationDialog()
        dialog.listener = listener
        dialog.message = message
        dialog.show(fm, "UpdatePromptingDialog")
    }

    /**
     * Pairs with showWelcomeLocationDialog: both use the fragment's childFragmentManager, so the
     * fragment passed here must be the one that showed the dialog.
     */
    fun hideWelcomeLocationDialog(fragment: Fragment) {
        val dialogFragment =
            fragment.childFragmentManager.findFragmentByTag("WelcomeLocationDialog") as DialogFragment?
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss()
        } else {
            AppLogger.logDebug("hideProgressDialog() fragment is null")
        }
    }

    /**
     * No guard. Each call adds a ValidateEmailDialog with the listener assigned before show.
     */
    fun showUserInfoNotCompleteDialog(
        activity: FragmentActivity,
        listener: ValidateEmailDialog.Listener
    ) {
        val fm = activity.supportFragmentManager
        val dialog = ValidateEmailDialog()
        dialog.listener = listener
        dialog.show(fm, "UserInfoNotCompleteDialog")
    }

    /**
     * Guarded and cancelable. The dialog takes no arguments.
     */
    fun showAccountDeletedDialog(fm: FragmentManager) {
        if (fm.findFragmentByTag("AccountDeletedDialog") != null) {
            return
        }
        DismissDialog().apply {
            isCancelable = true
        }.show(fm, "AccountDeletedDialog")
    }

    /**
     * Unlike showWelcomeNotificationDialog, this has no tag check, so repeated calls add more
     * copies into the fragment's child manager. hideWelcomeLocationDialog removes one per call.
     */
    fun showWelcomeLocationDialog(
        fragment: Fragment,
        needRequestLocation: Boolean
    ) {
        val fm = fragment.childFragmentManager
        WelcomeLocationDialog.newInstance(needRequestLocation)
            .apply {
                isCancelable = false
            }.show(fm, "WelcomeLocationDialog")
    }

    /**
     * No guard. The listener may be null and is assigned before the dialog is shown.
     */
    fun showAlertPushSwitchDialog(
        activity: FragmentActivity,
        listener: NotificationPermissionDialog.PushDialogListener?
    ) {
        val fm = activity.supportFragmentManager
        val dialog = NotificationPermissionDialog()
        dialog.listener = listener
        dialog.show(fm, "AlertPushSwitchDialog")
    }

    /**
     * Checks and adds in the fragment's child manager. The same tag in the activity's manager does
     * not block it.
     */
    fun showWelcomeNotificationDialog(fragment: Fragment) {
        val fm = fragment.childFragmentManager
        if (fm.findFragmentByTag("WelcomeNotificationDialog") != null) {
            return
        }
        WelcomeNotificationDialog.newInstance().apply {
            isCancelable = false
        }.show(fm, "WelcomeNotificationDialog")
    }

    /**
     * Guarded by its own tag and cancelable.
     */
    fun showAnnoyingMemberDialog(fm: FragmentManager) {
        if (fm.findFragmentByTag("AnnoyingMemberDialog") != null) {
            return
        }
        AnnoyingMemberDialog.newInstance().apply {
            isCancelable = true
        }.show(fm, "AnnoyingMemberDialog")
    }

    /**
     * The parameter named activity is a FragmentManager. The guard and show both use it.
     */
    fun showTwinButtonDialog(type: Int,
                             message: String,
                             activity: FragmentManager,
                             nextListener: () -> Unit
    ) {
        if (activity.findFragmentByTag("TwinButtonDialog") != null) {
            return
        }
        BatchDoneDialog.create(type, message, nextListener).apply {
            isCancelable = true
        }.show(activity, "TwinButtonDialog")
    }

    /**
     * The fragment is built before the guard, so a call that returns early still creates it and
     * throws it away. title may be null.
     */
    fun showBatchBidDialog(
        supportFragmentManager: FragmentManager,
        shipments: List<Shipment>,
        defaultPrice: Float,
        totalLoads: Int,
        source: String,
        bidSource: String,
        title: String?,
        message: String = ""
    ) {
        // ArrayList(shipments) makes a new list, so later changes to the caller's list do not
        // reach the dialog. The Shipment objects themselves are shared.
        val newFragment: DialogFragment = BidBottomSheetFragment.newInstance(
            ArrayList(shipments),
            defaultPrice,
            totalLoads,
            source,
            bidSource,
            title,
            message
        )
        if (supportFragmentManager.findFragmentByTag("BatchBidDialog") != null) {
            return
        }
        newFragment.show(
            supportFragmentManager,
            "BatchBidDialog"
        )
    }

    /**
     * Guarded by its own tag. The dialog is created without arguments.
     */
    fun showBidRequestMcDotDialog(manager: FragmentManager) {
        if (manager.findFragmentByTag("BidRequestMcDotDialog") != null) {
            return
        }
        BidRequestMcDotDialog().show(
            manager,
            "BidRequestMcDotDialog"
        )
    }

    /**
     * bookConfirmListener takes no arguments, while bidConfirmListener is called with a Long.
     */
    fun showBookingBidDialog(
        supportFragmentManager: FragmentManager,
        bookingId: Long,
        bookConfirmListener: () -> Unit,
        bidConfirmListener: (Long) -> Unit
    ) {
        // The guard checks "InputPriceDialog", the tag the dialog is added under, so repeated
        // calls do not stack copies. It shares a tag with showInputPriceDialog, whose guard will
        // see it.
        if (supportFragmentManager.findFragmentByTag("InputPriceDialog") != null) {
            return
        }
        // Shown under the input price tag, the one checked above
        PriceInputDialog.newInstance(
            bookingId, bookConfirmListener, bidConfirmListener
        ).show(supportFragmentManager, "InputPriceDialog")
    }

    /**
     * saveLoadListener is itself handed a callback of (Boolean, String, Boolean) to call. The
     * ShipmentDialog is created before the guard and thrown away if the tag is taken.
     */
    fun showLoadListMenuDialog(
        supportFragmentManager: FragmentManager,
        alertListener: () -> Unit,
        profitCalculatorListener: () -> Unit,
        fuelListener: () -> Unit,
        saveLoadListener: ((Boolean, String, Boolean) -> Unit) -> Unit,
        shipment: Shipment
    ) {
        val newFragment: DialogFragment = ShipmentDialog.create(
            alertListener,
            profitCalculatorListener,
            fuelListener,
            saveLoadListener,
            shipment
        )
        if (supportFragmentManager.findFragmentByTag("LoadListMenuDialog") != null) {
            return
        }
        newFragment.show(
            supportFragmentManager,
            "LoadListMenuDialog"
        )
    }

    /**
     * Guarded and not cancelable, so it closes only through its own controls.
     */
    fun showBottomShareContactInfoDialog(supportFragmentManager: FragmentManager) {
        if (supportFragmentManager.findFragmentByTag("BottomShareContactInfoDialog") != null) {
            return
        }
        ShareContactInfoDialog.create().apply {
            isCancelable = false
        }.show(
            supportFragmentManager,
            "BottomShareContactInfoDialog"
        )
    }

    /**
     * brokerInfo and inviteEmailFlag are passed through unchanged. The dialog is cancelable.
     */
    fun showBrokerEmailChangeDialog(
        supportFragmentManager: FragmentManager,
        brokerInfo: BrokerInfo,
        inviteEmailFlag: Int
    ) {
        if (supportFragmentManager.findFragmentByTag("BrokerEmailChangeDialog") != null) {
            return
        }
        InviteBrokerDialog.newInstance(
            brokerInfo, inviteEmailFlag
        ).apply {
            isCancelable = true
        }.show(
            supportFragmentManager,
            "BrokerEmailChangeDialog"
        )
    }

    /**
     * shipment may be null and is passed as is. The bottom sheet is built before the guard, so an
     * early return discards it.
     */
    fun showCapacityIndicatorDialog(
        supportFragmentManager: FragmentManager,
        shipment: Shipment?
    ) {
        val newFragment: DialogFragment = ShipmentBottomSheet.newInstance(
            shipment
        )
        if (supportFragmentManager.findFragmentByTag("CapacityIndicatorDialog") != null) {
            return
        }
        newFragment.show(
            supportFragmentManager,
            "CapacityIndicatorDialog"
        )
    }

    /**
     * Shares the "SingleButtonDialog" tag with showDocumentSizeNoteDialog. While either is
     * showing, a call to the other returns without showing anything.
     */
    fun showDriverRoleNoticeDialog(
        supportFragmentManager: FragmentManager
    ) {
        if (supportFragmentManager.findFragmentByTag("SingleButtonDialog") != null) {
            return
        }
        // The embedded line breaks fix where the message wraps, independent of the dialog's width.
        val message = "Your account role is driver in \nCOMMAND system, please change \nyour account role to use this feature."
        SimpleMessageDialog.newInstance(
            "Notice", message, "OK"
        ).apply {
            isCancelable = true
        }.show(
            supportFragmentManager,
            "SingleButtonDialog"
        )
    }

    fun showCompleteBusinessProfileDialog(
        supportFragmentManager: FragmentManager,
        goToListener: () -> Unit
    ) {
        if (supportFragmentManager.findFragmentByTag("CompleteBusinessProfileDialog") != null) {
            return
        }
        GoToDialog.newInstance(goToListener).apply {
            isCancelable = true
        }.show(
            supportFragmentManager,
            "CompleteBusinessProfileDialog"
        )
    }

    /**
     * No guard: each call adds another InfoDialogFragment under "CreditScoreDialog".
     */
    fun showCreditScoreDialog(activity: FragmentActivity) {
        InfoDialogFragment().show(activity.supportFragmentManager, "CreditScoreDialog")
    }

    /**
     * noListener is passed to DialogKind.newInstance before yesListener. type selects which
     * document case the dialog gets.
     */
    fun showDocumentDialog(
        fm: FragmentManager,
        type: DialogKind.DocumentType,
        noListener: () -> Unit,
        yesListener: () -> Unit
    ) {
        if (fm.findFragmentByTag("DocumentDialog") != null) {
            return
        }
        DialogKind.newInstance(type, noListener, yesListener).apply {
            isCancelable = true
        }.show(fm, "DocumentDialog")
    }

    /**
     * Uses the same tag as showDriverRoleNoticeDialog, so only one of those two dialogs can be
     * open at a time.
     */
    fun showDocumentSizeNoteDialog(supportFragmentManager: FragmentManager) {
        if (supportFragmentManager.findFragmentByTag("SingleButtonDialog") != null) {
            return
        }
        SimpleMessageDialog.newInstance(
            "Note", "Total file size of documents selected must be under 100MB.", "OK, Got It"
        ).apply {
            isCancelable = true
        }.show(
            supportFragmentManager,
            "SingleButtonDialog"
        )
    }

    /**
     * Uses the same "AlertDialogFragment" tag as showAlertDialog, and neither checks for it first.
     * Here the caller's message is passed with the platform OK string and the dialog_learn_more
     * resource string, and two arguments are null.
     */
    fun showAlertDialogFragment(activity: FragmentActivity,
                                requestCode: Int,
                                message: String) {
        val fragment = AlertDialogFragment.newInstance(
            requestCode,
            activity.getString(android.R.string.ok),
            null,
            null,
            message,
            activity.getString(R.string.dialog_learn_more)
        )
        fragment.show(activity.supportFragmentManager, "AlertDialogFragment")
    }

    /**
     * isExceeded is written to the dialog's member property, and the listener is assigned before
     * show. There is no tag check.
     */
    fun showEstPriceDialog(isExceeded: Boolean,
                           activity: FragmentActivity,
                           listener: UpgradeDialog.Listener) {
        UpgradeDialog().apply {
            this.listener = listener
            member = isExceeded
        }.show(
            activity.supportFragmentManager,
            "EstPriceDialog"
        )
    }

    /**
     * Calls showAlertDialogFragment with the fixed request code R.id.dialog_request_code_alert, so
     * every alert shown this way reports the same code.
     */
    fun showAlertMessage(activity: FragmentActivity, message: String) {
        showAlertDialogFragment(activity, R.id.dialog_request_code_alert, message)
    }
}
