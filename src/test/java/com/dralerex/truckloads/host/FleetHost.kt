package com.dralerex.truckloads.host

import android.app.Activity
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.eventbus.EventBus
import app.facility.TruckloadsApi
import app.job.JobScheduler
import app.job.MeJob
import app.job.TokenJob
import app.prefs.AppPrefs
import com.dralerex.truckloads.jobs.request.TLLoginRequest
import com.dralerex.truckloads.jobs.response.Token
import app.session.UserSession
import com.dralerex.truckloads.R
import com.dralerex.truckloads.view.common.TerminalActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Opens screens as the app does: the login page (LoginFragment2.launch) filled and sent as the
 * user does, and any page in TerminalActivity.
 */
object FleetHost {

    /**
     * Logs in as LoginPresenter does for the email way: TruckloadsApi.loginTl, the token posted on
     * the bus, the user fetched by MeJob("login") and saved, then the operator info fetched.
     */
    fun logIn(email: String = "dana@fleet.test", password: String = "truck1234") {
        var operatorFetched = false
        val meListener = object {
            fun onEventMainThread(event: MeJob.MeResult) {
                if (event.tag != "login" || !event.isSuccessful) return
                AppPrefs.setUser(event.user)
                UserSession.fetchOperatorInfoThen { operatorFetched = true }
            }
        }
        EventBus.register(meListener)
        TruckloadsApi.loginTl(TLLoginRequest(email, password, AppPrefs.getNewDeviceToken(), "password", false)).subscribe({ response ->
            val data = response.data
            EventBus.post(TokenJob.TokenResult(Token(data?.expiresIn ?: 0, data?.refreshToken ?: "", data?.token ?: "", 0, 0), response.code))
            JobScheduler.addJob(MeJob("login"))
        }, { it.printStackTrace() })
        assertTrue("logged in", LaunchApp.idleUntil { operatorFetched })
        EventBus.unregister(meListener)
        assertTrue("the user has carrier info", UserSession.hasCarrierInfo())
    }

    /** Opens [fragment] in TerminalActivity, as TerminalActivity.start does. */
    fun open(fragment: Class<out Fragment>, args: android.os.Bundle? = null): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(TerminalActivity::class.java, TerminalActivity.createIntent(app, fragment, args)).setup()
        LaunchApp.idleUntil(2_000) { false }
        return controller.get()
    }

    /** Opens [fragment] (made with the app's own constructor) in TerminalActivity with its arguments. */
    fun open(fragment: Fragment): FragmentActivity = open(fragment.javaClass, fragment.arguments)

    fun find(activity: FragmentActivity, match: (Fragment) -> Boolean): Fragment? {
        fun walk(fragments: List<Fragment>): Fragment? {
            for (f in fragments) {
                if (match(f)) return f
                walk(f.childFragmentManager.fragments)?.let { return it }
            }
            return null
        }
        return walk(activity.supportFragmentManager.fragments)
    }

    fun texts(v: android.view.View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: android.view.View) {
            if (v is android.widget.TextView && v.isShown) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(v)
        return out
    }
}
