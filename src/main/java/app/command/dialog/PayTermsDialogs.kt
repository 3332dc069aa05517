/*
 * Opens AddSchedulePayDialog as a child dialog for the given PayTerms, passing onClick through.
 */
package app.command.dialog

import androidx.fragment.app.Fragment
import com.dralerex.truckloads.model.command.PayTerms

fun Fragment.showPayTerms(request: PayTerms,onClick:(PayTerms)-> Unit) {
    AddSchedulePayDialog(request, onClick).show(childFragmentManager, null)
}
