/*
 * Builds its layout in code as a centred vertical column holding a title, a message, a "Don't show
 * again" checkbox and an OK button. Only OK writes the preference, then returns RESULT_OK and
 * finishes the hosting activity. Leaving any other way keeps the stored value.
 */
package app.command.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util.PrefUtils
import com.dralerex.truckloads.view.common.TerminalActivity

/**
 * Shown in a TerminalActivity after drivers were added; "Don't show again" turns the screen off
 * through the show_add_driver_success_dialog preference that AddDriverFragment reads.
 */
class AddDriverSuccessFragment : Fragment() {

    companion object {
        /**
         * Passes no arguments, so the fragment needs none.
         */
        fun createIntent(context: Context): Intent =
            TerminalActivity.createIntent(context, AddDriverSuccessFragment::class.java, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // 24dp converted to pixels. For example, a density of 2.0 gives 48, truncated by toInt.
        val padding = (24 * resources.displayMetrics.density).toInt()
        val title = TextView(context).apply {
            text = "Driver added"
            textSize = 20f
        }
        val message = TextView(context).apply {
            text = "The driver will receive an invitation to join your fleet."
        }
        val dontShowAgain = CheckBox(context).apply { text = "Don't show again" }
        val done = Button(context).apply {
            text = "OK"
            setOnClickListener {
                // Stores the inverse of the checkbox: checked stores false, and unchecked stores
                // true, so the screen keeps showing.
                PrefUtils.putBoolean2("show_add_driver_success_dialog", !dontShowAgain.isChecked)
                // The result is set before finish so the caller receives RESULT_OK.
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            addView(title)
            addView(message)
            addView(dontShowAgain)
            addView(done)
        }
    }
}
