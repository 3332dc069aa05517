/*
 * Shows each dialog on the calling fragment's child fragment manager with no tag, which makes the
 * caller the dialog's parentFragment, the object that ConfirmUnblockDialog and
 * JoinPathNetworkDialog cast to their Parent interface.
 */
package app.broker.dialog

import androidx.fragment.app.Fragment
import com.dralerex.truckloads.view.profile.BlockBroker

// region show fragment dialogs

fun Fragment.showFreeTrialDialog() {
    ConfirmOpenBlockDialog().show(childFragmentManager, null)
}

fun Fragment.showConfirmUnblockDialog(broker: BlockBroker) {
    ConfirmUnblockDialog(broker).show(childFragmentManager, null)
}

fun Fragment.showJoinPathNetworkDialog() {
    JoinPathNetworkDialog().show(childFragmentManager, null)
}

// endregion show fragment dialogs
