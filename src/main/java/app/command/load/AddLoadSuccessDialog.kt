/*
 * Bottom-sheet dialog shown after a load is added, offering to assign the load or to close. Its
 * host must be a CommandAddLoadFragment that shows it through its child fragment manager, because
 * both buttons dismiss the sheet first and then call back into that parent.
 */
package app.command.load

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import app.command.dialog.show2
import app.dialog2.setBottomSheetStyle
import app.fragment.ext.fragmentViewBinding
import app.session.UserSession
import com.dralerex.truckloads.R
import app.binding.FragmentAddLoadSuccessBinding

class AddLoadSuccessDialog : DialogFragment(R.layout.fragment_add_load_success) {

   /**
    * Resolved on the first button tap. A parent of any other type throws ClassCastException at
    * that point.
    */
   private val parentCallback: CommandAddLoadFragment by lazy {
        parentFragment as CommandAddLoadFragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBottomSheetStyle()
        viewBinding.assignButton.setOnClickListener {
            onAssignClick()
        }
        viewBinding.closeButton.setOnClickListener {
            onCloseClick()
        }
    }




    private val viewBinding: FragmentAddLoadSuccessBinding by fragmentViewBinding(FragmentAddLoadSuccessBinding::bind)

    private fun onAssignClick() {
        dismissAllowingStateLoss()
        // With carrier info on the session the load is assigned at once. Without it, the parent
        // shows its prompt tagged with the add-load-assign source label instead.
        if (UserSession.hasCarrierInfo()){
            parentCallback.assignLoad("assign")
        }else{
            parentCallback.show2("add load assign")
        }

    }

    private fun onCloseClick() {
        dismissAllowingStateLoss()
        parentCallback.onConfirm()
    }
}
