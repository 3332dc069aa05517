/*
 * Shows a HosDialog for an optional Hos in this fragment's child fragment manager and forwards the
 * six-string save callback to it.
 */
package app.command.dialog

import androidx.fragment.app.Fragment
import com.dralerex.truckloads.model.command.Hos

fun Fragment.showHoSDialog(
    hos: Hos?,
    onSave: (String, String, String, String, String, String) -> Unit,
) = HosDialog(hos, onSave).show(childFragmentManager, null)
