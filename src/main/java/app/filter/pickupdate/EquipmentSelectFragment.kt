/*
 * Reads the current choice from its JSON argument and ticks the matching entries of Equipment.ALL.
 * Taps are kept in the checked array. Done delivers the picked list through Navigator, while
 * Cancel delivers nothing.
 */
package app.filter.pickupdate

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.navigation.Navigator
import app.util.JsonUtils
import com.dralerex.truckloads.model.shipment.Equipment

/**
 * Picks the trailer types of a search (several allowed). "Done" sends the choice back as the JSON
 * of EquipmentArgs under Equipment.BUNDLE_KEY_EQUIPMENT, request code 19; none picked means any.
 */
class EquipmentSelectFragment() : DialogFragment() {

    /**
     * The choice lives in arguments, so a dialog recreated through the empty constructor still has
     * it.
     */
    constructor(args: EquipmentArgs) : this() {
        arguments = Bundle().apply { putString(Equipment.BUNDLE_KEY_EQUIPMENT, JsonUtils.toJson(args)) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no argument the current list is empty and nothing starts ticked. Matching relies on
        // equality of Equipment values.
        val current = arguments?.getString(Equipment.BUNDLE_KEY_EQUIPMENT)
            ?.let { JsonUtils.fromJson(it, EquipmentArgs::class.java).equipmentList }.orEmpty()
        val choices = Equipment.ALL
        // checked is both the dialog's starting state and the record of taps, changed in place by
        // the listener.
        val checked = BooleanArray(choices.size) { choices[it] in current }
        return AlertDialog.Builder(requireContext())
            .setTitle("Equipment")
            .setMultiChoiceItems(choices.map { it.description }.toTypedArray(), checked) { _, which, isChecked ->
                checked[which] = isChecked
            }
            .setPositiveButton("Done") { _, _ ->
                val selected = choices.filterIndexed { index, _ -> checked[index] }.ifEmpty { listOf(Equipment.Any) }
                // An empty pick has already been replaced above by a list holding only
                // Equipment.Any.
                val result = Bundle().apply {
                    putString(Equipment.BUNDLE_KEY_EQUIPMENT, JsonUtils.toJson(EquipmentArgs(selected)))
                }
                // The result leaves with this dialog as source, code 19 and RESULT_OK.
                Navigator.deliverResult(this, REQUEST_CODE, Activity.RESULT_OK, result)
            }
            .setNegativeButton("Cancel", null)
            .create()
    }

    companion object {
        private const val REQUEST_CODE = 19
    }
}
