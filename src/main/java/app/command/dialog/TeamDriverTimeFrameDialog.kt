/*
 * Shows a bottom-sheet number picker over twelve hour labels and reports the chosen picker
 * position. Done sends the position to select and then dismisses; Done, the close button and any
 * other dismissal all end in onDialogDismiss through onDismiss, so a Done tap calls select first
 * and onDialogDismiss second.
 */
package app.command.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import app.dialog2.ContentDialogFragment
import app.dialog2.setBottomSheetStyle
import app.fragment.ext.fragmentViewBinding
import app.util.AppLogger
import extensions.setDebouncedClick
import com.dralerex.truckloads.R
import app.binding.DialogTeamDriverTimeFrameBinding
import java.util.Locale

/**
 * Lets the user pick a time frame in hours and reports the picked value.
 */
class TeamDriverTimeFrameDialog(
    select: (Int) -> Unit,
    private var onDialogDismiss: () -> Unit
) : ContentDialogFragment(R.layout.dialog_team_driver_time_frame) {

    private var selectedHours = 0

    var select: (Int) -> Unit = select

    private val viewBinding by fragmentViewBinding(DialogTeamDriverTimeFrameBinding::bind)

    companion object {
        private const val FIELD_DIALOG_FRAGMENT = "TeamDriverTimeFrameDialogs"
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.setBottomSheetStyle()
        viewBinding.apply {
            with(picker) {
                displayedValues = displayedHours
                // Positions run from 1 to the label count, 12, so position 1 shows the first
                // label.
                minValue = 1
                maxValue = displayedHours.count()
                // Starts at the "select_value" argument, or at 1 when there are no arguments or no
                // such key.
                value = arguments?.getInt("select_value", 1) ?: 1
                setOnValueChangedListener { _, oldVal, newVal ->
                    selectedHours = newVal
                    AppLogger.debug(
                        FIELD_DIALOG_FRAGMENT,
                        String.format(Locale.US, "oldVal: %d, newVal: %d", oldVal, newVal)
                    )
                }
            }

            done.setDebouncedClick {
                // Sends the position, not the hours: position 3 shows "6 Hours" and calls
                // select(3).
                select.invoke(picker.value)
                dismiss()
            }

            filterClose.setDebouncedClick {
                dismiss()
            }
        }
    }

    /**
     * Assigned during construction, so it is set before onViewCreated reads it.
     */
    private var displayedHours =
        arrayOf(
            "2 Hours",
            "4 Hours",
            "6 Hours",
            "8 Hours",
            "10 Hours",
            "12 Hours",
            "14 Hours",
            "16 Hours",
            "18 Hours",
            "20 Hours",
            "22 Hours",
            "24 Hours"
        )
}
