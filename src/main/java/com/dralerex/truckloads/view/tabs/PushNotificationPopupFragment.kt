/*
 * Popup fragment that asks whether to notify about new loads. Either button stores the answer,
 * reports it to analytics and then closes the host activity.
 */
package com.dralerex.truckloads.view.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import analytics.AnalyticsTracker2
import com.dralerex.truckloads.R
import app.prefs.AppPrefs

class PushNotificationPopupFragment : Fragment(), View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_push_notification_popup,container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.yesButton)?.setOnClickListener(this)
        view.findViewById<View>(R.id.noButton)?.setOnClickListener(this)
        // The flag is cleared as soon as the view exists, before any answer is given, so the popup
        // is not offered again even if neither button is pressed.
        AppPrefs.setShowNotificationPopup(false)
    }

    /**
     * Any click not on yesButton, including a null view, records a refusal. activity!! throws if
     * the fragment is no longer attached.
     */
    override fun onClick(v: View?) {
        AppPrefs.setNewLoadsNotify(v?.id == R.id.yesButton)
        AnalyticsTracker2.getInstance().trackPushNotificationPermission("Pop Up", v?.id == R.id.yesButton)
        activity!!.finish()
    }
}
