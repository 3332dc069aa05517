/*
 * A centered dialog whose title, message and yes-button text are chosen from the row action, the
 * isBtnTwo flag and a status string. With isBtnTwo true it asks for confirmation and shows a
 * cancel button. With it false it shows a notice with a single Ok button. The yes button calls
 * onClick(true) and then dismisses, while cancel only dismisses. The constructor values live in
 * plain fields rather than in the fragment's arguments.
 */
package app.command.dialog

import android.os.Bundle
import android.view.View
import app.dialog2.ContentDialogFragment
import app.dialog2.setCenteredStyle
import app.fragment.ext.fragmentViewBinding
import app.loads.LoadStatus
import app.loads.RowAction
import extensions.setDebouncedClick
import extensions.setVisible
import com.dralerex.truckloads.R
import app.binding.DialogDriverListOperatingHintsBinding

/**
 * onClick is only ever invoked with true, from the yes button.
 */
class OperatingHintsDialog(
    val onClick: (direction: Boolean) -> Unit,
    private val commandMenu: RowAction,
    private val isBtnTwo: Boolean,
    private val status: String,
) : ContentDialogFragment(R.layout.dialog_driver_list_operating_hints) {
    private val viewBinding by fragmentViewBinding(DialogDriverListOperatingHintsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCenteredStyle()
        // Actions other than Deactivate and Delete keep whatever texts the layout defines.
        when (commandMenu) {
            RowAction.Deactivate -> {
                if (isBtnTwo) {
                    // A status equal to LoadStatus.Available.serviceKey, "in_transit" or "In
                    // Transit" gets Deactivate wording; any other status gets Activate wording,
                    // e.g. "inactive" yields "Activate Confirmation".
                    viewBinding.titleView.text = "${if (status == LoadStatus.Available.serviceKey
                        || status == "in_transit" || status == "In Transit"
                    )"Deactivate" else "Activate"} Confirmation"
                    viewBinding.contentView.text = "Are you sure to ${if (status ==  LoadStatus.Available.serviceKey
                        || status == "in_transit" || status == "In Transit"
                    )"deactivate" else "activate"} this item?"
                    viewBinding.yesButton.text =  if (status ==  LoadStatus.Available.serviceKey
                        || status == "in_transit" || status == "In Transit"
                    )"Deactivate" else "Activate"
                } else {
                    viewBinding.titleView.text = "Failed to Deactive"
                    viewBinding.contentView.text = "Please reassign your driver’s load first."
                    viewBinding.yesButton.text = "Ok"
                }
            }
            RowAction.Delete -> {
                if (isBtnTwo) {
                    viewBinding.titleView.text = "Delete Confirmation"
                    viewBinding.contentView.text = "Are you sure you want to delete this driver?"
                    viewBinding.yesButton.text = "Delete"
                } else {
                    viewBinding.titleView.text = "Notice"
                    viewBinding.contentView.text = "You cannot delete drivers with In Transit status."
                    viewBinding.yesButton.text = "Ok"
                }
            }
            else ->{}
        }
        // Cancel is hidden in the single-button notice variants.
        viewBinding.cancelButton.setVisible(isBtnTwo)
        viewBinding.cancelButton.setDebouncedClick {
            dismiss()
        }
        // onClick runs before dismiss, so the caller's handler executes while the dialog is still
        // showing.
        viewBinding.yesButton.setDebouncedClick {
            onClick(true)
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
