/*
 * Shows a promotion whose header names the member tier derived from the plan string that
 * newInstance puts in the arguments bundle. onCreateView removes the title, inflates the layout
 * and binds clicks; onViewCreated then makes the window 300 dp wide, centered and transparent.
 * Tapping the subtitle opens SubscriptionPromoActivity and closes the dialog, and tapping the
 * header icon only closes it.
 */
package app.broker.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.auth.MembershipTier
import app.binding.TitleIconBinding2
import app.ui.ViewUtils
import com.dralerex.truckloads.R
import com.dralerex.truckloads.SubscriptionPromoActivity
import dialogs.BaseDialogFragment
import java.util.Locale

class SubscriptionPromoDialog : BaseDialogFragment() {

    companion object {

        /**
         * Values go into arguments so they survive recreation; either one may be null.
         */
        fun newInstance(plan: String?, days: String?): SubscriptionPromoDialog {
            val dialog = SubscriptionPromoDialog()
            val args = Bundle().apply {
                putString("plan", plan)
                putString("days", days)
            }

            dialog.arguments = args
            return dialog
        }
    }

    private var binding: TitleIconBinding2? = null

    // region bind views

    private fun bindViews() {
        // For a null or unknown plan the safe-call chain passes null as the format argument
        // instead of throwing.
        arguments?.let { args ->
            binding?.header?.text = getString(
                R.string.freeTrialEndDialog_primaryText,
                MembershipTier.fromPlan(args.getString("plan"))?.memberLabel?.lowercase(Locale.getDefault())
            )
        }

        // The subtitle works as the call to action, and the header icon as the close button.
        binding?.subtitle?.setOnClickListener { onFreeTrialClick(it) }
        binding?.headerIcon?.setOnClickListener { onCloseClick(it) }
    }

    // endregion bind views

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
        binding = TitleIconBinding2.inflate(inflater)

        bindViews()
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

    private fun onFreeTrialClick(view: View) {
        // Passes a fixed source label and the tier display name for the plan, using an empty
        // string when no plan was given; the dialog is dismissed after the launch so it does not
        // stay open behind the new activity.
        SubscriptionPromoActivity.launchFromActivity(
            requireActivity(),
            "free trial end dialog",
            SubscriptionPromoActivity.tierDisplayName(arguments?.getString("plan") ?: "")
        )
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }
}
