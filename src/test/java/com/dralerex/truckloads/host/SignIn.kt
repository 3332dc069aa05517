package com.dralerex.truckloads.host

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.auth.LoginFragment2
import app.session.UserSession
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.common.TerminalActivity
import com.google.android.material.textfield.TextInputLayout
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Logs in the way a user does: LoginFragment2 opened in TerminalActivity (LoginFragment2.launch),
 * email and password typed, the login button tapped; the app's presenter, MeJob and UserSession
 * do the rest. Returns when the session holds the user.
 */
object SignIn {
    fun asDana(email: String = "dana@fleet.test", password: String = "truck1234") {
        val app = RuntimeEnvironment.getApplication()
        // LoginFragment2.launch's intent (its context is an activity in the app)
        val started = TerminalActivity.createIntent(app, LoginFragment2::class.java, Bundle().apply { putString("source", "test") })
        val controller = Robolectric.buildActivity(TerminalActivity::class.java, started).setup()
        val activity = controller.get()
        LaunchApp.idleUntil { activity.findViewById<View>(R.id.email_input)?.isShown == true }
        activity.findViewById<TextInputLayout>(R.id.email_input).editText!!.setText(email)
        activity.findViewById<TextInputLayout>(R.id.password_input).editText!!.setText(password)
        activity.findViewById<View>(R.id.hint_text_2).performClick()
        check(LaunchApp.idleUntil { UserSession.isLoggedIn() && activity.isFinishing }) { "login did not finish" }
        controller.pause().stop().destroy()
    }

    /** Starts the activity the app last asked to start (an intent of TerminalActivity or TabContainerActivity). */
    fun <A : Activity> open(cls: Class<A>, intent: Intent): A = Robolectric.buildActivity(cls, intent).setup().get()
}
