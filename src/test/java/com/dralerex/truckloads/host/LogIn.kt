package com.dralerex.truckloads.host

import android.app.Activity
import android.view.View
import app.auth.LoginFragment2
import app.session.UserSession
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.common.TerminalActivity
import com.google.android.material.textfield.TextInputLayout
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Logs in the way a user does: LoginFragment2.launch opens the login page in TerminalActivity,
 * the email and password are typed and the login button (hint_text_2) tapped; LoginPresenter runs
 * TruckloadsApi.loginTl and MeJob. Call after LaunchApp.pointAt. Returns the login activity once
 * the session exists and the page closed (or the timeout passed).
 */
object LogIn {
    fun withPassword(email: String = "dana@fleet.test", password: String = "truck1234", source: String = "me"): Activity {
        // The app opens the login page from one of its activities (an activity context).
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        LoginFragment2.launch(caller, source)
        val activity = Robolectric.buildActivity(TerminalActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        LaunchApp.idleUntil { activity.findViewById<View>(R.id.hint_text_2) != null }
        activity.findViewById<TextInputLayout>(R.id.email_input).editText!!.setText(email)
        activity.findViewById<TextInputLayout>(R.id.password_input).editText!!.setText(password)
        activity.findViewById<View>(R.id.hint_text_2).performClick()
        LaunchApp.idleUntil { UserSession.isLoggedIn() && activity.isFinishing }
        return activity
    }
}
