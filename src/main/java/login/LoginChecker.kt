package login

import android.app.Activity
import android.content.Intent
import app.prefs.AppPrefs
import app.session.UserSession
import app.ui.onboarding.ShownStatus
import com.dralerex.truckloads.view.welcome.OnboardingActivity

/**
 * First-run gate of the launcher: a guest who has not been through the onboarding is sent to it.
 */
object LoginChecker {

    /**
     * Starts [OnboardingActivity] for a result when it is needed and returns true; the caller then
     * waits for [requestCode]. Returns false when the user may go straight on. With [cancelable]
     * false the onboarding gives no way around it (RESULT_CANCELED closes the caller).
     */
    fun startLoginIfNeeded(activity: Activity, requestCode: Int, cancelable: Boolean): Boolean {
        if (UserSession.isLoggedIn() || AppPrefs.getTutorialState() == ShownStatus.ALREADY_SHOWN) {
            return false
        }
        val intent = Intent(activity, OnboardingActivity::class.java)
        intent.putExtra("source", "first_download")
        intent.putExtra("cancelable", cancelable)
        activity.startActivityForResult(intent, requestCode)
        return true
    }
}
