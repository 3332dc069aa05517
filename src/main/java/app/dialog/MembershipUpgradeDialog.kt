/*
 * Full-screen dialog announcing a membership upgrade, laid out from dialog_membership_upgrade.
 * When its view is created, it applies the full-screen style, sends the popup-shown flag to the
 * server and wires the okay button to close it. The view cache is cleared when the view is
 * destroyed.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import app.binding.DialogMembershipUpgradeBinding
import app.dialog2.ContentDialogFragment
import app.dialog2.setFullScreenStyle
import app.facility.TruckloadsApi
import app.fragment.ext.fragmentViewBinding
import app.session.UserSession
import extensions.setDebouncedClick
import com.dralerex.truckloads.R

class MembershipUpgradeDialog : ContentDialogFragment(R.layout.dialog_membership_upgrade) {
    private val viewBindingDelegate = fragmentViewBinding(DialogMembershipUpgradeBinding::bind)
    private val viewBinding by viewBindingDelegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFullScreenStyle()
        subscribeVipUpgradeFlag()

        viewBinding.okay.setDebouncedClick {
            dismiss()
        }
    }

    // Marks the upgrade popup as shown on the server and in the cached user; errors are ignored.
    fun subscribeVipUpgradeFlag() {
        TruckloadsApi.updateProfileField(field = "carrier_vip_upgrade_popup_window", field_value = true).subscribe({
            // The cached user is changed only after the server call succeeds, and with no current
            // user nothing is set.
            UserSession.getCurrentUser()?.carrierVipUpgradePopupWindow = true
        }, {})
    }

    override fun releaseBindings() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseBindings()
    }
}
