/*
 * Shows a bottom-sheet prompt built from the summary layout, with two ways to close it. The icon
 * only closes it. The footer closes it and then opens SubscriptionPromoActivity with the
 * constructor's source and the string "Ultimate". Every dismissal, whatever causes it, goes
 * through onDismiss, which calls onConfirm on the parent when the parent is a
 * CommandAddLoadFragment.
 */
package app.command.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import app.binding.SummaryBinding
import app.command.load.CommandAddLoadFragment
import app.dialog2.ContentDialogFragment
import app.dialog2.setBottomSheetStyle
import app.fragment.ext.fragmentViewBinding
import extensions.setDebouncedClick
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity

class MembershipUnlockDialog(val source: String) : ContentDialogFragment(R.layout.summary) {

    private val viewBinding by fragmentViewBinding(SummaryBinding::bind)

    override fun onDismiss(dialog: DialogInterface) {

        // Any other parent is not notified, so the dialog can still be shown elsewhere without a
        // callback.
        if (parentFragment is CommandAddLoadFragment)
            (parentFragment as CommandAddLoadFragment).onConfirm()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBottomSheetStyle()
        with(viewBinding) {

            iconOne.setDebouncedClick {
                dismiss()
            }

            footerText.setDebouncedClick {
                dismiss()
                // The source given to the constructor is passed on unchanged to the promo screen.
                SubscriptionPromoActivity.launchFromActivity(requireActivity(), source, "Ultimate")
            }
        }
    }

}
