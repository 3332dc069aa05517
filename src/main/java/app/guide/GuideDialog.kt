/*
 * Shows a log-in or sign-up prompt whose width is set in onResume to 87% of the display. Each
 * button path notifies the optional GuideListener, opens the login screen or OnboardingActivity,
 * logs an analytics event tagged with the stored "source_for_guide" preference, and dismisses.
 * Those paths clear the shared trackClose flag first. As a result, only closes that skip both
 * buttons, through dismiss() or onCancel(), log "close", and DismissListener receives the same
 * flag.
 */
package app.guide

import analytics.AnalyticsTracker2
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.auth.LoginFragment2
import dialogs.BaseDialogFragment
import app.util.PrefUtils
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.welcome.OnboardingActivity

open class GuideDialog : BaseDialogFragment() {

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Set to false only right before a button path dismisses, and never set back on this instance.
     */
    private var trackClose = true
    private var dismissListener: DismissListener? = null
    private var listener: GuideListener? = null

    /**
     * closeTracked is true when neither button was used, which means a "close" event was just
     * logged.
     */
    interface DismissListener {
        fun onDismissed(closeTracked: Boolean)
    }

    interface GuideListener {
        fun onSourceSelected(source: View)
        fun onSignUpSelected()
    }

    fun setListener(listener: GuideListener?) {
        this.listener = listener
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        val windowManager = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Applied on every resume. For example, a 1080 px display gives 1080 * 0.87 = 939.6,
        // truncated to 939 px, while the height follows the content.
        val width = (windowManager.defaultDisplay.width * 0.87).toInt()
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window!!.setLayout(width, height)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.let {
            setupButtons(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_guide_init, container, false)


    protected open fun setupButtons(view: View) {
        // A missing "source" argument becomes "unknown". This value reaches only the login screen,
        // while the analytics events read the preference instead.
        val source = arguments?.getString("source") ?: "unknown"
        view.findViewById<TextView>(R.id.log_in_view).setOnClickListener {
            onSourceClicked(source, it)
        }
        view.findViewById<TextView>(R.id.sgup_btn).setOnClickListener {
            onSignUpClicked(it)
        }
    }

    private fun onSourceClicked(source: String, view: View) {
        listener?.onSourceSelected(view)
        LoginFragment2.launch(requireContext(), source)
        AnalyticsTracker2.getInstance().trackGuidingLogInPopup(
            "log in",
            PrefUtils.getString4("source_for_guide")
        )
        // Cleared before dismiss() so the override does not log a second, "close" event for this
        // choice.
        trackClose = false
        dismiss()
    }

    private fun onSignUpClicked(view: View) {
        listener?.onSignUpSelected()
        val bundle = Bundle().apply {
            putInt("sign_up_type", 1)
        }
        // Starts the onboarding screen from the host activity with sign_up_type 1 in its extras,
        // independent of the "source" argument.
        val intent = Intent(activity, OnboardingActivity::class.java).apply {
            putExtras(bundle)
        }
        startActivity(intent)
        AnalyticsTracker2.getInstance().trackGuidingLogInPopup(
            "sign up",
            PrefUtils.getString4("source_for_guide")
        )
        trackClose = false
        dismiss()
    }

    override fun dismiss() {
        if (trackClose) {
            AnalyticsTracker2.getInstance().trackGuidingLogInPopup("close", PrefUtils.getString4("source_for_guide"))
        }
        dismissListener?.onDismissed(trackClose)
        super.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Back press or tapping outside closes the dialog without calling dismiss().
        if (trackClose) {
            AnalyticsTracker2.getInstance().trackGuidingLogInPopup("close", PrefUtils.getString4("source_for_guide"))
        }
        dismissListener?.onDismissed(trackClose)
    }

    companion object
}
