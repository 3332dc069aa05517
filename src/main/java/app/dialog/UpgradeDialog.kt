/*
 * Shows an upgrade prompt whose text and main button depend on `member` and on whether
 * MembershipPlans grants MemberFeatures.EST_PRICE. `member` must be set before the view is
 * created, because setupViews reads it once. Listener.onUpgrade fires only from the "member only"
 * button. onViewCreated fixes the window at 290 dp wide, centered, with a transparent background.
 */
package app.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import app.auth.MembershipPlans
import com.dralerex.truckloads.R
import com.dralerex.truckloads.model.MemberFeatures
import dialogs.BaseDialogFragment
import app.ui.ViewUtils

class UpgradeDialog: BaseDialogFragment() {
    var member = false
    var listener: Listener? = null

    companion object {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Requested before inflating, while the dialog window still accepts feature changes.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.dialog_upgrade, container, false)
        setupViews(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the dialog or its window is null, the sizing is skipped and the default window layout
        // stays.
        dialog?.window?.let { window ->
            val width = ViewUtils.dpToPx(context!!, 290f)
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER)
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun setupViews(view: View) {
        val heading = view.findViewById<TextView>(R.id.heading)
        val content = view.findViewById<TextView>(R.id.tv_dialog_content)
        // In this layout the main action button has the id `cancel`, and this code uses it as the
        // upgrade or close button.
        val upgrade = view.findViewById<TextView>(R.id.cancel)
        val later = view.findViewById<TextView>(R.id.later)
        val divider = view.findViewById<View>(R.id.divider)
        // dialog_upgrade also holds UpgradeDialogFragment's views, which this dialog does not show.
        view.findViewById<View>(R.id.upgrade_member).visibility = View.GONE

        // A non-member sees the limit2 text and a member sees the limit4 text.
        if (!member) {
            content.text =
                resources.getString(R.string.upgrade_for_more_details_on_locked_detail_limit2)
        } else {
            content.text = resources.getString(R.string.upgrade_for_more_details_on_locked_detail_limit4)
        }
        // Example: member = false with EST_PRICE access gives a single Close button, with "later"
        // and the divider hidden. member = true, or a non-member without access, gives the "member
        // only" button that calls the listener, next to a visible "later" button.
        if (!member && MembershipPlans.canAccess(MemberFeatures.EST_PRICE)) {
            upgrade.text = resources.getString(R.string.close)
            later.visibility = View.GONE
            divider.visibility = View.GONE
            upgrade.setOnClickListener {
                onCloseClicked(it)
            }
        } else {
            upgrade.text = resources.getString(R.string.member_only)
            upgrade.setOnClickListener(this::onUpgradeClicked)
        }
        // Attached in both branches. In the Close case the button is hidden, so this listener
        // cannot be reached.
        later.setOnClickListener(this::onLaterClicked)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * The listener is called before dismiss, so it can act while the fragment is still attached.
     */
    private fun onUpgradeClicked(view: View) {
        listener?.onUpgrade(this)
        dismiss()
    }

    private fun onLaterClicked(view: View) {
        dismiss()
    }

    interface Listener {
        fun onUpgrade(dialog: BaseDialogFragment)
    }
}
