/*
 * A dialog built on GuideDialog that swaps in login-specific button and message text after the
 * base button setup. It records an analytics screen each time its view is created. It empties its
 * views map when the view is destroyed.
 */
package app.bid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.guide.GuideDialog
import analytics.AnalyticsTracker2
import com.dralerex.truckloads.R
import com.dralerex.truckloads.analytics.ScreenSource

class LoginPromptDialog : GuideDialog() {

    val views = mutableMapOf<Int, View>()

    override fun setupButtons(view: View) {
        // The base setup runs first, so the two labels below are the last text this override
        // applies.
        super.setupButtons(view)
        view.findViewById<TextView>(R.id.button1)
            .setText("Log in to offer/book")
        view.findViewById<TextView>(R.id.textView2)
            .setText("Log in to make offer and booking on loads.")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            // Because apply runs on the nullable result, the screen is recorded even if the base
            // returns no view.
            AnalyticsTracker2.getInstance().setCurrentScreen(ScreenSource.SignupToBidDialog)
        }
    }

    override fun clearViewCache() {
        views.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map is cleared after the base teardown, so no destroyed views stay referenced.
        clearViewCache()
    }

    companion object
}
