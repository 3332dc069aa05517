/*
 * Shows a plan notice whose text names the member tier derived from the plan string that
 * newInstance puts in the arguments bundle. onCreateView removes the title, inflates the layout
 * and binds the text; onViewCreated then makes the window 300 dp wide, centered and transparent.
 * Tapping the secondary text closes the dialog.
 */
package app.broker.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.auth.MembershipTier
import app.binding.TextPairBinding2
import app.ui.ViewUtils
import com.dralerex.truckloads.R
import dialogs.BaseDialogFragment
import java.util.Locale

class PlanInfoDialog : BaseDialogFragment() {

    companion object {

        /**
         * Values go into arguments, not fields, so they survive recreation; either one may be
         * null.
         */
        fun newInstance(plan: String?, days: String?): PlanInfoDialog {
            val dialog = PlanInfoDialog()
            val args = Bundle().apply {
                putString("plan", plan)
                putString("days", days)
            }

            dialog.arguments = args
            return dialog
        }
    }

    private var binding: TextPairBinding2? = null

    // region bind plan info

    private fun bindPlanText() {
        // For a null or unknown plan the safe-call chain passes null as the format argument
        // instead of throwing.
        arguments?.let { args ->
            binding?.primaryText?.text = getString(
                R.string.pathTrialEndDialog_primaryText,
                MembershipTier.fromPlan(args.getString("plan"))?.memberLabel?.lowercase(Locale.getDefault())
            )
        }

        binding?.secondaryText?.setOnClickListener { onCloseClick(it) }
    }

    // endregion bind plan info

    // region dialog lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The dialog already exists when onCreateView runs, and the title feature must be
        // requested before the dialog's content is set.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = TextPairBinding2.inflate(inflater)

        bindPlanText()
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every use of binding is a safe call, so code that runs after this point does nothing
        // instead of crashing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.let {
            // The window is sized here, after the view exists: 300 dp wide and as tall as its
            // content.
            it.setLayout(
                ViewUtils.dpToPx(context!!, 300f),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            it.setGravity(Gravity.CENTER)
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // endregion dialog lifecycle

    private fun onCloseClick(view: View) {
        dismiss()
    }
}
