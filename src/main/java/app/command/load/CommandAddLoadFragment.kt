package app.command.load

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.base.BaseFragment
import app.command.dialog.show2
import app.session.UserSession
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.command.CommandLoad

/**
 * The "add a load" setup task: opens a new load in the load editor. Without carrier info the
 * membership prompt shows instead, and this screen closes when it is dismissed (onConfirm).
 */
class CommandAddLoadFragment : BaseFragment() {

    private val source: String
        get() = arguments?.getString("source") ?: "task"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context)
        frame.id = R.id.container
        return frame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the editor or the prompt is restored by the fragment manager.
        if (savedInstanceState != null) return
        if (UserSession.hasCarrierInfo()) {
            childFragmentManager.beginTransaction()
                .replace(R.id.container, LoadEditFragment(CommandLoad(), false))
                .commitAllowingStateLoss()
        } else {
            show2(source)
        }
    }

    fun onConfirm() {
        activity?.onBackPressed()
    }
}
