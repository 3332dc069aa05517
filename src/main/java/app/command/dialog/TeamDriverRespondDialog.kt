/*
 * Bottom-sheet dialog that reports taps to a caller-supplied callback instead of acting itself.
 * The callback gets the tapped view, the current hour count and the dialog, so it can dismiss the
 * dialog or toggle the bottom placeholder.
 */
package app.command.dialog

import android.os.Bundle
import android.view.View
import app.dialog2.ContentDialogFragment
import app.dialog2.setBottomSheetStyle
import app.fragment.ext.fragmentViewBinding
import com.dralerex.truckloads.R
import app.binding.DialogTeamDriverRespondBinding
import extensions.setDebouncedClick
import extensions.setVisible

class TeamDriverRespondDialog(
        val onClick: (view: View, hours: Int, dialog: TeamDriverRespondDialog) -> Unit
) : ContentDialogFragment(R.layout.dialog_team_driver_respond) {

    private val viewBinding by fragmentViewBinding(DialogTeamDriverRespondBinding::bind)

    private var hours = 1

    /**
     * Must be called while the view exists, since it writes to the binding; the label shows double
     * the value, so setHours(3) reads "6 Hours".
     */
    fun setHours(hours: Int) {
        this.hours = hours
        viewBinding.detailText.setText("${hours * 2} Hours")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBottomSheetStyle()

        viewBinding.yesButton.setDebouncedClick {
            onClick.invoke(viewBinding.yesButton, hours, this)
        }

        viewBinding.cancelButton.setDebouncedClick {
            dismiss()
        }

        // The placeholder is shown before the callback runs; the caller hides it again with
        // hideBottomPlaceholder.
        viewBinding.respondTimeContainer.setDebouncedClick {
            showBottomPlaceholder()
            onClick.invoke(viewBinding.respondTimeContainer, hours, this)
        }
    }

    fun hideBottomPlaceholder() {
        viewBinding.bottomPlaceholder.setVisible(false)
    }

    fun showBottomPlaceholder() {
        viewBinding.bottomPlaceholder.setVisible(true)
    }
}
