/*
 * Shows the update-required screen. The title and body come from cached settings when present, and
 * the bottom button logs the choice and opens the app's store listing. On creation the screen also
 * attaches a server spinner fragment in dev mode, switches to fullscreen and records that the
 * prompt was shown. Each resume reports the screen to analytics.
 */
package com.dralerex.truckloads.view.splash

import android.os.Bundle
import android.widget.TextView
import com.dralerex.truckloads.R
import events.AnalyticsEvent
import analytics.AnalyticsTracker2
import com.dralerex.truckloads.analytics.ScreenSource
import app.session.SettingsCache
import app.ui.ViewUtils
import app.util.AppUtils
import com.dralerex.truckloads.view.common.BaseActivity
import com.dralerex.truckloads.view.custom.CustomFontTextView
import com.dralerex.truckloads.view.custom.RaisedButton
import com.dralerex.truckloads.view.dev.ServerSpinnerFragment

class ForceUpdateActivity : BaseActivity() {

    private var spinnerFragment: ServerSpinnerFragment? = null

    /**
     * The tracker's flag makes the view event fire once per tracker instance, so recreating this
     * activity does not log it again.
     */
    private fun markUpdatePrompted() {
        if (!AnalyticsTracker2.getInstance().isAlternateFlag) {
            AnalyticsTracker2.getInstance().isAlternateFlag = true
            AnalyticsTracker2.getInstance().trackForceUpdateMessageView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_force_update)
        val txtTitle = findViewById<CustomFontTextView>(R.id.force_update_header_textView)
        val txtContent = findViewById<TextView>(R.id.force_update_content)

        // A missing or empty title or content leaves the layout's own text in place.
        val alertMessage = SettingsCache.infoSettings?.mandatory_version_message
        if (!alertMessage?.title.isNullOrEmpty()) {
            txtTitle.text = alertMessage?.title
        }
        if (!alertMessage?.content.isNullOrEmpty()) {
            txtContent.text = alertMessage?.content
        }

        val rlRedirectToPlayStore = findViewById<RaisedButton>(R.id.bottom_button)
        rlRedirectToPlayStore.setOnClickListener {
            AnalyticsTracker2.getInstance().trackForceUpdateResult(AnalyticsEvent.RedirectedToStore)
            AppUtils.openOwnStoreListing()
        }

        if (AppUtils.isDevMode) {
            val fm = supportFragmentManager
            // After recreation the fragment manager restores the earlier fragment under this tag,
            // so a new one is added only when none is found.
            spinnerFragment = fm.findFragmentByTag(ServerSpinnerFragment.getTagValue()) as ServerSpinnerFragment?
            if (spinnerFragment == null) {
                val transaction = fm.beginTransaction()
                spinnerFragment = ServerSpinnerFragment()
                transaction.add(android.R.id.content, spinnerFragment!!, ServerSpinnerFragment.getTagValue())
                transaction.commit()
            }
        }
        ViewUtils.setFullscreen(this, true)
        markUpdatePrompted()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker2.getInstance().setCurrentScreen(ScreenSource.ForceUpdate)
    }
}
