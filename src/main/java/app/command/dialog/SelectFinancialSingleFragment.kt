/*
 * Shows a bottom-sheet dialog that, in the code here, only ever displays its empty layout, with
 * the add button and data list hidden and a close button that dismisses it.
 */
package app.command.dialog

import android.os.Bundle
import android.view.View
import app.binding.FragmentCommandSelectFinancialSingleBinding
import app.dialog2.ContentDialogFragment
import app.dialog2.setBottomSheetStyle
import app.fragment.ext.fragmentViewBinding
import extensions.setDebouncedClick
import extensions.setVisible
import com.dralerex.truckloads.R

class SelectFinancialSingleFragment : ContentDialogFragment(R.layout.fragment_command_select_financial_single) {

    private val bindingDelegate = fragmentViewBinding(FragmentCommandSelectFinancialSingleBinding::bind)
    private val viewBinding: FragmentCommandSelectFinancialSingleBinding by bindingDelegate

    /**
     * Swaps the data list for the empty layout.
     */
    private fun showEmptyState() {
        viewBinding.emptyLayout.setVisible(true)
        viewBinding.dataList.setVisible(false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setBottomSheetStyle()

        // The add button is hidden here, so this dialog offers no add action.
        viewBinding.add.setVisible(false)

        viewBinding.close.setDebouncedClick { dismissAllowingStateLoss() }
        showEmptyState()
    }
}
