package app.command.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dralerex.truckloads.model.command.Hos

/**
 * Edits a driver's hours of service: drive, shift and break time left, cycle, and cycle left today
 * and tomorrow, prefilled from the current record. Save hands the six texts, in that order, to
 * onSave. The record and the callback are held by this instance only, so a dialog rebuilt by the
 * system saves nowhere.
 */
class HosDialog() : DialogFragment() {

    private var hos: Hos? = null
    private var onSave: ((String, String, String, String, String, String) -> Unit)? = null

    constructor(hos: Hos?, onSave: (String, String, String, String, String, String) -> Unit) : this() {
        this.hos = hos
        this.onSave = onSave
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val fields = listOf(
            "Drive" to hos?.driveRemainingDuration,
            "Shift" to hos?.shiftRemainingDuration,
            "Break" to hos?.timeRemainingBreak,
            "Cycle" to hos?.cycle,
            "Cycle left today" to hos?.cycleLeftToday,
            "Cycle left tomorrow" to hos?.cycleLeftTomorrow
        ).map { (label, value) ->
            EditText(context).apply {
                hint = label
                inputType = InputType.TYPE_CLASS_TEXT
                setText(value.orEmpty())
            }
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = (resources.displayMetrics.density * 20).toInt()
            setPadding(padding, padding / 2, padding, 0)
            fields.forEach { addView(it) }
        }
        return AlertDialog.Builder(context)
            .setTitle("Hours of Service")
            .setView(content)
            .setNegativeButton("Cancel", null)
            .setPositiveButton("Save") { _, _ ->
                val texts = fields.map { it.text.toString().trim() }
                onSave?.invoke(texts[0], texts[1], texts[2], texts[3], texts[4], texts[5])
            }
            .create()
    }
}
